/*
 * Holds the single required navigation argument, a uri string. It rebuilds that argument from a
 * fragment's argument Bundle and fails at once when the argument is absent or null.
 */
package com.privavio.autofacestamp.ui.edit;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EditFragmentArgs implements NavArgs {
	public static final Companion Companion = new Companion(null);

	private final String uri;

	/**
	 * The value is kept as given; nothing here checks that it parses as a URI.
	 */
	public EditFragmentArgs(String uri) {
		Intrinsics.checkNotNullParameter(uri, "uri");
		this.uri = uri;
	}

	public static final EditFragmentArgs fromBundle(Bundle bundle) {
		return EditFragmentArgs.Companion.fromBundle(bundle);
	}

	public final String getUri() {
		return this.uri;
	}

	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof EditFragmentArgs)) return false;
		EditFragmentArgs editFragmentArgs = (EditFragmentArgs) obj;
		return Intrinsics.areEqual(this.uri, editFragmentArgs.uri);
	}

	public int hashCode() {
		return this.uri != null ? this.uri.hashCode() : 0;
	}

	public String toString() {
		return "EditFragmentArgs(uri=" + this.uri + ")";
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		public final EditFragmentArgs fromBundle(Bundle bundle) {
			Intrinsics.checkNotNullParameter(bundle, "bundle");
			// Set before any read, so the bundle unparcels with this app's class loader.
			bundle.setClassLoader(EditFragmentArgs.class.getClassLoader());
			// A missing key and a key holding null are told apart. A bundle built with
			// putString("uri", null) passes this check and fails at the null test below instead.
			if (!bundle.containsKey("uri")) {
				throw new IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue");
			} else {
				String uri = bundle.getString("uri");
				if (uri == null) {
					throw new IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.");
				} else {
					return new EditFragmentArgs(uri);
				}
			}
		}
	}
}
