/*
 * Stand-in for the face-detection package (com.google.mlkit:face-detection is not served): a plain
 * detector of skin-toned regions with only the members that EditViewModel2 calls. See the README.
 */
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

/**
 * A picture handed to a detector; the rotation says how far it must turn to stand upright.
 */
public final class InputImage {

    private final Bitmap bitmap;

    private final int rotationDegrees;

    private InputImage(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap, rotationDegrees);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
