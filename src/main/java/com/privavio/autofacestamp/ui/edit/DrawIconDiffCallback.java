package com.privavio.autofacestamp.ui.edit;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

/**
 * Both checks use full equality, so any change to an icon counts as a different item, not an
 * update.
 */
public final class DrawIconDiffCallback extends DiffUtil.ItemCallback<DrawIcon> {
	public static final DrawIconDiffCallback INSTANCE = new DrawIconDiffCallback();

	private DrawIconDiffCallback() {
	}

	public boolean areItemsTheSame(DrawIcon drawIcon, DrawIcon drawIcon2) {
		Intrinsics.checkNotNullParameter(drawIcon, "oldItem");
		Intrinsics.checkNotNullParameter(drawIcon2, "newItem");
		return Intrinsics.areEqual(drawIcon, drawIcon2);
	}

	public boolean areContentsTheSame(DrawIcon drawIcon, DrawIcon drawIcon2) {
		Intrinsics.checkNotNullParameter(drawIcon, "oldItem");
		Intrinsics.checkNotNullParameter(drawIcon2, "newItem");
		// The string is built on every call and never used.
		String logstr = drawIcon + "," + drawIcon2;
		return Intrinsics.areEqual(drawIcon, drawIcon2);
	}
}
