/*
 * Binds a DrawIcon to the single ImageView that is the root of the draw_icon layout. setEditState
 * and markAllDirty set bits in dirtyFlags under the instance lock, then request a rebind.
 * executeBindings later takes and clears those bits. It reads the icon's id, size, translation and
 * rotation, and pushes them to the ImageView. hasPendingBindings reports whether a bit is still
 * waiting to be consumed.
 */
package com.privavio.autofacestamp.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privavio.autofacestamp.extensions.BindingAdapters;
import com.privavio.autofacestamp.ui.edit.DrawIcon;

public class DrawIconBindingImpl extends DrawIconBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sparseIncludes = null;
    @NonNull
    private final ImageView imageView;
    /**
     * -1L sets every bit, so the binding counts as pending from the start. The constructor then
     * replaces the value with 0x2 through markAllDirty.
     */
    private long dirtyFlags = -1L;

    public DrawIconBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is mapped: index 0 is the root ImageView. The layout has no includes and no
        // views located by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, sparseIncludes));
    }
    private DrawIconBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.imageView = (ImageView) bindings[0];
        // The view's tag is cleared once the view has been mapped into the bindings array.
        this.imageView.setTag(null);
        setRootTag(root);
        // invalidate all flags
        markAllDirty();
    }

    @Override
    public void setEditState(@Nullable DrawIcon editState) {
        this.editState = editState;
        synchronized (this) {
            // Bit 0x1 means a new editState. Taking the lock keeps this update from interleaving
            // with executeBindings, which swaps the flags out.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void markAllDirty() {
        synchronized(this) {
            // The flags are assigned, not OR-ed: 0x2 is the full-refresh bit, and the mask 3 in
            // executeBindings covers both it and 0x1.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing it under the lock means a setter that runs during
            // binding sets a fresh bit and triggers another pass. Its change is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        long dirtyFlagsLoc = dirtyFlags;
        int editStateId = 0;
        float editStateTransY = 0.0F;
        int editStateHeight = 0;
        float editStateTransX = 0.0F;
        int editStateWidth = 0;
        float editStateRotation = 0.0F;

        // Mask 3 is 0x1 (new editState) or 0x2 (full refresh). Right after construction the flags
        // are 0x2, and 0x2 & 3 = 2, so the icon is applied.
        if ((dirtyFlagsLoc & 3L) != 0) {
            DrawIcon editState = this.editState;

            if ((dirtyFlagsLoc & 3L) != 0) {
                // With a null editState every local stays at 0. The view then gets resource 0,
                // width and height 0, and no rotation or translation.
                if (editState != null) {
                    editStateId = editState.getId();
                }
            }



            if ((dirtyFlagsLoc & 3L) != 0) {

                    if (editState != null) {
                        editStateTransY = editState.getTransY();
                        editStateHeight = editState.getHeight();
                        editStateTransX = editState.getTransX();
                        editStateWidth = editState.getWidth();
                        editStateRotation = editState.getRotation();
                    }

            }

        }
        if ((dirtyFlagsLoc & 3L) != 0) {

            // setRotation and setTranslationX/Y need API 11. Below that level only the image and
            // size adapters run.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.imageView.setRotation(editStateRotation);
                this.imageView.setTranslationX(editStateTransX);
                this.imageView.setTranslationY(editStateTransY);
            }
            BindingAdapters.setImageResource(this.imageView, editStateId);
            BindingAdapters.setHeight(this.imageView, editStateHeight);
            BindingAdapters.setWidth(this.imageView, editStateWidth);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A set bit means executeBindings has not yet consumed a change.
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change can require a rebind.
        return false;
    }
}
