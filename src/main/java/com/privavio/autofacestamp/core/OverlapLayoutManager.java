package com.privavio.autofacestamp.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

/**
 * Lays every item out at the same padded top-left corner, so the items overlap.
 */
public final class OverlapLayoutManager extends RecyclerView.LayoutManager {

	@Override
	public RecyclerView.LayoutParams generateDefaultLayoutParams() {
		// -2 is WRAP_CONTENT for both width and height.
		return new RecyclerView.LayoutParams(-2, -2);
	}

	@Override
	public void onLayoutChildren(@NotNull RecyclerView.Recycler recycler, @NotNull RecyclerView.State state) {
		// Detaches and scraps all current children before laying them out again.
		w(recycler);
		int childCount = Y();
		for (int position = 0; position < childCount; position += 1) {
			View childView = recycler.getViewForPosition(position);
			d(childView);
			// Measured with no extra used space, then each child is placed at the padded left and
			// top at its measured size, so every item sits in the same spot.
			B0(childView, 0, 0);
			int viewHeight = R(childView);
			int viewWidth = S(childView);
			int startX = e0();
			int startY = g0();
			int right = startX + viewWidth;
			int bottom = startY + viewHeight;
			z0(childView, startX, startY, right, bottom);
		}
	}
}
