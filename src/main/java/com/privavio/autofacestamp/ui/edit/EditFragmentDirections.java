/*
 * Builds the navigation action from the edit screen to the save destination. The action packs an
 * array of DetectParams and a path into the argument Bundle that the navigation library reads. The
 * static actions factory is the only way to get one, because the action class is private.
 */
package com.privavio.autofacestamp.ui.edit;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.privavio.autofacestamp.R;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EditFragmentDirections {
	/**
	 * The single ActionFactory; its constructor takes a marker argument, passed as null here.
	 */
	public static final EditFragmentDirections.ActionFactory actions = new ActionFactory(null);

	private static final class ActionEditSave implements NavDirections {
		private final DetectParams[] paramsArray;
		private final String path;

		public ActionEditSave(DetectParams[] paramsArray, String path) {
			Intrinsics.checkNotNullParameter(paramsArray, "paramsArray");
			Intrinsics.checkNotNullParameter(path, "path");
			this.paramsArray = paramsArray;
			this.path = path;
		}

		/**
		 * Builds a new Bundle on each call, with keys params_array and path; the destination must
		 * read those same keys. The DetectParams go in as a Parcelable array.
		 */
		public Bundle getArguments() {
			Bundle result = new Bundle();
			result.putParcelableArray("params_array", paramsArray);
			result.putString("path", path);
			return result;
		}

		public int getActionId() {
			return R.id.action_edit_save;
		}

		public boolean equals(Object obj) {
			if (this == obj) return true;
			if (!(obj instanceof ActionEditSave)) return false;
			ActionEditSave actionEditSave = (ActionEditSave) obj;
			// Array equals is object identity, so two actions are equal here only when they hold
			// the same array instance and equal paths.
			if (!Intrinsics.areEqual(paramsArray, actionEditSave.paramsArray)) return false;
			return Intrinsics.areEqual(path, actionEditSave.path);
		}

		public int hashCode() {
			return (paramsArray != null ? Arrays.hashCode(paramsArray) : 0) * 31
					+ (path != null ? path.hashCode() : 0);
		}

		public String toString() {
			return "ActionEditSave(paramsArray=" + Arrays.toString(paramsArray) + ", path=" + path + ")";
		}
	}

	public static final class ActionFactory {
		private ActionFactory() {
		}

		/**
		 * Rejects a null array or path before building the action; the array is stored as given.
		 */
		public final NavDirections actionEditSave(DetectParams[] paramsArray, String path) {
			Intrinsics.checkNotNullParameter(paramsArray, "paramsArray");
			Intrinsics.checkNotNullParameter(path, "path");
			return new ActionEditSave(paramsArray, path);
		}

		public ActionFactory(DefaultConstructorMarker marker) {
			this();
		}
	}
}
