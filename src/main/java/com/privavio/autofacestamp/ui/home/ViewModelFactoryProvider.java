/*
 * Supplies the host activity's default ViewModel factory when invoked. HomeFragment uses it
 * together with the activity store, so HomeViewModel is created at activity scope.
 */
package com.privavio.autofacestamp.ui.home;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    @Override
    public ViewModelProvider.Factory invoke() {
        // Throws IllegalStateException if called while the fragment is detached.
        return fragment.requireActivity().getDefaultViewModelProviderFactory();
    }

    public ViewModelFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    final Fragment fragment;
}
