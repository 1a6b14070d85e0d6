/*
 * Supplies a fragment's arguments bundle to navigation argument parsing, and fails fast when the
 * fragment has none.
 */
package com.privavio.autofacestamp.ui.home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentArgumentsProvider extends Lambda<Bundle> implements Function0<Bundle> {
    @Override
    public Bundle invoke() {
        // Read on each call rather than in the constructor, so arguments set after the fragment
        // object was built are still seen.
        Bundle bundle = fragment.getArguments();

        if (bundle != null) {
            return bundle;
        } else {
            // A null bundle throws with the fragment in the message instead of yielding an empty
            // bundle.
            throw new IllegalStateException("Fragment " + fragment + " has null arguments");
        }
    }

    public FragmentArgumentsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    final Fragment fragment;
}
