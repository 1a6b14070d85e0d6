package com.privavio.autofacestamp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

/**
 * Test pictures (skin-toned ovals on a plain ground) and the steps that drive the app to them.
 */
final class Pictures {

    /**
     * The ovals' colour is what the detection looks for, and the ground colour differs from it.
     */
    static final int SKIN = Color.rgb(224, 172, 105);
    static final int GROUND = Color.rgb(135, 206, 235);

    private Pictures() {
    }

    /**
     * Each oval is {centreX, centreY, radiusX, radiusY, degrees clockwise}.
     */
    static Bitmap draw(int width, int height, float[]... ovals) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(GROUND);
        Paint paint = new Paint();
        paint.setColor(SKIN);
        for (float[] oval : ovals) {
            canvas.save();
            // Turning around the oval's own centre tilts it without moving its centre.
            canvas.rotate(oval[4], oval[0], oval[1]);
            canvas.drawOval(new RectF(oval[0] - oval[2], oval[1] - oval[3], oval[0] + oval[2], oval[1] + oval[3]), paint);
            canvas.restore();
        }
        return bitmap;
    }

    static Uri write(Bitmap bitmap, Bitmap.CompressFormat format) throws Exception {
        // createTempFile adds a random part to the name, so each picture gets its own file. The
        // suffix follows the format.
        File file = File.createTempFile("picture", format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg", RuntimeEnvironment.getApplication().getFilesDir());
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 is JPEG's highest; PNG ignores it.
            bitmap.compress(format, 100, out);
        }
        return Uri.fromFile(file);
    }

    static Uri picture(int width, int height, float[]... ovals) throws Exception {
        return write(draw(width, height, ovals), Bitmap.CompressFormat.PNG);
    }

    /**
     * Starts the app as a share of the picture, which opens the edit screen on it.
     */
    static ActivityController<MainActivity> share(Uri uri) {
        // ACTION_SEND with the picture in EXTRA_STREAM is how another app shares an image.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * Turns the device to landscape. Robolectric relaunches the activity without showing its
     * window, so it is shown as a device would.
     */
    static MainActivity landscape(ActivityController<MainActivity> controller) {
        // "+land" adds landscape to the current qualifiers and keeps the rest.
        RuntimeEnvironment.setQualifiers("+land");
        // The change is given a copy of the now-landscape configuration, and the activity is
        // relaunched on it.
        controller.configurationChange(new Configuration(controller.get().getResources().getConfiguration()));
        return controller.visible().get();
    }

    static NavHostFragment host(MainActivity activity) {
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
    }

    static Fragment current(MainActivity activity) {
        // The primary navigation fragment is the one showing the current destination.
        return host(activity).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Runs the main looper, and lets background work go on, until the condition holds.
     */
    static void idleUntil(BooleanSupplier condition) {
        // The 20-second limit makes a hang fail the test instead of blocking it.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // idle() runs everything queued on the main looper, including values posted from
            // worker threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                // The short sleep gives worker threads time to post their results.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Lays out and draws the whole screen, as a frame on a device would.
     */
    static void drawFrame(MainActivity activity) {
        View screen = activity.getWindow().getDecorView();
        // Measures and lays out at the window's current size, then draws off screen. Views that
        // place or size things during layout or drawing have done so afterwards.
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, screen.getWidth(), screen.getHeight());
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
