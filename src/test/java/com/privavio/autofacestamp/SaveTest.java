/*
 * Robolectric tests that open a picture on the edit screen through EditScreen and press its save
 * button. They check the arguments the save screen receives, the width of the preview for a very
 * wide picture, the storage-permission flow on an SDK below Android 10, and the image bytes
 * written to the media store. The saved pixels are compared with the chosen emoji and with the
 * test picture's skin colour. Navigation is always read after an idle pass of the main looper, so
 * that posted transitions have run.
 */
package com.privavio.autofacestamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.privavio.autofacestamp.ui.edit.DetailSettingsDialog;
import com.privavio.autofacestamp.ui.edit.DetectParams;
import com.privavio.autofacestamp.ui.edit.PermissionRequiredDialog;
import com.privavio.autofacestamp.ui.save.SaveFragment;
import com.privavio.autofacestamp.ui.save.SaveViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {

    private static int destination(MainActivity activity) {
        // A single idle pass lets pending navigation finish before the current destination is
        // read.
        Pictures.idleUntil(() -> true);
        return Pictures.host(activity).getNavController().getCurrentDestination().getId();
    }

    private static void clickSave(EditScreen edit) {
        edit.click(edit.fragment.requireView().findViewById(R.id.button_save));
    }

    @Test
    public void saveButtonOpensTheSaveScreenWithTheFaces() throws Exception {
        EditScreen edit = new EditScreen(Pictures.picture(400, 300, EditTest.LEFT_FACE, EditTest.RIGHT_FACE));
        clickSave(edit);
        assertEquals(R.id.save, destination(edit.activity));
        SaveFragment save = (SaveFragment) Pictures.current(edit.activity);
        // The faces travel to the save screen as the parcelable array "params_array"; the picture
        // has two ovals, so two entries are expected.
        assertEquals(2, save.requireArguments().getParcelableArray("params_array").length);
        // The save screen receives the same path that the edit view model holds.
        assertEquals(edit.viewModel.getImagePath().getValue(), save.requireArguments().getString("path"));
    }

    @Test
    public void aPictureWiderThan4096IsSavedAtMost4096Wide() throws Exception {
        EditScreen edit = new EditScreen(Pictures.picture(5000, 400, EditTest.LEFT_FACE));
        clickSave(edit);
        SaveViewModel viewModel = new ViewModelProvider(Pictures.current(edit.activity)).get(SaveViewModel.class);
        // The preview is produced asynchronously, so the test waits for a non-null bitmap.
        Pictures.idleUntil(() -> viewModel.getPreviewBitmap().getValue() != null);
        // Only the width is checked: 2500 is 5000 halved, within the 4096 in the test's name.
        assertEquals(2500, viewModel.getPreviewBitmap().getValue().getWidth());
    }

    /**
     * Below Android 10, with the storage permission not granted, the save button asks for it.
     */
    private static AlertDialog permissionDialog(EditScreen edit) {
        clickSave(edit);
        // While the permission is missing, the click stays on edit and shows the
        // PermissionRequiredDialog under "dialog_permission" in the nav host's child fragment
        // manager.
        assertEquals(R.id.edit, destination(edit.activity));
        assertTrue(Pictures.host(edit.activity).getChildFragmentManager().findFragmentByTag("dialog_permission") instanceof PermissionRequiredDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void answer(MainActivity activity, int result) {
        // The permission that was last requested must be exactly WRITE_EXTERNAL_STORAGE.
        String[] asked = {shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]};
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting the permission in the shadow application before the callback lets any later
            // permission check pass; a denial leaves it ungranted.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        }
        // Delivers the answer with the recorded request code, as the system would after its
        // prompt.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, new int[]{result});
    }

    @Test
    public void permissionFlowBelowAndroid10() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to P so that the below-Android-10 branch runs; the finally block
        // restores it so that later tests in the same JVM see the real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            EditScreen edit = new EditScreen(Pictures.picture(400, 300, EditTest.LEFT_FACE));
            // Cancelled: nothing is asked.
            permissionDialog(edit).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            Pictures.idleUntil(() -> true);
            // The negative button must not request the permission at all.
            assertNull(shadowOf(edit.activity).getLastRequestedPermission());

            // Refused for good: the settings dialog offers the app's settings page.
            permissionDialog(edit).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Pictures.idleUntil(() -> true);
            answer(edit.activity, PackageManager.PERMISSION_DENIED);
            // The settings dialog lives in the activity's own fragment manager, not in the nav
            // host's child manager.
            Pictures.idleUntil(() -> edit.activity.getSupportFragmentManager().findFragmentByTag("dialog_settings") instanceof DetailSettingsDialog);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Pictures.idleUntil(() -> true);
            Intent settings = shadowOf(edit.activity).getNextStartedActivity();
            assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
            assertEquals("package:com.privavio.autofacestamp", settings.getDataString());
            // Opening the settings page leaves navigation on edit.
            assertEquals(R.id.edit, destination(edit.activity));

            // Granted: the save screen opens.
            permissionDialog(edit).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Pictures.idleUntil(() -> true);
            answer(edit.activity, PackageManager.PERMISSION_GRANTED);
            // Once the permission is granted, the save screen opens without a further click.
            assertEquals(R.id.save, destination(edit.activity));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void saveWritesTheStampedPictureAndCancelGoesBack() throws Exception {
        EditScreen edit = new EditScreen(Pictures.picture(400, 300, EditTest.LEFT_FACE, EditTest.RIGHT_FACE));
        edit.chooseEmoji(4);
        List<DetectParams> faces = edit.faces();
        // The detected faces come in no assumed order, so the stamped face is the one with the
        // smaller left edge.
        DetectParams stamped = faces.get(0).getLeft() < faces.get(1).getLeft() ? faces.get(0) : faces.get(1);
        float[] framed = stamped == faces.get(0) ? EditTest.RIGHT_FACE : EditTest.LEFT_FACE;
        // The centre of the stamped face's oval, which its square covers.
        edit.tap(EditTest.LEFT_FACE[0], EditTest.LEFT_FACE[1]);
        // The id is later decoded as a drawable resource, so the tap must have assigned one.
        assertTrue(stamped.getId() != 0);
        clickSave(edit);
        SaveFragment save = (SaveFragment) Pictures.current(edit.activity);
        SaveViewModel viewModel = new ViewModelProvider(save).get(SaveViewModel.class);
        Pictures.idleUntil(() -> viewModel.getPreviewBitmap().getValue() != null);

        // The saved image's bytes are captured in memory so that they can be decoded below.
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Robolectric's content resolver gives a test's first inserted row the id 1.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);
        ViewGroup screen = (ViewGroup) save.requireView();
        // The third child of the save layout holds the actions: its first child saves and its
        // second cancels.
        View actions = screen.getChildAt(2);
        ((ViewGroup) actions).getChildAt(0).performClick();
        // A finished save makes the close control visible, hides the action row and shows
        // save_done in the first child.
        Pictures.idleUntil(() -> viewModel.getCloseVisibility().getValue() == View.VISIBLE);
        assertEquals(View.GONE, actions.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.save_done), ((TextView) screen.getChildAt(0)).getText().toString());

        Bitmap picture = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        // The saved picture keeps the source size of 400x300.
        assertEquals(400, picture.getWidth());
        assertEquals(300, picture.getHeight());
        Bitmap emoji = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), stamped.getId());
        // The centre of the stamped square must carry the emoji drawable's pixel at (24, 24).
        assertEquals(emoji.getPixel(24, 24), picture.getPixel(stamped.getLeft() + stamped.getSize() / 2, stamped.getTop() + stamped.getSize() / 2));
        // The other face's oval centre still reads exactly SKIN, so only the tapped face is
        // covered.
        assertEquals(Pictures.SKIN, picture.getPixel((int) framed[0], (int) framed[1]));

        // Cancel on a new save screen goes back to the edit screen.
        edit.activity.onBackPressed();
        // Back on the save screen returns to edit.
        assertEquals(R.id.edit, destination(edit.activity));
        clickSave(edit);
        ViewGroup again = (ViewGroup) Pictures.current(edit.activity).requireView();
        // An idle pass lets the new save screen settle before its cancel child is clicked.
        Pictures.idleUntil(() -> true);
        ((ViewGroup) again.getChildAt(2)).getChildAt(1).performClick();
        // Cancel, the second action, also returns to edit.
        assertEquals(R.id.edit, destination(edit.activity));
    }
}
