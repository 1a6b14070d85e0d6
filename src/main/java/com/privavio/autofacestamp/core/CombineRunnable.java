/*
 * Recomputes a combined LiveData value from two shared slots and writes it into the result. Both
 * source observers write their slot first and then call runCombine, so the transformer always sees
 * the latest known value from each side.
 */
package com.privavio.autofacestamp.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class CombineRunnable extends Lambda implements Function0 {

	final MediatorLiveData result;

	final Function2 transformer;

	final Ref.ObjectRef firstRef;

	final Ref.ObjectRef secondRef;

	CombineRunnable(MediatorLiveData result, Function2 transformer, Ref.ObjectRef firstRef, Ref.ObjectRef secondRef, LiveData s1, LiveData s2) {
		super(0);
		this.result = result;
		this.transformer = transformer;
		this.firstRef = firstRef;
		this.secondRef = secondRef;
	}

	/**
	 * Either slot may still be null if its source has not emitted yet.
	 */
	public final void runCombine() {
		result.setValue(transformer.invoke(firstRef.element, secondRef.element));
	}

	@Override
	public Object invoke() {
		runCombine();
		return Unit.INSTANCE;
	}
}
