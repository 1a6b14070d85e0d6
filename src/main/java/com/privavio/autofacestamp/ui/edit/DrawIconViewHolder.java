package com.privavio.autofacestamp.ui.edit;

import androidx.recyclerview.widget.RecyclerView;

import com.privavio.autofacestamp.binding.DrawIconBinding;

public final class DrawIconViewHolder extends RecyclerView.d0 {
	private final DrawIconBinding binding;

	public DrawIconViewHolder(DrawIconBinding binding) {
		super(binding.s());
		f.t.c.h.e(binding, "binding");
		this.binding = binding;
	}

	/**
	 * Sets the owner before the state, then runs pending bindings at once so a recycled view does
	 * not show the old icon for a frame.
	 */
	public final void bind(DrawIcon icon, androidx.lifecycle.o viewLifecycleOwner) {
		f.t.c.h.e(icon, "icon");
		f.t.c.h.e(viewLifecycleOwner, "viewLifeCycleOwner");
		DrawIconBinding binding = this.binding;
		binding.G(viewLifecycleOwner);
		binding.setEditState(icon);
		binding.n();
	}
}
