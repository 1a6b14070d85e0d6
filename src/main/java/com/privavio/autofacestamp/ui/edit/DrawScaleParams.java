/*
 * Immutable triple of a scale factor and an x and y translation, compared, hashed and printed by
 * value.
 */
package com.privavio.autofacestamp.ui.edit;

public final class DrawScaleParams {
	private final float scale;
	private final float transX;
	private final float transY;

	public DrawScaleParams(float scale, float transX, float transY) {
		this.scale = scale;
		this.transX = transX;
		this.transY = transY;
	}

	public final float getScale() {
		return scale;
	}

	public final float getTransX() {
		return transX;
	}

	public final float getTransY() {
		return transY;
	}

	/**
	 * Float.compare makes NaN equal to NaN and tells 0.0f from -0.0f, matching what Float.hashCode
	 * does below, so equals and hashCode stay consistent.
	 */
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof DrawScaleParams)) return false;
		DrawScaleParams drawScaleParams = (DrawScaleParams) obj;
		if (Float.compare(scale, drawScaleParams.scale) != 0) return false;
		if (Float.compare(transX, drawScaleParams.transX) != 0) return false;
		return Float.compare(transY, drawScaleParams.transY) == 0;
	}

	/**
	 * For scale 1.0f and zero translations, the result is Float.hashCode(1.0f) times 961.
	 */
	public int hashCode() {
		int result = Float.hashCode(scale);
		result = 31 * result + Float.hashCode(transX);
		result = 31 * result + Float.hashCode(transY);
		return result;
	}

	public String toString() {
		return "DrawScaleParams(scale=" + scale + ", transX=" + transX + ", transY=" + transY + ")";
	}
}
