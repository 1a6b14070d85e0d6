/*
 * Image view that, after each draw, copies its current image matrix into a reusable nine-value
 * array. It then passes the matrix to an optional listener, so other code can follow pans and
 * zooms as they reach the screen.
 */
package com.privavio.autofacestamp.ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DrawImageView extends AppCompatImageView {
	private final float[] matrixValues = new float[9];

	/**
	 * Returns the live array, not a copy; it is overwritten on every draw, in Matrix getValues
	 * order.
	 */
	public final float[] getArray() {
		return matrixValues;
	}

	private Function1<? super Matrix, Unit> onImageMatrixChangedListener;

	public DrawImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(attrs, "attrs");
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Read after super.onDraw, so the values match what was just drawn.
		getImageMatrix().getValues(matrixValues);

		if (onImageMatrixChangedListener != null) {
			Matrix matrix = getImageMatrix();
			Intrinsics.checkNotNullExpressionValue(matrix, "imageMatrix");
			onImageMatrixChangedListener.invoke(matrix);
		}
	}


	/**
	 * Rejects null, so once a listener is set it can only be replaced.
	 */
	public final void setOnImageMatrixChangedListener(Function1<? super Matrix, Unit> listener) {
		Intrinsics.checkNotNullParameter(listener, "listener");
		onImageMatrixChangedListener = listener;
	}
}
