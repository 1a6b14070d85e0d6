/*
 * Supplies the host activity's default ViewModel factory on demand. A fragment can then create its
 * ViewModel the same way the activity would.
 */
package com.privavio.autofacestamp.ui.home;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DemoDialogViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    @Override
    public ViewModelProvider.Factory invoke() {
        // Must run while the fragment is attached, because requireActivity throws
        // IllegalStateException otherwise.
        return fragment.requireActivity().getDefaultViewModelProviderFactory();
    }

    public DemoDialogViewModelFactoryProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    final Fragment fragment;
}
