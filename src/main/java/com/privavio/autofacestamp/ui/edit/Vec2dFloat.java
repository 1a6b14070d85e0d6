/*
 * Immutable two-component float vector. Every arithmetic method returns a new instance built by
 * one of four private component-wise helpers, and the scalar forms apply the same value to both
 * components. toVec2dInt converts the result to integer coordinates.
 */
package com.privavio.autofacestamp.ui.edit;

import kotlin.jvm.internal.Intrinsics;

public final class Vec2dFloat {
    private final float x;
    private final float y;

    public Vec2dFloat(float x, float y) {
        this.x = x;
        this.y = y;
    }

    private final Vec2dFloat addComponents(float xAdd, float yAdd) {
        return new Vec2dFloat(this.x + xAdd, this.y + yAdd);
    }

    /**
     * Float division never throws: dividing by zero gives an infinity, or NaN for 0 / 0, as IEEE
     * 754 arithmetic defines.
     */
    private final Vec2dFloat divideComponents(float xDiv, float yDiv) {
        return new Vec2dFloat(this.x / xDiv, this.y / yDiv);
    }

    private final Vec2dFloat multiplyComponents(float xMul, float yMul) {
        return new Vec2dFloat(this.x * xMul, this.y * yMul);
    }

    private final Vec2dFloat subtractComponents(float xSub, float ySub) {
        return new Vec2dFloat(this.x - xSub, this.y - ySub);
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    public final Vec2dFloat addScalar(float scalar) {
        return addComponents(scalar, scalar);
    }

    public final Vec2dFloat plus(Vec2dFloat vec) {
        Intrinsics.checkNotNullParameter(vec, "vec");
        return addComponents(vec.x, vec.y);
    }

    public final Vec2dFloat divideScalar(float scalar) {
        return divideComponents(scalar, scalar);
    }

    public final Vec2dFloat divideVec(Vec2dFloat vec) {
        Intrinsics.checkNotNullParameter(vec, "vec");
        return divideComponents(vec.x, vec.y);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Vec2dFloat)) {
            return false;
        }
        // Unlike ==, Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f,
        // which keeps equals consistent with the floatToIntBits values used in hashCode.
        if (!(Float.compare(this.x, ((Vec2dFloat) other).x) == 0 && Float.compare(this.y, ((Vec2dFloat) other).y) == 0)) {
            return false;
        }
        return true;
    }

    /**
     * Returns the same value as getX; getYComponent likewise matches getY.
     */
    public final float getXComponent() {
        return this.x;
    }

    public final float getYComponent() {
        return this.y;
    }

    @Override
    public int hashCode() {
        return (Float.floatToIntBits(this.x) * 31) + Float.floatToIntBits(this.y);
    }

    /**
     * Both overloads scale component-wise: times(2f) on (1, 3) gives (2, 6), and times((2, 0.5))
     * gives (2, 1.5).
     */
    public final Vec2dFloat times(float scalar) {
        return multiplyComponents(scalar, scalar);
    }

    public final Vec2dFloat times(Vec2dFloat vec) {
        Intrinsics.checkNotNullParameter(vec, "vec");
        return multiplyComponents(vec.x, vec.y);
    }

    public final Vec2dFloat minus(Vec2dFloat vec) {
        Intrinsics.checkNotNullParameter(vec, "vec");
        return subtractComponents(vec.x, vec.y);
    }

    public final Vec2dInt toVec2dInt() {
        // The cast truncates toward zero, so (2.7, -2.7) becomes (2, -2); NaN becomes 0, and
        // values beyond int range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
        return new Vec2dInt((int) this.x, (int) this.y);
    }

    @Override
    public String toString() {
        return "Vec2dFloat(x=" + this.x + ", y=" + this.y + ')';
    }
}
