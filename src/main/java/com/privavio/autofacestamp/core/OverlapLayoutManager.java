/*
 * Supplies a RecyclerView layout that stacks all items in one spot inside the padding, with no
 * scrolling or offsets.
 */
package com.privavio.autofacestamp.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

/**
 * Lays every item out at the same padded top-left corner, so the items overlap.
 */
public final class OverlapLayoutManager extends RecyclerView.LayoutManager {

	@Override
	public RecyclerView.LayoutParams generateDefaultLayoutParams() {
		// Children that have no params of their own are sized to their content.
		return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onLayoutChildren(@NotNull RecyclerView.Recycler recycler, @NotNull RecyclerView.State state) {
		// Attached views are scrapped first so getViewForPosition can reuse them and no view is
		// added twice.
		detachAndScrapAttachedViews(recycler);
		int childCount = getItemCount();
		// Every item is laid out on every pass, and later positions are added last, so they draw
		// on top.
		for (int position = 0; position < childCount; position += 1) {
			View childView = recycler.getViewForPosition(position);
			addView(childView);
			// Passing zero used space lets each child measure against the whole area inside the
			// padding.
			measureChildWithMargins(childView, 0, 0);
			int viewHeight = getDecoratedMeasuredHeight(childView);
			int viewWidth = getDecoratedMeasuredWidth(childView);
			int startX = getPaddingLeft();
			int startY = getPaddingTop();
			int right = startX + viewWidth;
			int bottom = startY + viewHeight;
			// For example, with padding 16 and a 100x50 child, the child occupies (16, 16) to
			// (116, 66).
			layoutDecoratedWithMargins(childView, startX, startY, right, bottom);
		}
	}
}
