package com.privavio.autofacestamp.ui.edit;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pairs the bitmap used for display with the bitmap used for detection.
 */
public final /* data */ class ImageSet {

    public ImageSet(Bitmap viewImage, Bitmap detectImage) {
        Intrinsics.checkNotNullParameter(viewImage, "viewImage");
        Intrinsics.checkNotNullParameter(detectImage, "detectImage");
        this.viewImage = viewImage;
        this.detectImage = detectImage;
    }

    /**
     * Compares each bitmap by its own equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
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
        int i = 0;
        // The null checks cannot fire through the constructor, which rejects null bitmaps. The
        // result is viewImage hash * 31 + detectImage hash.
        int hashCode = this.viewImage != null ? this.viewImage.hashCode() : 0;
        int i2 = hashCode * 31;
        if (this.detectImage != null) {
            i = this.detectImage.hashCode();
        }
        return i2 + i;
    }

    @Override
    public String toString() {
        return "ImageSet(viewImage=" + this.viewImage + ", detectImage=" + this.detectImage + ')';
    }
}
