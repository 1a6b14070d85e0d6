package com.privavio.autofacestamp.core;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Each value is wrapped in an Event so that, even with several observers, only the first to read
 * it acts on it, and a stored value is not replayed after rotation.
 */
public final class EventLiveData<T> extends MutableLiveData<EventLiveData.Event<? extends T>> {

	public final void observe(@NotNull LifecycleOwner lifecycleOwner, @NotNull Function1<? super T, Unit> observer) {
		observe(lifecycleOwner, new EventObserver<T>(observer));
	}

	/**
	 * Wraps the value in a new Event before storing it, so every call counts as a fresh, unhandled
	 * event.
	 */
	public final void setEvent(T value) {
		setValue(new Event<>(value));
	}

	/**
	 * Used as a wrapper for data that is exposed via a LiveData that represents an event.
	 */
	@SuppressWarnings("WeakerAccess")
	public static final class Event<T> {

		private final T content;

		private boolean handled;

		public Event(T content) {
			this.content = content;
		}

		/**
		 * Returns data only if it has not been handled.
		 *
		 * @return null or the unhandled data.
		 */
		public final T getContentIfNotHandled() {
			// Not synchronized; reads are expected on the main thread, where LiveData delivers
			// them.
			if (handled) {
				return null;
			} else {
				handled = true;
				return content;
			}
		}
	}
}
