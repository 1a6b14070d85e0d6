/*
 * Composes the preview and writes the PNG on one single-thread executor. Results return to the
 * main thread through postValue. The state field is the only input of four derived values: the
 * title string and the visibilities of the action, progress and close views. Save moves PREVIEW to
 * SAVING, then to DONE on success or back to PREVIEW on failure, and it is refused until a preview
 * exists. Cancel is a one-shot event that the fragment turns into back navigation.
 */
package com.privavio.autofacestamp.ui.save;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.privavio.autofacestamp.R;
import com.privavio.autofacestamp.core.EventLiveData;
import com.privavio.autofacestamp.core.LiveDataTransformations;
import com.privavio.autofacestamp.ui.edit.DetectParams;
import com.privavio.autofacestamp.ui.edit.EditImageViewModel;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Composes the stamped picture and saves it as a new image in the shared pictures; what the save
 * screen shows follows one save state.
 */
public final class SaveViewModel extends AndroidViewModel {

    enum SaveState {
        PREVIEW, SAVING, DONE
    }

    /**
     * One worker thread: compose and write run in the order they are submitted and never at the
     * same time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Set on the main thread in onSaveClick, and posted from the worker once a write ends.
     */
    private final MutableLiveData<SaveState> state = new MutableLiveData<>(SaveState.PREVIEW);

    private final MutableLiveData<Bitmap> previewBitmap = new MutableLiveData<>();

    private final EventLiveData<Unit> cancelEvent = new EventLiveData<>();

    /**
     * PREVIEW maps to save_preview and SAVING to save_progress; the remaining value, DONE, maps to
     * save_done.
     */
    private final MediatorLiveData<Integer> titleRes = LiveDataTransformations.INSTANCE.map(state,
            it -> it == SaveState.PREVIEW ? R.string.save_preview : it == SaveState.SAVING ? R.string.save_progress : R.string.save_done);

    /**
     * For each state exactly one of the three visibility values is VISIBLE. SAVING, for example,
     * shows only the progress view.
     */
    private final MediatorLiveData<Integer> actionVisibility = LiveDataTransformations.INSTANCE.map(state, it -> visibleIn(it, SaveState.PREVIEW));

    private final MediatorLiveData<Integer> progressVisibility = LiveDataTransformations.INSTANCE.map(state, it -> visibleIn(it, SaveState.SAVING));

    private final MediatorLiveData<Integer> closeVisibility = LiveDataTransformations.INSTANCE.map(state, it -> visibleIn(it, SaveState.DONE));

    public SaveViewModel(Application app) {
        super(app);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden view takes no space.
     */
    private static int visibleIn(SaveState current, SaveState shownIn) {
        return current == shownIn ? View.VISIBLE : View.GONE;
    }

    public MediatorLiveData<Integer> getTitleRes() {
        return titleRes;
    }

    public MediatorLiveData<Integer> getActionVisibility() {
        return actionVisibility;
    }

    public MediatorLiveData<Integer> getCloseVisibility() {
        return closeVisibility;
    }

    public MediatorLiveData<Integer> getProgressVisibility() {
        return progressVisibility;
    }

    public MutableLiveData<Bitmap> getPreviewBitmap() {
        return previewBitmap;
    }

    public void observeCancel(LifecycleOwner owner, Function1<? super Unit, Unit> observer) {
        cancelEvent.observe(owner, observer);
    }

    /**
     * Composes off the main thread: the picture at path, upright as the edit screen showed it, with
     * each stamped face's emoji.
     */
    public void compose(DetectParams[] params, String path) {
        // Posted rather than set because it runs on the worker. Until then the preview is null,
        // which onSaveClick checks.
        executor.execute(() -> previewBitmap.postValue(stamp(params, path)));
    }

    private Bitmap stamp(DetectParams[] params, String path) {
        Bitmap picture = EditImageViewModel.BitmapDecoder.INSTANCE.decode(path);
        try {
            // A null matrix means no turn is applied, and the decoded bitmap is kept as it is.
            Matrix rotation = EditImageViewModel.ExifRotationMatrix.INSTANCE.rotationFor(new ExifInterface(path));
            if (rotation != null) {
                picture = EditImageViewModel.BitmapRotator.INSTANCE.rotate(picture, rotation);
            }
        } catch (IOException e) {
            // Without readable EXIF the edit screen's loader failed too; the picture stays as decoded.
        }
        // copy with mutable true gives a bitmap the Canvas can draw on, whatever the decoded
        // bitmap's mutability.
        Bitmap stamped = picture.copy(Bitmap.Config.ARGB_8888, true);
        // The faces are in the coordinates of the edit screen's detection image.
        float scale = picture.getWidth() / (float) EditImageViewModel.BitmapDownscaler.INSTANCE.downscale(picture).getWidth();
        Canvas canvas = new Canvas(stamped);
        for (DetectParams face : params) {
            // A face left with the frame gets no stamp.
            if (face.getId() == 0) {
                continue;
            }
            // The id is a drawable resource id, loaded from the application's resources.
            Drawable emoji = ContextCompat.getDrawable(getApplication(), face.getId());
            // Rounds to the nearest pixel, e.g. left 101 at scale 1.5 gives 151.5, which rounds to
            // 152.
            int left = Math.round(face.getLeft() * scale);
            int top = Math.round(face.getTop() * scale);
            int size = Math.round(face.getSize() * scale);
            emoji.setBounds(left, top, left + size, top + size);
            // save and restore keep one face's rotation from adding onto the next face's.
            canvas.save();
            // Turns about the square's centre. A square at left 864 with size 500 turns about x =
            // 1114.
            canvas.rotate(-face.getEulerZ(), left + size / 2f, top + size / 2f);
            emoji.draw(canvas);
            canvas.restore();
        }
        return stamped;
    }

    public void onSaveClick() {
        Bitmap picture = previewBitmap.getValue();
        // Ignores clicks before the preview exists, and any further click while a save runs or
        // after it is done.
        if (picture == null || state.getValue() != SaveState.PREVIEW) {
            return;
        }
        // Set synchronously, so a second click before the worker finishes is refused.
        state.setValue(SaveState.SAVING);
        // A failed write returns to PREVIEW, so Save can be tried again.
        executor.execute(() -> state.postValue(write(picture) ? SaveState.DONE : SaveState.PREVIEW));
    }

    public void onCancelClick() {
        cancelEvent.setEvent(Unit.INSTANCE);
    }

    /**
     * Lets a save under way finish, then ends the worker thread with the screen.
     */
    @Override
    protected void onCleared() {
        executor.shutdown();
    }

    /**
     * Writes the picture as a new PNG in the device's shared pictures.
     */
    private boolean write(Bitmap picture) {
        ContentValues values = new ContentValues();
        // The millisecond time keeps the names of successive saves apart.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "stamp_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // RELATIVE_PATH exists from Android 10 on. Below that version the media store chooses
            // the folder, and the edit screen asks for the storage permission first.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        ContentResolver resolver = getApplication().getContentResolver();
        // insert returns null when the media store cannot create the row; nothing is written in
        // that case.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // A null stream or a failed compress counts as failure. PNG is lossless, so the
            // quality argument does not change the output. try-with-resources closes the stream on
            // every path.
            return out != null && picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
