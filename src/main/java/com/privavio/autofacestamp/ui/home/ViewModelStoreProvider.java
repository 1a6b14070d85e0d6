/*
 * Returns the host activity's ViewModelStore when invoked. ViewModels requested through it live as
 * long as the activity and are shared with other lookups on that store.
 */
package com.privavio.autofacestamp.ui.home;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    @Override
    public ViewModelStore invoke() {
        // Requires an attached fragment, because requireActivity throws otherwise.
        return fragment.requireActivity().getViewModelStore();
    }

    public ViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    final Fragment fragment;
}
