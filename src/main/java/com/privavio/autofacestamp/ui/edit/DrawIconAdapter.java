package com.privavio.autofacestamp.ui.edit;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.privavio.autofacestamp.binding.DrawIconBinding;

/**
 * A list adapter that diffs DrawIcon items, so a new list rebinds only the items that changed.
 */
public final class DrawIconAdapter extends androidx.recyclerview.widget.m<DrawIcon, DrawIconViewHolder> {
	private final androidx.lifecycle.o viewLifecycleOwner;

	/**
	 * The owner is passed to each binding so its LiveData follow the view's lifecycle rather than
	 * the fragment's.
	 */
	public DrawIconAdapter(androidx.lifecycle.o viewLifecycleOwner) {
		super(DrawIconDiffCallback.INSTANCE);
		f.t.c.h.e(viewLifecycleOwner, "viewLifeCycleOwner");
		this.viewLifecycleOwner = viewLifecycleOwner;
	}

	public void p(DrawIconViewHolder drawIconViewHolder, int i) {
		f.t.c.h.e(drawIconViewHolder, "holder");
		Object viewData = A(i);
		f.t.c.h.d(viewData, "getItem(position)");
		drawIconViewHolder.bind((DrawIcon) viewData, viewLifecycleOwner);
	}

	@Override
	public DrawIconViewHolder r(ViewGroup parent, int viewType) {
		f.t.c.h.e(parent, "parent");
		// attachToRoot is false because the RecyclerView adds the item view itself.
		DrawIconBinding binding = DrawIconBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
		f.t.c.h.d(binding, "DrawIconBinding.inflate(\u2026, parent, false\n        )");
		return new DrawIconViewHolder(binding);
	}
}
