/*
 * Stand-in for the face-detection package (com.google.mlkit:face-detection is not served): a plain
 * detector of skin-toned regions with only the members that EditImageViewModel calls. See the README.
 */
package com.google.mlkit.vision.face;

public final class FaceDetection {

    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector(options);
    }
}
