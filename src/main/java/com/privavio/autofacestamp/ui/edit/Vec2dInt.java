/*
 * Immutable pair of int coordinates with value equality, convertible to Vec2dFloat.
 */
package com.privavio.autofacestamp.ui.edit;

public final class Vec2dInt {
    private final int x;
    private final int y;

    public Vec2dInt(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Vec2dInt)) {
            return false;
        }
        if (!(this.x == ((Vec2dInt) other).x && this.y == ((Vec2dInt) other).y)) {
            return false;
        }
        return true;
    }

    public final int getXComponent() {
        return this.x;
    }

    public final int getYComponent() {
        return this.y;
    }

    @Override
    public int hashCode() {
        // Example: (2, 3) hashes to 2 * 31 + 3 = 65; large values overflow and wrap silently,
        // which affects only how hashes spread.
        return (this.x * 31) + this.y;
    }

    public final Vec2dFloat toVec2dFloat() {
        // Each int widens to float exactly up to magnitude 16,777,216 (2^24); beyond that,
        // neighbouring values may round to the same float.
        return new Vec2dFloat(this.x, this.y);
    }

    @Override
    public String toString() {
        return "Vec2dInt(x=" + this.x + ", y=" + this.y + ')';
    }
}
