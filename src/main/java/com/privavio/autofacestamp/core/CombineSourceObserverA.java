/*
 * Watches the first combine source: it records each value in the shared first slot, then asks the
 * combiner to recompute the result.
 */
package com.privavio.autofacestamp.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

final class CombineSourceObserverA<S1, S2, T> implements Observer<S1> {

	final CombineRunnable combiner;

	final Function2 transformer;

	final Ref.ObjectRef firstRef;

	CombineSourceObserverA(CombineRunnable combiner, Function2 transformer, Ref.ObjectRef firstRef, Ref.ObjectRef secondRef, LiveData s1, LiveData s2) {
		this.combiner = combiner;
		this.transformer = transformer;
		this.firstRef = firstRef;
	}

	@Override
	public final void onChanged(S1 value) {
		// The slot is written before combining, so the recomputation uses this new value.
		firstRef.element = value;
		combiner.runCombine();
	}
}
