/*
 * Stand-in for the face-detection package (com.google.mlkit:face-detection is not served): a plain
 * detector of skin-toned regions with only the members that EditImageViewModel calls. See the README.
 */
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Each connected region of skin-toned pixels at least minFaceSize of the picture wide is a face:
 * its box is the region's box and its tilt comes from the region's second moments.
 */
public final class FaceDetector implements Closeable {

    private static final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "face-detection");
        thread.setDaemon(true);
        return thread;
    });

    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(InputImage image) {
        return Tasks.call(executor, () -> detect(image.getBitmap()));
    }

    /**
     * This stand-in holds no native resources; the shared worker thread stays for the next client.
     */
    @Override
    public void close() {
    }

    private List<Face> detect(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        boolean[] seen = new boolean[pixels.length];
        int[] queue = new int[pixels.length];
        List<Face> faces = new ArrayList<>();
        for (int start = 0; start < pixels.length; start++) {
            if (seen[start] || !isSkin(pixels[start])) {
                continue;
            }
            // Breadth-first over the four neighbours, summing the moments on the way.
            int head = 0, tail = 0;
            queue[tail++] = start;
            seen[start] = true;
            int left = width, top = height, right = -1, bottom = -1;
            double sumX = 0, sumY = 0, sumXX = 0, sumYY = 0, sumXY = 0;
            while (head < tail) {
                int index = queue[head++];
                int x = index % width, y = index / width;
                left = Math.min(left, x);
                right = Math.max(right, x);
                top = Math.min(top, y);
                bottom = Math.max(bottom, y);
                sumX += x;
                sumY += y;
                sumXX += (double) x * x;
                sumYY += (double) y * y;
                sumXY += (double) x * y;
                int[] neighbours = {x > 0 ? index - 1 : -1, x < width - 1 ? index + 1 : -1, y > 0 ? index - width : -1, y < height - 1 ? index + width : -1};
                for (int next : neighbours) {
                    if (next >= 0 && !seen[next] && isSkin(pixels[next])) {
                        seen[next] = true;
                        queue[tail++] = next;
                    }
                }
            }
            if (right - left + 1 < options.getMinFaceSize() * width) {
                continue;
            }
            double meanX = sumX / tail, meanY = sumY / tail;
            double mu20 = sumXX / tail - meanX * meanX;
            double mu02 = sumYY / tail - meanY * meanY;
            double mu11 = sumXY / tail - meanX * meanY;
            // The long axis' angle from the x axis, clockwise on screen as y grows downwards.
            double axis = Math.toDegrees(0.5 * Math.atan2(2 * mu11, mu20 - mu02));
            // Tilt from upright (an axis at 90 degrees), counter-clockwise positive, in [-90, 90).
            double tilt = 90 - axis;
            if (tilt >= 90) {
                tilt -= 180;
            }
            faces.add(new Face(new Rect(left, top, right + 1, bottom + 1), (float) tilt));
        }
        return faces;
    }

    /**
     * A common RGB rule for skin in daylight.
     */
    private static boolean isSkin(int color) {
        int r = (color >> 16) & 0xff, g = (color >> 8) & 0xff, b = color & 0xff;
        int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        return r > 95 && g > 40 && b > 20 && max - min > 15 && r - g > 15 && r > b;
    }
}
