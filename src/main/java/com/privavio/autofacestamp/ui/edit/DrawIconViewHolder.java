/*
 * Holds one inflated DrawIconBinding for a RecyclerView row and pushes a DrawIcon into it on each
 * bind.
 */
package com.privavio.autofacestamp.ui.edit;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.privavio.autofacestamp.binding.DrawIconBinding;

import kotlin.jvm.internal.Intrinsics;

public final class DrawIconViewHolder extends RecyclerView.ViewHolder {
	private final DrawIconBinding binding;

	public DrawIconViewHolder(DrawIconBinding binding) {
		super(binding.getRoot());
		Intrinsics.checkNotNullParameter(binding, "binding");
		this.binding = binding;
	}

	public final void bind(DrawIcon icon, LifecycleOwner viewLifecycleOwner) {
		Intrinsics.checkNotNullParameter(icon, "icon");
		Intrinsics.checkNotNullParameter(viewLifecycleOwner, "viewLifeCycleOwner");
		// Set before the variable, so values the layout observes follow the given lifecycle.
		binding.setLifecycleOwner(viewLifecycleOwner);
		binding.setEditState(icon);
		// Applies the new values now instead of on the next frame, so a recycled row does not
		// briefly show the previous icon.
		binding.executePendingBindings();
	}
}
