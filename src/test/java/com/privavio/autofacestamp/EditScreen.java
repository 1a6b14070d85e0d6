/*
 * Wraps a started MainActivity that shows the edit destination, so tests can act through its views
 * and then check the EditImageViewModel. Construction waits until the view model's stage is EDIT,
 * then draws a frame, so faces are already present when a test begins. Several views are reached
 * by their position within a parent, so these helpers depend on the child order of the edit
 * layouts. Taps are given in detection-image coordinates and mapped through the picture's image
 * matrix before they are dispatched.
 */
package com.privavio.autofacestamp;

import static org.junit.Assert.assertEquals;

import android.graphics.Matrix;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.privavio.autofacestamp.ui.edit.DetectParams;
import com.privavio.autofacestamp.ui.edit.DrawImageView;
import com.privavio.autofacestamp.ui.edit.EditFragment;
import com.privavio.autofacestamp.ui.edit.EditStage;
import com.privavio.autofacestamp.ui.edit.EditImageViewModel;

import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The edit screen of an app started on a picture, driven as a user would.
 */
final class EditScreen {

    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    final EditFragment fragment;
    /**
     * Using the fragment as owner returns the same instance the fragment itself gets from
     * ViewModelProvider.
     */
    final EditImageViewModel viewModel;

    EditScreen(Uri picture) {
        this(Pictures.share(picture));
    }

    private EditScreen(ActivityController<MainActivity> controller) {
        this.controller = controller;
        activity = controller.get();
        fragment = (EditFragment) Pictures.current(activity);
        viewModel = new ViewModelProvider(fragment).get(EditImageViewModel.class);
        // Returns only once detection has produced the face list the tests then read.
        Pictures.idleUntil(() -> viewModel.getState().getValue() == EditStage.EDIT);
        Pictures.drawFrame(activity);
    }

    /**
     * Turns the device to landscape; the edit screen comes back on the same view model.
     */
    EditScreen landscape() {
        Pictures.landscape(controller);
        // Re-creation replaces the activity's fragment and views, so a new wrapper looks them up
        // again on the same controller.
        return new EditScreen(controller);
    }

    List<DetectParams> faces() {
        // The view model's own list, so tests see id changes that taps make on these same objects.
        return viewModel.getDetectParams().getValue();
    }

    RecyclerView stamps() {
        return fragment.requireView().findViewById(R.id.drawRecyclerView);
    }

    DrawImageView picture() {
        // Relies on the picture view being the first child of the frame that also holds the stamps
        // recycler.
        return (DrawImageView) ((ViewGroup) stamps().getParent()).getChildAt(0);
    }

    /**
     * Where a point of the detection image shows in the picture's view.
     */
    float[] onScreen(float x, float y) {
        float[] point = {x, y};
        Matrix matrix = picture().getImageMatrix();
        // mapPoints rewrites the array in place. A matrix that scales by 2 and translates by 10
        // turns (100, 150) into (210, 310).
        matrix.mapPoints(point);
        return point;
    }

    /**
     * Checks that each of the faces has its frame marker on it, placed and sized through the
     * picture's image matrix.
     */
    void assertFramesOnFaces(int count) {
        assertEquals(count, faces().size());
        RecyclerView stamps = stamps();
        // Children can lag behind the list, so this waits until the recycler has laid out count of
        // them.
        Pictures.idleUntil(() -> stamps.getChildCount() == count);
        for (int i = 0; i < count; i++) {
            View frame = stamps.getChildAt(i);
            DetectParams face = faces().get(i);
            float[] corner = onScreen(face.getLeft(), face.getTop());
            float[] far = onScreen(face.getLeft() + face.getSize(), face.getTop() + face.getSize());
            // A frame's on-screen corner is its layout position plus its translation. The
            // tolerance of one pixel covers rounding.
            assertEquals(corner[0], frame.getLeft() + frame.getTranslationX(), 1);
            assertEquals(corner[1], frame.getTop() + frame.getTranslationY(), 1);
            // Only the width is compared with the mapped side of the square.
            assertEquals(far[0] - corner[0], frame.getLayoutParams().width, 1);
        }
    }

    void tap(float x, float y) {
        float[] point = onScreen(x, y);
        long now = SystemClock.uptimeMillis();
        // A DOWN then an UP at the same time and place form one tap. The picture's touch listener
        // passes both events to the view model.
        picture().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        picture().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point[0], point[1], 0));
        Pictures.idleUntil(() -> true);
    }

    void click(View button) {
        button.performClick();
        Pictures.idleUntil(() -> true);
    }

    View leftButton() {
        // The left and right buttons are the first and third children of button_save's parent.
        return ((ViewGroup) fragment.requireView().findViewById(R.id.button_save).getParent()).getChildAt(0);
    }

    View rightButton() {
        return ((ViewGroup) fragment.requireView().findViewById(R.id.button_save).getParent()).getChildAt(2);
    }

    ViewPager2 pager() {
        return fragment.requireView().findViewById(R.id.viewPager);
    }

    /**
     * The grid of the pager's current page, once it shows its emoji.
     */
    RecyclerView grid() {
        // ViewPager2's first child is its internal RecyclerView, whose holders contain the pages.
        RecyclerView pages = (RecyclerView) pager().getChildAt(0);
        Pictures.idleUntil(() -> {
            RecyclerView.ViewHolder page = pages.findViewHolderForAdapterPosition(pager().getCurrentItem());
            // Ready once the current page's holder exists, its view has a child, and that child,
            // the emoji grid, has laid out at least one item.
            return page != null && ((ViewGroup) page.itemView).getChildCount() > 0 && ((RecyclerView) ((ViewGroup) page.itemView).getChildAt(0)).getChildCount() > 0;
        });
        return (RecyclerView) ((ViewGroup) pages.findViewHolderForAdapterPosition(pager().getCurrentItem()).itemView).getChildAt(0);
    }

    /**
     * Taps the emoji at the position in the current page and waits for the grid to mark it.
     */
    void chooseEmoji(int position) {
        RecyclerView grid = grid();
        // Clicks by child index, which matches the adapter position while the grid is scrolled to
        // its top.
        grid.getChildAt(position).performClick();
        Pictures.idleUntil(() -> badge(grid, position).getVisibility() == View.VISIBLE);
    }

    static View badge(RecyclerView grid, int position) {
        // The badge is the second child of an emoji item.
        return ((ViewGroup) grid.getChildAt(position)).getChildAt(1);
    }
}
