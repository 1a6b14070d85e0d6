/*
 * Watches the second combine source: it records each value in the shared second slot, then asks
 * the combiner to recompute the result.
 */
package com.privavio.autofacestamp.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

final class CombineSourceObserverB<S1, S2, T> implements Observer<S2> {

	final CombineRunnable combiner;

	final Function2 transformer;

	final Ref.ObjectRef secondRef;

	CombineSourceObserverB(CombineRunnable combiner, Function2 transformer, Ref.ObjectRef firstRef, Ref.ObjectRef secondRef, LiveData s1, LiveData s2) {
		this.combiner = combiner;
		this.transformer = transformer;
		this.secondRef = secondRef;
	}

	@Override
	public final void onChanged(S2 value) {
		// The slot is written before combining, so the recomputation uses this new value.
		secondRef.element = value;
		combiner.runCombine();
	}
}
