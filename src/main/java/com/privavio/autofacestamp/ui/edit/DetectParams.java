/*
 * Carries one detected face between the edit screen, which changes its emoji id in place as faces
 * are tapped, and the save screen, which receives it as a Parcelable in the navigation arguments.
 * Every field except the id is fixed at construction. writeToParcel writes the five fields in
 * constructor order, and CREATOR reads them back in that same order, so the two must change
 * together.
 */
package com.privavio.autofacestamp.ui.edit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One face in detection-image coordinates: the square stamp area (left, top, size), the head's
 * z-rotation in degrees, and the emoji drawable put on it (0 while it shows the frame).
 */
public final class DetectParams implements Parcelable {
    /**
     * Not final: setId changes it on the shared instance, so every holder of this object sees the
     * new stamp.
     */
    private int id;
    private final int left;
    private final int top;
    private final int size;
    private final float eulerZ;

    public DetectParams(int id, int left, int top, int size, float eulerZ) {
        this.id = id;
        this.left = left;
        this.top = top;
        this.size = size;
        this.eulerZ = eulerZ;
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final int getLeft() {
        return left;
    }

    public final int getTop() {
        return top;
    }

    public final int getSize() {
        return size;
    }

    public final float getEulerZ() {
        return eulerZ;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeInt(left);
        parcel.writeInt(top);
        parcel.writeInt(size);
        parcel.writeFloat(eulerZ);
    }

    public static final Creator<DetectParams> CREATOR = new Creator<DetectParams>() {
        @Override
        public DetectParams createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the four ints and the float are read in
            // the order writeToParcel wrote them: id, left, top, size, eulerZ.
            return new DetectParams(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readFloat());
        }

        @Override
        public DetectParams[] newArray(int size) {
            return new DetectParams[size];
        }
    };

    @Override
    public String toString() {
        // Prints every field, e.g. "DetectParams(id=0, left=80, top=130, size=40, eulerZ=0.0)" for
        // an unstamped face.
        return "DetectParams(id=" + id + ", left=" + left + ", top=" + top + ", size=" + size + ", eulerZ=" + eulerZ + ")";
    }
}
