/*
 * Stand-in for the face-detection package (com.google.mlkit:face-detection is not served): a plain
 * detector of skin-toned regions with only the members that EditImageViewModel calls. See the README.
 */
package com.google.mlkit.vision.face;

import android.graphics.Rect;

/**
 * One found face: its box in the picture and its tilt, counter-clockwise positive, in degrees.
 */
public final class Face {

    private final Rect boundingBox;

    private final float headEulerAngleZ;

    Face(Rect boundingBox, float headEulerAngleZ) {
        this.boundingBox = boundingBox;
        this.headEulerAngleZ = headEulerAngleZ;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public float getHeadEulerAngleZ() {
        return headEulerAngleZ;
    }
}
