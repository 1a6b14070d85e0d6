/*
 * Binds an EditImageViewModel to the edit screen. Three LiveData are observed under local ids 0–2
 * (progress text, preview bitmap, progress visibility), and each change sets its own dirty bit;
 * setViewModel sets 0x8 and markAllDirty sets 0x10. executeBindings takes the flags, then
 * re-fetches and re-registers only the LiveData whose bit, or 0x8 or 0x10, is set. It writes the
 * values into the title, preview image and progress layout. Left and right button clicks return
 * through handleClick with source ids 1 and 2 and are forwarded to the view model.
 */
package com.privavio.autofacestamp.binding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.privavio.autofacestamp.R;
import com.privavio.autofacestamp.listener.ClickListener;
import com.privavio.autofacestamp.extensions.BindingAdapters;
import com.privavio.autofacestamp.ui.edit.DrawImageView;
import com.privavio.autofacestamp.ui.edit.EditImageViewModel;

public class EditBindingImpl extends EditBinding implements
        ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final LinearLayout progressLayout;
    @NonNull
    private final TextView titleText;
    @Nullable
    private final View.OnClickListener firstClickListener, secondClickListener;

    private long dirtyFlags = -1L;

    static {
        // Slots 0–5 hold tagged views (cleared in the constructor). These four views are found by
        // id instead and fill slots 6–9 of the 10-slot array.
        viewIds.put(R.id.drawRecyclerView, 6);
        viewIds.put(R.id.tabLayout, 7);
        viewIds.put(R.id.viewPager, 8);
        viewIds.put(R.id.button_save, 9);
    }

    public EditBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 10 slots: 0 content, 1 drawImageView, 2 progress, 3 title, 4 left, 5
        // right, and 6–9 from viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewIds));
    }
    private EditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one per observed LiveData. Slot 9, the button_save view, becomes
        // centerButton.
        super(
                bindingComponent,
                root,
                3,
                (LinearLayout) bindings[4],
                (LinearLayout) bindings[9],
                (LinearLayout) bindings[5],
                (DrawImageView) bindings[1],
                (RecyclerView) bindings[6],
                (TabLayout) bindings[7],
                (ViewPager2) bindings[8]
                );

        // Only tagged views have their tags cleared. The center button, recycler, tabs and pager
        // were found by id and carry no binding tag.
        this.leftButton.setTag(null);
        this.rightButton.setTag(null);
        this.drawImageView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.progressLayout = (LinearLayout) bindings[2];
        this.progressLayout.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        setRootTag(root);
        // listener implementations injected to the appropriate view
        this.firstClickListener = new ClickListener(this, 1);
        // Source id 1 goes to the left button and 2 to the right button (attached in
        // executeBindings). Each id selects the matching case in handleClick.
        this.secondClickListener = new ClickListener(this, 2);

        // invalidate all flags
        markAllDirty();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration: 0 is progress text, 1 is
        // preview bitmap and 2 is progress visibility. Any other id returns false, so no rebind
        // follows.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((LiveData<Integer>) object, fieldId);
            case 1 :
                return onBitmapChanged((LiveData<Bitmap>) object, fieldId);
            case 2 :
                return onVisibilityChanged((LiveData<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onTitleChanged(LiveData<Integer> liveData, int fieldId) {
        // Only fieldId 0 counts as a change. Any other id returns false and schedules nothing.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Returning true makes the base class schedule a rebind, and executeBindings serves it
            // through bit 0x1.
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onBitmapChanged(LiveData<Bitmap> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x2 feeds only the preview image, through the mask 0x1a.
            dirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onVisibilityChanged(LiveData<Integer> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x4 feeds only the progress layout, through the mask 0x1c.
            dirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable EditImageViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // A new view model means all three LiveData must be fetched again, which is why every
            // per-value mask in executeBindings includes 0x8.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void markAllDirty() {
        synchronized(this) {
            // 0x10 is the only bit that attaches the click listeners, and it is part of every
            // other mask too.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        long dirtyFlagsLoc = dirtyFlags;
        EditImageViewModel viewModel = this.viewModel;
        LiveData<Bitmap> viewModelPreviewBitmap = null;
        int viewModelProgressTextViewInt0 = 0;
        LiveData<Integer> viewModelProgressVisibility = null;
        LiveData<Integer> viewModelProgressText = null;
        Bitmap viewModelPreviewBitmapValue = null;
        int viewModelProgressVisibilityViewInt1 = 0;

        // 0x1f is the union of all five bits.
        if ((dirtyFlagsLoc & 0x1fL) != 0) {

            // 0x19 is 0x1 (text changed), 0x8 (new view model) and 0x10 (full refresh). For
            // example, if only the bitmap changed (0x2), then 0x2 & 0x19 = 0 and the title is
            // neither re-read nor rewritten.
            if ((dirtyFlagsLoc & 0x19L) != 0) {
                viewModelProgressText = viewModel != null ? viewModel.getProgressText() : null;
                // Registering under id 0 moves the observer to the LiveData currently returned, so
                // later changes reach onTitleChanged.
                updateLiveDataRegistration(0, viewModelProgressText);


                if (viewModelProgressText != null) {
                    // safeUnbox turns a null value into 0.
                    viewModelProgressTextViewInt0 = ViewDataBinding.safeUnbox(viewModelProgressText.getValue());
                }
            }
            // 0x1a is 0x2 (bitmap changed), 0x8 and 0x10.
            if ((dirtyFlagsLoc & 0x1aL) != 0) {
                viewModelPreviewBitmap = viewModel != null ? viewModel.getPreviewBitmap() : null;
                updateLiveDataRegistration(1, viewModelPreviewBitmap);


                if (viewModelPreviewBitmap != null) {
                    viewModelPreviewBitmapValue = viewModelPreviewBitmap.getValue();
                }
            }
            // 0x1c is 0x4 (visibility changed), 0x8 and 0x10.
            if ((dirtyFlagsLoc & 0x1cL) != 0) {
                viewModelProgressVisibility = viewModel != null ? viewModel.getProgressVisibility() : null;
                updateLiveDataRegistration(2, viewModelProgressVisibility);


                if (viewModelProgressVisibility != null) {
                    viewModelProgressVisibilityViewInt1 = ViewDataBinding.safeUnbox(viewModelProgressVisibility.getValue());
                }
            }
        }
        // Listeners are attached only on a full refresh. They read viewModel when clicked, so a
        // later setViewModel needs no reattachment.
        if ((dirtyFlagsLoc & 0x10L) != 0) {

            this.leftButton.setOnClickListener(this.firstClickListener);
            this.rightButton.setOnClickListener(this.secondClickListener);
        }
        if ((dirtyFlagsLoc & 0x1aL) != 0) {

            // A null view model, a null LiveData or an unset value all pass a null bitmap here.
            BindingAdapters.setImageBitmap(this.drawImageView, viewModelPreviewBitmapValue);
        }
        if ((dirtyFlagsLoc & 0x1cL) != 0) {

            // The unboxed int goes straight to setVisibility. A null value becomes 0, which equals
            // View.VISIBLE.
            this.progressLayout.setVisibility(viewModelProgressVisibilityViewInt1);
        }
        if ((dirtyFlagsLoc & 0x19L) != 0) {

            // setText(int) treats the value as a string resource id, not as text to display.
            this.titleText.setText(viewModelProgressTextViewInt0);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    // Listener Stub Implementations
    // callback impls for each listener feedback method
    @Override
    public final void handleClick(int sourceId, View view) {
        // The ids match those given to the ClickListeners in the constructor.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                EditImageViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click that arrives before any view model is set is ignored.
                if (viewModelJavaLangObjectNull) {


                    viewModel.applyIconToSelected();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                EditImageViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // The right button follows the same rule: with no view model, nothing happens.
                if (viewModelJavaLangObjectNull) {


                    viewModel.applyPageIconToAll();
                }
                break;
            }
        }
    }
}
