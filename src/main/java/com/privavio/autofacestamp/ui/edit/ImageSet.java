/*
 * Immutable pair of bitmaps, one named for viewing and one for detection, with value equality over
 * both.
 */
package com.privavio.autofacestamp.ui.edit;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

public final class ImageSet {

    public ImageSet(Bitmap viewImage, Bitmap detectImage) {
        // Both bitmaps are required; the Kotlin null checks throw before either field is set.
        Intrinsics.checkNotNullParameter(viewImage, "viewImage");
        Intrinsics.checkNotNullParameter(detectImage, "detectImage");
        this.viewImage = viewImage;
        this.detectImage = detectImage;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Equality compares each Bitmap with its own equals through Intrinsics.areEqual,
            // viewImage first and then detectImage.
            return (obj instanceof ImageSet)
            && Intrinsics.areEqual(this.viewImage, ((ImageSet) obj).viewImage)
            && Intrinsics.areEqual(this.detectImage, ((ImageSet) obj).detectImage);
        } else {
            return true;
        }
    }

    private final Bitmap viewImage;

    private final Bitmap detectImage;

    public final Bitmap getDetectImage() {
        return this.detectImage;
    }

    public final Bitmap getViewImage() {
        return this.viewImage;
    }

    @Override
    public int hashCode() {
        // The first hash is multiplied by 31 before the second is added, so swapping the two
        // bitmaps usually changes the hash.
        return (this.viewImage != null ? this.viewImage.hashCode() : 0) * 31
            + (this.detectImage != null ? this.detectImage.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ImageSet(viewImage=" + this.viewImage + ", detectImage=" + this.detectImage + ')';
    }
}
