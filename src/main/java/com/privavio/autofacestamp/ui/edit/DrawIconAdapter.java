/*
 * Feeds a list of DrawIcon values to a RecyclerView. ListAdapter diffs each submitted list with
 * DrawIconDiffCallback, each new row inflates a DrawIconBinding, and binding passes the icon and
 * the view lifecycle owner to the holder.
 */
package com.privavio.autofacestamp.ui.edit;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.ListAdapter;

import com.privavio.autofacestamp.binding.DrawIconBinding;

import kotlin.jvm.internal.Intrinsics;

public final class DrawIconAdapter extends ListAdapter<DrawIcon, DrawIconViewHolder> {
	private final LifecycleOwner viewLifecycleOwner;

	/**
	 * The owner is kept and handed to every later bind, so data-bound rows observe on it.
	 */
	public DrawIconAdapter(LifecycleOwner viewLifecycleOwner) {
		super(DrawIconDiffCallback.INSTANCE);
		Intrinsics.checkNotNullParameter(viewLifecycleOwner, "viewLifeCycleOwner");
		this.viewLifecycleOwner = viewLifecycleOwner;
	}

	public void onBindViewHolder(DrawIconViewHolder holder, int position) {
		Intrinsics.checkNotNullParameter(holder, "holder");
		// getItem reads from the list most recently submitted to the adapter.
		DrawIcon icon = getItem(position);
		Intrinsics.checkNotNullExpressionValue(icon, "getItem(position)");
		holder.bind(icon, viewLifecycleOwner);
	}

	@Override
	public DrawIconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Intrinsics.checkNotNullParameter(parent, "parent");
		// attachToParent is false because RecyclerView adds the row view itself.
		DrawIconBinding binding = DrawIconBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
		Intrinsics.checkNotNullExpressionValue(binding, "DrawIconBinding.inflate(\u2026, parent, false\n        )");
		return new DrawIconViewHolder(binding);
	}
}
