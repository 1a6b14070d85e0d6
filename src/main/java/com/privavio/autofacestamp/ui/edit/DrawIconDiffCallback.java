/*
 * Tells ListAdapter how to compare DrawIcon entries, using full value equality both for identity
 * and for content.
 */
package com.privavio.autofacestamp.ui.edit;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class DrawIconDiffCallback extends DiffUtil.ItemCallback<DrawIcon> {
	public static final DrawIconDiffCallback INSTANCE = new DrawIconDiffCallback();

	private DrawIconDiffCallback() {
	}

	/**
	 * Because identity is full equality, an icon with any changed field is seen as a removed item
	 * plus a new one, never as the same item updated.
	 */
	public boolean areItemsTheSame(DrawIcon oldItem, DrawIcon newItem) {
		Intrinsics.checkNotNullParameter(oldItem, "oldItem");
		Intrinsics.checkNotNullParameter(newItem, "newItem");
		return Intrinsics.areEqual(oldItem, newItem);
	}

	public boolean areContentsTheSame(DrawIcon oldItem, DrawIcon newItem) {
		Intrinsics.checkNotNullParameter(oldItem, "oldItem");
		Intrinsics.checkNotNullParameter(newItem, "newItem");
		return Intrinsics.areEqual(oldItem, newItem);
	}
}
