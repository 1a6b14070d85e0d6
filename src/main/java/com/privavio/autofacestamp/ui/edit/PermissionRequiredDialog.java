/*
 * Asks the user, in a message-only alert, to grant a permission, and on OK calls requestPermission
 * on the activity-scoped EditViewModel. That call only posts a permission event for an observer to
 * handle. The view model comes from a lazy built over the activity's ViewModelStore and default
 * factory, so it is the same instance the host activity sees. Cancel just closes the dialog.
 */
package com.privavio.autofacestamp.ui.edit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.privavio.autofacestamp.R;

public final class PermissionRequiredDialog extends DialogFragment {
	public static final PermissionRequiredDialog.Companion Companion = new Companion(null);

	/**
	 * Nothing is created until getViewModel first runs. The providers call requireActivity, so
	 * that first read must happen while the fragment is attached, as it is when a button is
	 * clicked.
	 */
	private final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(EditViewModel.class),
			new ActivityViewModelStoreProvider(this),
			new ActivityViewModelFactoryProvider(this));

	private EditViewModel getViewModel() {
		return (EditViewModel) viewModel.getValue();
	}

	public static final EditViewModel viewModelOf(PermissionRequiredDialog dialog) {
		return dialog.getViewModel();
	}

	@Override
	public Dialog onCreateDialog(Bundle bundle) {
		// This alert sets no title. The OK lambda captures this fragment and resolves the view
		// model only at click time.
		Dialog dialog = new AlertDialog.Builder(requireActivity())
				.setMessage(R.string.requirePermission)
				.setPositiveButton(android.R.string.ok, (dialogInterface, which) -> viewModelOf(this).requestPermission())
				.setNegativeButton(android.R.string.cancel, NoOpClickListener.INSTANCE)
				.create();
		Intrinsics.checkNotNullExpressionValue(dialog, "AlertDialog.Builder(requ…                .create()");
		return dialog;
	}

	/**
	 * Stateless, so one shared instance serves as the negative button's listener.
	 */
	static final class NoOpClickListener implements DialogInterface.OnClickListener {
		public static final NoOpClickListener INSTANCE = new NoOpClickListener();

		NoOpClickListener() {
		}

		public final void onClick(DialogInterface dialogInterface, int which) {
		}
	}

	public static final class ActivityViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
		final Fragment fragment;

		public ActivityViewModelStoreProvider(Fragment fragment) {
			super(0);
			this.fragment = fragment;
		}

		/**
		 * Returns the activity's store, which lets the view model outlive this dialog and be
		 * shared with the activity.
		 */
		public final ViewModelStore invoke() {
			ComponentActivity requireActivity = fragment.requireActivity();
			Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
			ViewModelStore viewModelStore = requireActivity.getViewModelStore();
			Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
			return viewModelStore;
		}
	}

	public static final class ActivityViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
		final Fragment fragment;

		public ActivityViewModelFactoryProvider(Fragment fragment) {
			super(0);
			this.fragment = fragment;
		}

		/**
		 * The factory is used only when the activity's store holds no EditViewModel yet.
		 */
		public final ViewModelProvider.Factory invoke() {
			ComponentActivity requireActivity = fragment.requireActivity();
			Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
			return requireActivity.getDefaultViewModelProviderFactory();
		}
	}

	public static final class Companion {
		private Companion() {
		}

		/**
		 * Builds a new dialog on each call and adds it under the given tag through the
		 * FragmentManager.
		 */
		public final void show(FragmentManager fragmentManager, String tag) {
			Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
			Intrinsics.checkNotNullParameter(tag, "tag");
			PermissionRequiredDialog dialog = new PermissionRequiredDialog();
			dialog.show(fragmentManager, tag);
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
