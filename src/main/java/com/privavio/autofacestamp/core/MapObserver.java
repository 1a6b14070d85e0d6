/*
 * Feeds each value emitted by the source through the transformer and sets the output as the
 * MediatorLiveData result.
 */
package com.privavio.autofacestamp.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

final class MapObserver<T, R> implements Observer<T> {

	final MediatorLiveData result;

	final Function1 transformer;

	MapObserver(MediatorLiveData result, LiveData from, Function1 transformer) {
		this.result = result;
		this.transformer = transformer;
	}

	@Override
	public final void onChanged(T value) {
		// Every emission, null included, is passed to the transformer.
		result.setValue(transformer.invoke(value));
	}
}
