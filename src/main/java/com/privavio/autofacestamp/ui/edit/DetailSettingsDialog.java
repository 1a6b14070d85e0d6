package com.privavio.autofacestamp.ui.edit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.b0;
import androidx.lifecycle.g0;
import androidx.lifecycle.h0;

import com.privavio.autofacestamp.R;

/**
 * Asks the user to open this app's system settings screen, and routes the choice through the
 * EditViewModel shared with the host activity.
 */
public final class DetailSettingsDialog extends androidx.fragment.app.d_2 {
	public static final DetailSettingsDialog.Companion Companion = new Companion(null);

	/**
	 * The ViewModel comes from the activity's store and factory, so this dialog and the activity
	 * hold the same EditViewModel instance.
	 */
	private final f.f_2 viewModel = b0.a(this, f.t.c.k.a(EditViewModel.class),
			new ActivityViewModelStoreProvider(this),
			new ActivityViewModelFactoryProvider(this));

	private EditViewModel getViewModel() {
		return (EditViewModel) viewModel.getValue();
	}

	public static final EditViewModel viewModelOf(DetailSettingsDialog settingsDialog) {
		return settingsDialog.getViewModel();
	}

	@Override
	public Dialog U1(Bundle bundle) {
		Dialog dialog = new AlertDialog.Builder(o1())
				.setTitle(R.string.detailSettingsTitle)
				.setMessage(R.string.detailSettings)
				.setPositiveButton(android.R.string.ok, (dialogInterface, which) -> viewModelOf(this).openAppSettings())
				.setNegativeButton(android.R.string.cancel, NoOpClickListener.INSTANCE)
				.create();
		f.t.c.h.d(dialog, "AlertDialog.Builder(requ…                .create()");
		return dialog;
	}

	/**
	 * One shared listener for Cancel, which leaves closing the dialog to AlertDialog's default
	 * handling.
	 */
	static final class NoOpClickListener implements DialogInterface.OnClickListener {
		public static final NoOpClickListener INSTANCE = new NoOpClickListener();

		NoOpClickListener() {
		}

		public final void onClick(DialogInterface dialogInterface, int i) {
		}
	}

	public static final class ActivityViewModelStoreProvider extends f.t.c.i<h0> implements f.t.b.a<h0> {
		final Fragment fragment;

		public ActivityViewModelStoreProvider(Fragment fragment) {
			super(0);
			this.fragment = fragment;
		}

		public final h0 b() {
			// Throws if the fragment is not attached to an activity, so the ViewModel must not be
			// reached before attach.
			ComponentActivity requireActivity = fragment.o1();
			f.t.c.h.d(requireActivity, "requireActivity()");
			h0 viewModelStore = requireActivity.j();
			f.t.c.h.d(viewModelStore, "requireActivity().viewModelStore");
			return viewModelStore;
		}
	}

	public static final class ActivityViewModelFactoryProvider extends f.t.c.i<g0.b_2> implements f.t.b.a<g0.b_2> {
		final Fragment fragment;

		public ActivityViewModelFactoryProvider(Fragment fragment) {
			super(0);
			this.fragment = fragment;
		}

		public final g0.b_2 b() {
			ComponentActivity requireActivity = fragment.o1();
			f.t.c.h.d(requireActivity, "requireActivity()");
			return requireActivity.o();
		}
	}

	public static final class Companion {
		private Companion() {
		}

		/**
		 * A fresh dialog is made on each call; callers decide the tag and whether one is already
		 * showing.
		 */
		public final void show(androidx.fragment.app.n fragmentManager, String tag) {
			f.t.c.h.e(fragmentManager, "fragmentManager");
			f.t.c.h.e(tag, "tag");
			DetailSettingsDialog dialog = new DetailSettingsDialog();
			dialog.b2(fragmentManager, tag);
		}

		public Companion(f.t.c.f_2 marker) {
			this();
		}
	}
}
