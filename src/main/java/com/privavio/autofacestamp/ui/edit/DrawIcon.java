/*
 * Immutable value for one drawn icon: an id, a pixel size, a translation and a rotation. Equality,
 * hash and text use all six fields, so lists of icons can be diffed by value.
 */
package com.privavio.autofacestamp.ui.edit;

public final class DrawIcon {
	private final int id;
	private final int width;
	private final int height;
	private final float transX;
	private final float transY;
	private final float rotation;

	public DrawIcon(int id, int width, int height, float transX, float transY, float rotation) {
		this.id = id;
		this.width = width;
		this.height = height;
		this.transX = transX;
		this.transY = transY;
		this.rotation = rotation;
	}

	public final int getId() {
		return id;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public final float getTransX() {
		return transX;
	}

	public final float getTransY() {
		return transY;
	}

	public final float getRotation() {
		return rotation;
	}

	/**
	 * Floats go through Float.compare, so two NaN values count as equal while 0.0f and -0.0f do
	 * not; ints compare directly.
	 */
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof DrawIcon)) return false;
		DrawIcon drawIcon = (DrawIcon) obj;
		if (id != drawIcon.id) return false;
		if (width != drawIcon.width) return false;
		if (height != drawIcon.height) return false;
		if (Float.compare(transX, drawIcon.transX) != 0) return false;
		if (Float.compare(transY, drawIcon.transY) != 0) return false;
		return Float.compare(rotation, drawIcon.rotation) == 0;
	}

	/**
	 * Folds the fields in declaration order with factor 31. For id 1 and every other field 0, the
	 * result is 1 multiplied by 31 five times, which is 28629151.
	 */
	public int hashCode() {
		int result = Integer.hashCode(id);
		result = 31 * result + Integer.hashCode(width);
		result = 31 * result + Integer.hashCode(height);
		result = 31 * result + Float.hashCode(transX);
		result = 31 * result + Float.hashCode(transY);
		result = 31 * result + Float.hashCode(rotation);
		return result;
	}

	public String toString() {
		return "DrawIcon(id=" + id + ", width=" + width + ", height=" + height + ", transX=" + transX + ", transY=" + transY + ", rotation=" + rotation + ")";
	}
}
