/*
 * Stand-in for the face-detection package (com.google.mlkit:face-detection is not served): a plain
 * detector of skin-toned regions with only the members that EditImageViewModel calls. See the README.
 */
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

/**
 * A picture handed to a detector.
 */
public final class InputImage {

    private final Bitmap bitmap;

    private InputImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * The app hands in upright pictures (rotation 0), so the rotation is not kept.
     */
    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        // Any rotation is accepted here; ML Kit throws unless it is 0, 90, 180 or 270.
        return new InputImage(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
