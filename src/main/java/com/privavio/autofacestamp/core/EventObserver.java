/*
 * Passes an event's content to a Kotlin callback at most once, because getContentIfNotHandled
 * marks the event handled on its first read.
 */
package com.privavio.autofacestamp.core;

import androidx.lifecycle.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class EventObserver<T> implements Observer<EventLiveData.Event<? extends T>> {

	final Function1<? super T, Unit> observer;

	EventObserver(Function1<? super T, Unit> observer) {
		this.observer = observer;
	}

	@Override
	public final void onChanged(EventLiveData.Event<? extends T> event) {
		if (event == null) {
			return;
		}
		// This call marks the event handled. A later observer of the same event gets null and
		// skips the callback, and null content is skipped too.
		T content = event.getContentIfNotHandled();
		if (content != null) {
			observer.invoke(content);
		}
	}
}
