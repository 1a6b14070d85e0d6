/*
 * Robolectric tests of the edit screen, run with native graphics so that real bitmaps are decoded,
 * drawn and measured. Pictures are built through Pictures from face ovals given as float arrays.
 * Most tests start the app on a picture through EditScreen and check the faces found, the frames
 * and stamps over them, the emoji grid, the buttons, the orientation handling and the landscape
 * layout. The stage test instead drives EditImageViewModel directly and records each distinct
 * value its LiveData delivers.
 */
package com.privavio.autofacestamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.privavio.autofacestamp.ui.edit.DetectParams;
import com.privavio.autofacestamp.ui.edit.EditStage;
import com.privavio.autofacestamp.ui.edit.EditImageViewModel;
import com.privavio.autofacestamp.ui.edit.EmojiCatalog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTest {

    /**
     * The first two values are the oval's centre, as the frame test's checks against the found
     * squares use them.
     */
    static final float[] LEFT_FACE = {100, 150, 40, 55, 0};
    static final float[] RIGHT_FACE = {300, 150, 40, 55, 0};

    /**
     * The centre of a face's square on one axis, e.g. left 80 with size 40 gives 100.
     */
    private static float centre(DetectParams face, boolean x) {
        return (x ? face.getLeft() : face.getTop()) + face.getSize() / 2f;
    }

    @Test
    public void loadAndDetectPutsAFrameOnEachFace() throws Exception {
        EditScreen edit = new EditScreen(Pictures.picture(400, 300, LEFT_FACE, RIGHT_FACE));
        edit.assertFramesOnFaces(2);
        Drawable shown = edit.picture().getDrawable();
        // The 400-pixel picture keeps its width on screen, unlike the 2048-pixel one below, which
        // is halved.
        assertEquals(400, shown.getIntrinsicWidth());
        // The title and the progress follow the stage through the binding.
        ViewGroup screen = (ViewGroup) edit.fragment.requireView();
        assertEquals("Auto Face Stamp", ((TextView) screen.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, screen.getChildAt(1).getVisibility());
        for (int i = 0; i < 2; i++) {
            DetectParams face = edit.faces().get(i);
            // Each oval's centre lies under its frame.
            float[] oval = i == 0 ? LEFT_FACE : RIGHT_FACE;
            // The oval's centre must fall strictly inside the found square on both axes.
            assertTrue(face.getLeft() < oval[0] && oval[0] < face.getLeft() + face.getSize());
            assertTrue(face.getTop() < oval[1] && oval[1] < face.getTop() + face.getSize());
        }
    }

    /**
     * Adds a value only when it differs from the last one, so a repeated emission counts once.
     * HOME, HOME, PROGRESS_LOAD records just two values.
     */
    private static <T> void record(List<T> seen, T value) {
        if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(value)) {
            seen.add(value);
        }
    }

    @Test
    public void stagesGoLoadDetectEditWithTheirProgress() throws Exception {
        // Built directly, without a screen, so every LiveData change is observed from the first
        // one.
        EditImageViewModel viewModel = new EditImageViewModel(RuntimeEnvironment.getApplication());
        List<EditStage> stages = new ArrayList<>();
        List<Integer> texts = new ArrayList<>();
        List<Integer> progress = new ArrayList<>();
        // observeForever needs no lifecycle and delivers the current value at once, which is why
        // HOME leads the list.
        viewModel.getState().observeForever(stage -> record(stages, stage));
        viewModel.getProgressText().observeForever(text -> record(texts, text));
        viewModel.getProgressVisibility().observeForever(visibility -> record(progress, visibility));
        viewModel.load(RuntimeEnvironment.getApplication().getCacheDir(), RuntimeEnvironment.getApplication().getContentResolver(), Pictures.picture(200, 150));
        Pictures.idleUntil(() -> viewModel.getState().getValue() == EditStage.EDIT);
        assertEquals(Arrays.asList(EditStage.HOME, EditStage.PROGRESS_LOAD, EditStage.PROGRESS_DETECT, EditStage.EDIT), stages);
        assertEquals(Arrays.asList(R.string.app_name, R.string.progressLoad, R.string.progressDetection, R.string.app_name), texts);
        // Deduplication leaves a single VISIBLE entry, so the progress must stay visible through
        // both progress stages.
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.GONE), progress);
        // A picture with no skin-toned region ends with no faces.
        assertEquals(0, viewModel.getDetectParams().getValue().size());
    }

    @Test
    public void exifOrientationIsAppliedAndLargePicturesAreDownscaled() throws Exception {
        // Stored on its side: the oval stands upright only once turned 90 degrees clockwise.
        Uri sideways = Pictures.write(Pictures.draw(300, 200, new float[]{200, 100, 55, 40, 0}), Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(new File(sideways.getPath()));
        // Marks the JPEG as needing a 90-degree turn; saveAttributes writes the tag back into the
        // file.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        EditScreen edit = new EditScreen(sideways);
        Bitmap upright = edit.viewModel.getPreviewBitmap().getValue();
        // Stored as 300 by 200, the picture becomes 200 by 300 upright.
        assertEquals(200, upright.getWidth());
        assertEquals(300, upright.getHeight());
        assertEquals(1, edit.faces().size());
        // The oval's centre (200, 100) turns to (199 - 100, 200).
        assertEquals(99, centre(edit.faces().get(0), true), 25);
        assertEquals(200, centre(edit.faces().get(0), false), 25);

        EditScreen large = new EditScreen(Pictures.picture(2048, 1024, new float[]{1024, 512, 160, 220, 0}));
        // The preview is the detection image, with both sides halved.
        Bitmap detectImage = large.viewModel.getPreviewBitmap().getValue();
        assertEquals(1024, detectImage.getWidth());
        assertEquals(512, detectImage.getHeight());
        // Found on the full picture, placed on the half-size one: the box's left 864 and the
        // square's side 501 halve.
        DetectParams face = large.faces().get(0);
        // A tolerance of 3 covers rounding in the halved values.
        assertEquals(432, face.getLeft(), 3);
        assertEquals(250, face.getSize(), 3);
    }

    @Test
    public void pictureFrameWrapsThePictureUnlessGivenAHeightAndStopsAt640dp() throws Exception {
        EditScreen edit = new EditScreen(Pictures.picture(400, 300, LEFT_FACE));
        // The stamps recycler's parent is the frame that holds the picture.
        View frame = (View) edit.stamps().getParent();
        int width = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        // With an unspecified height the frame wraps the picture: a 400 by 300 picture at width
        // 400 gives 300.
        frame.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(300, frame.getMeasuredHeight());
        // An AT_MOST bound of 2000 still yields the wrapped 300.
        frame.measure(width, View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        assertEquals(300, frame.getMeasuredHeight());
        frame.measure(width, View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        // An exact 2000 is capped at 640dp, e.g. 1280 pixels at density 2.
        assertEquals((int) (640 * frame.getResources().getDisplayMetrics().density), frame.getMeasuredHeight());
    }

    @Test
    public void chooseEmojiMarksItAndMakesItTheStamp() throws Exception {
        EditScreen edit = new EditScreen(Pictures.picture(400, 300, LEFT_FACE));
        // Picks the third emoji of the first page.
        edit.chooseEmoji(2);
        RecyclerView grid = edit.grid();
        // The first item's badge stays hidden; only the chosen emoji is marked.
        assertFalse(EditScreen.badge(grid, 0).getVisibility() == View.VISIBLE);
        assertEquals(EmojiCatalog.INSTANCE.getEmojiGroups().get(0)[2], (int) edit.viewModel.getIconIdLiveData().getValue());
        edit.chooseEmoji(0);
        // Choosing another emoji clears the earlier mark.
        assertFalse(EditScreen.badge(grid, 2).getVisibility() == View.VISIBLE);
    }

    @Test
    public void tapStampsTheClosestFaceUnderItAndTapsAgainForTheFrame() throws Exception {
        // The two faces' squares overlap between the ovals.
        EditScreen edit = new EditScreen(Pictures.picture(400, 300, new float[]{100, 150, 30, 40, 0}, new float[]{180, 150, 30, 40, 0}));
        int emoji = EmojiCatalog.INSTANCE.getEmojiGroups().get(0)[1];
        List<DetectParams> faces = edit.faces();
        edit.tap(centre(faces.get(0), true), centre(faces.get(0), false));
        // Tapping before any emoji is chosen leaves the face at 0.
        assertEquals(0, faces.get(0).getId());
        edit.chooseEmoji(1);
        // Faces come in the order detection returns them, so left and right are told apart by
        // their left edges.
        DetectParams left = faces.get(0).getLeft() < faces.get(1).getLeft() ? faces.get(0) : faces.get(1);
        DetectParams right = left == faces.get(0) ? faces.get(1) : faces.get(0);
        // One pixel inside each edge of the overlap, so both points lie in both squares. The test
        // expects each tap to go to the face whose centre is nearer.
        float overlapLeft = right.getLeft() + 1, overlapRight = left.getLeft() + left.getSize() - 1;
        assertTrue(overlapLeft < overlapRight);
        edit.tap(overlapLeft, centre(left, false));
        assertEquals(emoji, left.getId());
        assertEquals(0, right.getId());
        edit.tap(overlapRight, centre(left, false));
        assertEquals(emoji, right.getId());
        RecyclerView stamps = edit.stamps();
        Pictures.idleUntil(() -> stamps.getChildCount() == 2);
        assertEquals(emoji, edit.viewModel.getStamps().getValue().get(0).getId());
        // Tapping a stamped face again while the same emoji is chosen turns it back to the frame:
        // id 0 on the face, and ic_draw_frame at its index in the stamps list.
        edit.tap(centre(left, true), centre(left, false));
        assertEquals(0, left.getId());
        assertEquals(R.drawable.ic_draw_frame, edit.viewModel.getStamps().getValue().get(faces.indexOf(left)).getId());
        // A tap beside every face changes nothing.
        edit.tap(390, 10);
        assertEquals(0, left.getId());
        assertEquals(emoji, right.getId());
    }

    @Test
    public void leftAndRightButtonsStampEveryFace() throws Exception {
        EditScreen edit = new EditScreen(Pictures.picture(400, 300, LEFT_FACE, RIGHT_FACE));
        // With no emoji chosen, the left button leaves every face at 0.
        edit.click(edit.leftButton());
        for (DetectParams face : edit.faces()) {
            assertEquals(0, face.getId());
        }
        edit.chooseEmoji(3);
        edit.click(edit.leftButton());
        for (DetectParams face : edit.faces()) {
            assertEquals(EmojiCatalog.INSTANCE.getEmojiGroups().get(0)[3], face.getId());
        }
        // Jumps to the third page without animation, then waits for the page callback to update
        // pagePos.
        edit.pager().setCurrentItem(2, false);
        Pictures.idleUntil(() -> edit.viewModel.getPagePos().getValue() == 2);
        edit.click(edit.rightButton());
        int[] page = EmojiCatalog.INSTANCE.getEmojiGroups().get(2);
        for (DetectParams face : edit.faces()) {
            // Only membership in the current page's emoji list is checked, not which emoji each
            // face gets.
            assertTrue(Arrays.stream(page).anyMatch(id -> id == face.getId()));
        }
    }

    @Test
    public void landscapeKeepsThePictureInViewToStampAndSave() throws Exception {
        EditScreen edit = new EditScreen(Pictures.picture(400, 300, LEFT_FACE, RIGHT_FACE)).landscape();
        float density = edit.activity.getResources().getDisplayMetrics().density;
        // After rotation the picture must still be at least 60dp tall.
        assertTrue(edit.picture().getHeight() >= 60 * density);
        // The emoji pages still show a full row.
        View emoji = edit.grid().getChildAt(0);
        // The first emoji item must end within the pager, so a full row shows.
        assertTrue(emoji.getBottom() <= edit.pager().getHeight());
        edit.assertFramesOnFaces(2);
        edit.chooseEmoji(1);
        DetectParams face = edit.faces().get(0);
        edit.tap(centre(face, true), centre(face, false));
        assertEquals(EmojiCatalog.INSTANCE.getEmojiGroups().get(0)[1], face.getId());
        edit.click(edit.fragment.requireView().findViewById(R.id.button_save));
        // Save from landscape must reach the save destination in the nav graph.
        assertEquals(R.id.save, Pictures.host(edit.activity).getNavController().getCurrentDestination().getId());
    }
}
