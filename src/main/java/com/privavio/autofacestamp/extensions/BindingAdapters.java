/*
 * Provides static helpers that set an image or a size on a view; SaveFragmentBinding uses
 * setImageBitmap for its preview image.
 */
package com.privavio.autofacestamp.extensions;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BindingAdapters {

	public static void setImageBitmap(@NotNull AppCompatImageView imageView, @Nullable Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
		// A null bitmap clears the image.
		imageView.invalidate();
	}

	public static void setImageResource(@NotNull ImageView imageView, @DrawableRes int resId) {
		imageView.setImageResource(resId);
		imageView.invalidate();
	}

	/**
	 * Only the existing params object is changed, and no layout is requested here, so the new size
	 * applies on the next layout pass. setWidth works the same way.
	 */
	public static void setHeight(@NotNull View view, @Dimension int height) {
		view.getLayoutParams().height = height;
	}

	public static void setWidth(@NotNull View view, @Dimension int width) {
		view.getLayoutParams().width = width;
	}
}
