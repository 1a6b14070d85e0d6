/*
 * Shows a dialog that offers the demo image. Confirming asks HomeViewModel to load a random sample
 * image, and cancelling does nothing. The ViewModel is fetched lazily from the activity's store
 * with the same class as HomeFragment uses, so both get one instance and the resulting uri event
 * reaches the home fragment's observer. Callers open the dialog through the static launcher with a
 * fragment manager and tag.
 */
package com.privavio.autofacestamp.ui.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.privavio.autofacestamp.R;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

public final class DemoImageDialog extends DialogFragment {
    /**
     * Its constructor is private, so the static launcher field is the entry point.
     */
    public static final class DemoDialogLauncher {
        public void show(FragmentManager fm, String tag) {
            // Each call builds a new dialog. The tag is passed straight to the fragment manager.
            DemoImageDialog demoImageDialog = new DemoImageDialog();
            demoImageDialog.show(fm, tag);
        }

        private DemoDialogLauncher() {
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.home_demo_image)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // Resolving the ViewModel only on click defers the lazy lookup until the
                        // dialog is attached, when requireActivity can succeed.
                        viewModelOf(DemoImageDialog.this).loadSampleImage();
                    }
                }).setNegativeButton(android.R.string.cancel, NoOpClickListener.instance).create();
    }

    private final HomeViewModel getViewModel() {
        return (HomeViewModel) this.demoViewModel.getValue();
    }

    /**
     * Uses the activity's store and default factory, matching HomeFragment's lookup, so both share
     * one HomeViewModel.
     */
    private final Lazy demoViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(HomeViewModel.class), new DemoDialogViewModelStoreProvider(this), new DemoDialogViewModelFactoryProvider(this));

    /**
     * Static accessor that lets the anonymous click listener reach the private getter.
     */
    public static final HomeViewModel viewModelOf(DemoImageDialog dialog) {
        return dialog.getViewModel();
    }

    public static final DemoDialogLauncher launcher = new DemoDialogLauncher();

}
