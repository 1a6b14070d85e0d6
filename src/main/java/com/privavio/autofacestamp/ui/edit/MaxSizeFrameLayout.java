/*
 * FrameLayout that lets the standard measure pass size it, then caps the result at a maximum given
 * in dp and converted to pixels with the display density. The height cap is fixed at 640 dp. The
 * width cap applies only when a positive width limit is set.
 */
package com.privavio.autofacestamp.ui.edit;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

public final class MaxSizeFrameLayout extends FrameLayout {
	// Never assigned; a value below 1 leaves the width unlimited.
	private int maxWidthDp;
	private final int maxHeightDp = 640;

	public MaxSizeFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(attrs, "attrs");
	}

	/**
	 * Truncates toward zero: 640 dp at density 2.625 gives 1680 px.
	 */
	private final int dpToPx(int dp) {
		Resources resources = getResources();
		Intrinsics.checkNotNullExpressionValue(resources, "resources");
		float density = resources.getDisplayMetrics().density;
		return (int) (dp * density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int widthSize = MeasureSpec.getSize(widthMeasureSpec), widthMode = MeasureSpec.getMode(widthMeasureSpec),
				maxWidth = dpToPx(maxWidthDp), heightSize = MeasureSpec.getSize(heightMeasureSpec),
				maxHeight = dpToPx(maxHeightDp);

		int w;
		// The width keeps its original spec when no cap is set, when the offered size already
		// fits, or when the parent demands an exact width.
		if (1 > maxWidth || widthSize <= maxWidth || widthMode == MeasureSpec.EXACTLY)
			w = widthMeasureSpec;
		else
			w = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
		int h;
		// Height has no exception for EXACTLY: an exact 2000 px height with a 1680 px cap becomes
		// AT_MOST 1680, and resolveSize then picks 1680. An UNSPECIFIED spec of size 0 counts as
		// fitting and passes unchanged.
		if (1 > maxHeight || heightSize <= maxHeight)
			h = heightMeasureSpec;
		else
			h = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);

		// This caps the size super.onMeasure set, as its content asked; children were measured
		// against the original specs, not the capped ones.
		setMeasuredDimension(resolveSize(getMeasuredWidth(), w), resolveSize(getMeasuredHeight(), h));
	}

	@Override
	public void requestLayout() {
		super.requestLayout();
	}
}
