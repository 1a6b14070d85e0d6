/*
 * Connects the save screen's views to a SaveViewModel through a bitmask of pending work held in
 * mDirtyFlags. Each watched LiveData sets its own bit when it changes, by way of onFieldChange.
 * setSaveHandler sets the handler bit. executeBindings then takes and clears the mask under the
 * lock, re-reads only the LiveData whose bits are set, re-registers them, and pushes the values
 * into the views. Clicks on the save and cancel layouts go through ClickListener instances into
 * handleClick, which forwards them to the current handler.
 */
package com.privavio.autofacestamp.binding;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.privavio.autofacestamp.R;
import com.privavio.autofacestamp.extensions.BindingAdapters;
import com.privavio.autofacestamp.listener.ClickListener;
import com.privavio.autofacestamp.ui.save.SaveViewModel;

@SuppressWarnings("CanBeFinal")
public class SaveFragmentBinding extends SaveBinding implements ClickListener.ClickHandler {

    /**
     * Filled in the static block at the end: there are no included layouts, and only
     * save_coordinator is found by id, into slot 8.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final AppCompatImageView previewImage;
    @NonNull
    private final LinearLayout actionLayout;
    @NonNull
    private final ProgressBar progressBar;
    @NonNull
    private final AppCompatImageView closeImage;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final LinearLayout saveButton;
    @NonNull
    private final LinearLayout cancelButton;
    @Nullable
    private final View.OnClickListener onCancelClickListener;
    @Nullable
    private final View.OnClickListener onSaveClickListener;
    // Dirty bits: 0x1 title, 0x2 preview, 0x4 action, 0x8 close, 0x10 progress, 0x20 handler, 0x40 listeners
    private long mDirtyFlags = -1L;

    /**
     * mapBindings collects 9 views: slots 0 to 7 are the views captured below, and slot 8 is the
     * coordinator found through sViewsWithIds.
     */
    public SaveFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private SaveFragmentBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, Object[] bindings) {
        // The 5 passed up is the number of LiveData slots (local ids 0 to 4) that
        // updateLiveDataRegistration and onFieldChange use.
        super(bindingComponent, root, 5, (CoordinatorLayout) bindings[8]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        previewImage = (AppCompatImageView) bindings[1];
        previewImage.setTag(null);
        actionLayout = (LinearLayout) bindings[2];
        actionLayout.setTag(null);
        progressBar = (ProgressBar) bindings[3];
        progressBar.setTag(null);
        closeImage = (AppCompatImageView) bindings[4];
        closeImage.setTag(null);
        titleText = (TextView) bindings[5];
        titleText.setTag(null);
        saveButton = (LinearLayout) bindings[6];
        saveButton.setTag(null);
        cancelButton = (LinearLayout) bindings[7];
        cancelButton.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Ids 1 and 2 are the source ids that handleClick switches on; changing one here means
        // changing its case there too.
        onCancelClickListener = new ClickListener(this, 2);
        onSaveClickListener = new ClickListener(this, 1);
        // Replaces the starting all-ones mask with just 0x40, so the first pass only attaches the
        // click listeners. Views fed by LiveData wait until setSaveHandler sets 0x20.
        resetDirtyFlags();
    }

    /**
     * For LiveData, fieldId 0 means the value itself changed. The four handlers below follow the
     * same pattern, each with its own bit. Returning true asks the base class to schedule a
     * rebind.
     */
    private boolean onCloseVisibilityChanged(MediatorLiveData<Integer> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onProgressVisibilityChanged(MediatorLiveData<Integer> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleChanged(MediatorLiveData<Integer> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onActionVisibilityChanged(MediatorLiveData<Integer> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onPreviewImageChanged(MutableLiveData<Bitmap> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 is part of every read mask in executeBindings, so a new handler makes all five
     * LiveData be fetched again and re-registered.
     */
    @Override
    public void setSaveHandler(@Nullable SaveViewModel saveHandler) {
        this.saveHandler = saveHandler;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Sets only the listener bit, so the next pass attaches the click listeners.
     */
    public void resetDirtyFlags() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * The field is read once into a local so the null check and the call see the same handler. A
     * null handler drops the click, and any id other than 1 or 2 is ignored.
     */
    @Override
    public final void handleClick(int sourceId, View callbackArg0) {
        switch (sourceId) {
            case 1: {
                final SaveViewModel saveHandler = this.saveHandler;
                final boolean saveHandlerNotNull = (saveHandler != null);
                if (saveHandlerNotNull) {
                    saveHandler.onSaveClick();
                }
                break;
            }
            case 2: {
                final SaveViewModel saveHandler = this.saveHandler;
                final boolean saveHandlerNotNull = (saveHandler != null);
                if (saveHandlerNotNull) {
                    saveHandler.onCancelClick();
                }
                break;
            }
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The mask is copied and cleared in one locked step, so a change that arrives during
            // the pass sets a fresh bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        int textId = 0;
        SaveViewModel saveHandler = this.saveHandler;
        int actionVisibility = 0;
        int closeVisibility = 0;
        Bitmap previewBitmap = null;
        int progressVisibility = 0;

        // Each mask is one view's bit plus 0x20 (handler) and 0x40. For example, 0x61 is 0x40,
        // 0x20 and 0x1 together. If only the title changed, the mask is 0x1: only the 0x61 branch
        // runs, because 0x1 & 0x62 is 0.
        if ((dirtyFlags & 0x7fL) != 0L) {
            if ((dirtyFlags & 0x61L) != 0L) {
                LiveData<Integer> title = null;
                if (saveHandler != null) {
                    title = saveHandler.getTitleRes();
                }
                // Moves the observer in slot 0 to the current title LiveData, or to none when
                // there is no handler, so later changes reach onFieldChange case 0.
                updateLiveDataRegistration(0, title);
                // safeUnbox turns a missing value into 0.
                textId = safeUnbox(title != null ? title.getValue() : null);
            }
            if ((dirtyFlags & 0x62L) != 0L) {
                LiveData<Bitmap> previewImageLiveData = null;
                if (saveHandler != null) {
                    previewImageLiveData = saveHandler.getPreviewBitmap();
                }
                updateLiveDataRegistration(1, previewImageLiveData);
                if (previewImageLiveData != null) {
                    previewBitmap = previewImageLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x64L) != 0L) {
                LiveData<Integer> actionVisibilityLiveData = null;
                if (saveHandler != null) {
                    actionVisibilityLiveData = saveHandler.getActionVisibility();
                }
                updateLiveDataRegistration(2, actionVisibilityLiveData);
                actionVisibility = safeUnbox(actionVisibilityLiveData != null ? actionVisibilityLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x68L) != 0L) {
                LiveData<Integer> closeVisibilityLiveData = null;
                if (saveHandler != null) {
                    closeVisibilityLiveData = saveHandler.getCloseVisibility();
                }
                updateLiveDataRegistration(3, closeVisibilityLiveData);
                closeVisibility = safeUnbox(closeVisibilityLiveData != null ? closeVisibilityLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x70L) != 0L) {
                LiveData<Integer> progressVisibilityLiveData = null;
                if (saveHandler != null) {
                    progressVisibilityLiveData = saveHandler.getProgressVisibility();
                }
                updateLiveDataRegistration(4, progressVisibilityLiveData);
                progressVisibility = safeUnbox(progressVisibilityLiveData != null ? progressVisibilityLiveData.getValue() : null);
            }
        }
        // Each view is written only under the same mask that recomputed its value, so the default
        // locals above are never pushed to a view that was not refreshed.
        if ((dirtyFlags & 0x62L) != 0L) {
            BindingAdapters.setImageBitmap(this.previewImage, previewBitmap);
        }
        if ((dirtyFlags & 0x64L) != 0L) {
            this.actionLayout.setVisibility(actionVisibility);
        }
        if ((dirtyFlags & 0x70L) != 0L) {
            this.progressBar.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x68L) != 0L) {
            this.closeImage.setVisibility(closeVisibility);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            this.titleText.setText(textId);
        }
        // Listeners are attached only on a pass that follows resetDirtyFlags.
        if ((dirtyFlags & 0x40L) != 0L) {
            this.saveButton.setOnClickListener(onSaveClickListener);
            this.cancelButton.setOnClickListener(onCancelClickListener);
        }
    }

    /**
     * Any bit still set, including the listener bit, counts as pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The local ids match the registration slots in executeBindings: 0 title, 1 preview, 2 action,
     * 3 close, 4 progress. Any other id reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onTitleChanged((MediatorLiveData<Integer>) object, fieldId);
            }
            case 1: {
                return onPreviewImageChanged((MutableLiveData<Bitmap>) object, fieldId);
            }
            case 2: {
                return onActionVisibilityChanged((MediatorLiveData<Integer>) object, fieldId);
            }
            case 3: {
                return onCloseVisibilityChanged((MediatorLiveData<Integer>) object, fieldId);
            }
            case 4: {
                return onProgressVisibilityChanged((MediatorLiveData<Integer>) object, fieldId);
            }
        }
        return false;
    }

    static {
        // Slot 8 here matches the bindings[8] cast passed to the superclass constructor.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.save_coordinator, 8);
    }
}
