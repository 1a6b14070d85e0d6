/*
 * Builds derived MediatorLiveData values: map feeds one source through a function, and combine
 * merges two sources through shared value slots. A single instance is exposed through INSTANCE.
 */
package com.privavio.autofacestamp.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

@SuppressWarnings("unused")
public final class LiveDataTransformations {

	public static final LiveDataTransformations INSTANCE = new LiveDataTransformations();

	private LiveDataTransformations() {

	}

	/**
	 * The result observes its source only while the result itself has active observers, so it does
	 * not update when nothing observes it.
	 */
	public final <S, T> MediatorLiveData<T> map(@NotNull LiveData<S> from, @NotNull Function1<? super S, ? extends T> transformer) {
		MediatorLiveData<T> result = new MediatorLiveData<>();
		result.addSource(from, new MapObserver<>(result, from, transformer));
		return result;
	}

	/**
	 * Recomputes the result whenever either source changes; a source that has not emitted yet counts as null.
	 */
	public final <S1, S2, T> MediatorLiveData<T> combine(@NotNull LiveData<S1> s1, @NotNull LiveData<S2> s2, @NotNull Function2<? super S1, ? super S2, ? extends T> transformer) {
		// These holders are shared by both source observers and the combiner, so each
		// recomputation can read the other side's last value.
		Ref.ObjectRef<S1> firstRef = new Ref.ObjectRef<>();
		Ref.ObjectRef<S2> secondRef = new Ref.ObjectRef<>();
		MediatorLiveData<T> result = new MediatorLiveData<>();
		// The combiner is created before the sources are added because both observers need a
		// reference to it.
		CombineRunnable combiner = new CombineRunnable(result, transformer, firstRef, secondRef, s1, s2);
		result.addSource(s1, new CombineSourceObserverA(combiner, transformer, firstRef, secondRef, s1, s2));
		result.addSource(s2, new CombineSourceObserverB(combiner, transformer, firstRef, secondRef, s1, s2));
		return result;
	}

}
