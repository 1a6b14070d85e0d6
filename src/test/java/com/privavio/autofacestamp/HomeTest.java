/*
 * Robolectric tests of MainActivity's home screen: each test starts a fresh activity, finds the
 * home fragment's view through the Pictures helpers, and clicks its first or second child. They
 * then check the intent that was started, the demo dialog, the navigation destination and the
 * "uri" argument that the edit destination receives. The helpers find the two actions by child
 * position, so the home layout must keep them as its root's first two children in both
 * orientations.
 */
package com.privavio.autofacestamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.privavio.autofacestamp.binding.HomeItemAltBindingImpl;
import com.privavio.autofacestamp.binding.HomeItemBindingImpl;
import com.privavio.autofacestamp.ui.edit.EditStage;
import com.privavio.autofacestamp.ui.edit.EditImageViewModel;
import com.privavio.autofacestamp.ui.home.DemoImageDialog;
import com.privavio.autofacestamp.ui.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Native graphics makes Bitmap drawing, compressing and decoding real, which the PNG files written
 * by Pictures.picture and the sample-picture check depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    /**
     * setup() drives the activity through create, start, resume and visible, so the home fragment
     * already has a view when this returns.
     */
    private static ActivityController<MainActivity> start() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Pictures.current is the nav host's primary navigation fragment; requireView throws if that
     * fragment has no view yet.
     */
    private static View home(MainActivity activity) {
        return Pictures.current(activity).requireView();
    }

    /**
     * The first child of the home layout's root is the action that starts the picture picker, as
     * pick() asserts.
     */
    private static View primary(MainActivity activity) {
        return ((ViewGroup) home(activity)).getChildAt(0);
    }

    /**
     * The second child starts the store page on a click and opens the demo dialog on a long click.
     */
    private static View secondary(MainActivity activity) {
        return ((ViewGroup) home(activity)).getChildAt(1);
    }

    private static int destination(MainActivity activity) {
        // One idle pass of the main looper lets posted navigation run, so the id reflects the
        // latest click or result.
        Pictures.idleUntil(() -> true);
        return Pictures.host(activity).getNavController().getCurrentDestination().getId();
    }

    private static String editUri(MainActivity activity) {
        // The "uri" argument is null on the home screen and holds the picture's URI string on the
        // edit screen.
        return Pictures.current(activity).requireArguments().getString("uri");
    }

    /**
     * Clicks the primary button and checks the picker it starts.
     */
    private static ShadowActivity.IntentForResult pick(MainActivity activity) {
        primary(activity).performClick();
        Pictures.idleUntil(() -> true);
        // getNextStartedActivityForResult removes the intent it returns, so each call sees only
        // the picker started by this click; the caller needs it to deliver a result.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        return picker;
    }

    @Test
    public void startShowsHome() {
        MainActivity activity = start().get();
        assertTrue(Pictures.current(activity) instanceof HomeFragment);
        // setRootTag stores the binding as the root view's tag, so its class shows which layout
        // was inflated: HomeItemBindingImpl here, and HomeItemAltBindingImpl in landscape.
        assertTrue(home(activity).getTag() instanceof HomeItemBindingImpl);
        assertEquals(R.id.home, destination(activity));
        assertNull(Pictures.current(activity).requireArguments().getString("uri"));
    }

    @Test
    public void pickedPictureOpensInEditAndCancelStaysHome() throws Exception {
        MainActivity activity = start().get();
        ShadowActivity.IntentForResult picker = pick(activity);
        // A cancelled result with null data must leave navigation on home.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals(R.id.home, destination(activity));

        Uri picture = Pictures.picture(200, 150);
        // A second pick is needed because the first picker was already answered; this time the
        // result carries the 200x150 PNG file URI.
        shadowOf(activity).receiveResult(pick(activity).intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(R.id.edit, destination(activity));
        assertEquals(picture.toString(), editUri(activity));
    }

    @Test
    public void secondaryClickOpensTheStorePage() {
        MainActivity activity = start().get();
        secondary(activity).performClick();
        Pictures.idleUntil(() -> true);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.privavio.autofacestamp", rate.getDataString());
    }

    private static AlertDialog demoDialog(MainActivity activity) {
        // performLongClick returns true only when a long-click listener consumed the event.
        assertTrue(secondary(activity).performLongClick());
        Pictures.idleUntil(() -> true);
        // The dialog is added to the nav host's child fragment manager under the tag
        // "dialog_demo".
        DialogFragment dialog = (DialogFragment) Pictures.host(activity).getChildFragmentManager().findFragmentByTag("dialog_demo");
        assertTrue(dialog instanceof DemoImageDialog);
        // getLatestDialog returns the most recently shown dialog, so the buttons belong to this
        // demo dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void longClickOffersASamplePicture() {
        MainActivity activity = start().get();
        demoDialog(activity).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(R.id.home, destination(activity));

        demoDialog(activity).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(R.id.edit, destination(activity));
        // The regex accepts any of the four sample drawables.
        assertTrue(editUri(activity).matches("android\\.resource://com\\.privavio\\.autofacestamp/drawable/sample0[1-4]"));
        // The sample is a placeholder with one skin-toned oval, found as one face.
        EditImageViewModel edit = new ViewModelProvider(Pictures.current(activity)).get(EditImageViewModel.class);
        // Detection is not finished when navigation lands; this waits, up to idleUntil's 20 second
        // limit, for the stage to reach EDIT.
        Pictures.idleUntil(() -> edit.getState().getValue() == EditStage.EDIT);
        assertEquals(1, edit.getDetectParams().getValue().size());
    }

    @Test
    public void landscapeHomeOffersTheSameActions() {
        // Pictures.landscape relaunches the activity with the "+land" qualifier, so the returned
        // activity is the new instance.
        MainActivity activity = Pictures.landscape(start());
        assertTrue(home(activity).getTag() instanceof HomeItemAltBindingImpl);
        Pictures.idleUntil(() -> true);
        // pick asserts the picker's action and MIME type, so the landscape layout's first child
        // must start the same picker.
        pick(activity);
        secondary(activity).performClick();
        Pictures.idleUntil(() -> true);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        demoDialog(activity);
    }

    @Test
    public void sharedPictureOpensInEdit() throws Exception {
        Uri picture = Pictures.picture(200, 150);
        // The app is started with an ACTION_SEND intent carrying the picture as EXTRA_STREAM, and
        // it reaches edit with no home interaction.
        MainActivity activity = Pictures.share(picture).get();
        assertEquals(R.id.edit, destination(activity));
        assertEquals(picture.toString(), editUri(activity));
    }
}
