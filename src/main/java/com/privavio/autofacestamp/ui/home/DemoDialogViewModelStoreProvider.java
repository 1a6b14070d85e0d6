/*
 * Returns the host activity's ViewModelStore when invoked, so a ViewModel looked up through it is
 * shared at activity scope instead of belonging to the fragment.
 */
package com.privavio.autofacestamp.ui.home;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DemoDialogViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    @Override
    public ViewModelStore invoke() {
        // Throws IllegalStateException if the fragment is detached when this runs.
        return fragment.requireActivity().getViewModelStore();
    }

    public DemoDialogViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    final Fragment fragment;
}
