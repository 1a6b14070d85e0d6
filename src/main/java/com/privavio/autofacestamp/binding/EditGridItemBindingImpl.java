/*
 * Binds one edit grid cell: a FrameLayout root with an icon image and a selection badge. The
 * setters set separate dirty bits (handler 0x1, visible 0x2, imageResId 0x4), and markAllDirty
 * sets 0x8. executeBindings applies only the parts whose bit, or 0x8, is set. A click on the root
 * reaches handleClick through ClickListener source 1, which passes the current imageResId to the
 * handler's selectPage.
 */
package com.privavio.autofacestamp.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privavio.autofacestamp.listener.ClickListener;
import com.privavio.autofacestamp.ui.edit.EditPagesViewModel;

public class EditGridItemBindingImpl extends EditGridItemBinding
        implements ClickListener.ClickHandler
{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = null;
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final AppCompatImageView iconImage;
    // shown only while the item is selected
    @NonNull
    private final AppCompatImageView selectedBadge;
    @Nullable
    private final View.OnClickListener clickListener;

    private long dirtyFlags = -1L;

    public EditGridItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root FrameLayout, 1 the icon and 2 the badge.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIds));
    }
    private EditGridItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields: the bound values are plain properties, not observables, so
        // onFieldChange returns false.
        super(bindingComponent, root, 0);

        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconImage = (AppCompatImageView) bindings[1];
        this.iconImage.setTag(null);
        this.selectedBadge = (AppCompatImageView) bindings[2];
        this.selectedBadge.setTag(null);
        setRootTag(root);
        // listener implementations injected to the appropriate view
        this.clickListener = new ClickListener(this, 1);
        // invalidate all flags
        markAllDirty();
    }

    @Override
    public void setImageResId(@Nullable Integer imageResId) {
        this.imageResId = imageResId;
        synchronized (this) {
            // Bit 0x4 is tested together with 0x8 through the mask 0xc.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setVisible(@Nullable Boolean visible) {
        this.visible = visible;
        synchronized (this) {
            // Bit 0x2 is tested together with 0x8 through the mask 0xa.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable EditPagesViewModel handler) {
        this.handler = handler;
        synchronized (this) {
            // No mask in executeBindings tests 0x1. The handler is read only when a click arrives,
            // so a new handler takes effect without a view update.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void markAllDirty() {
        synchronized(this) {
            // The flags are assigned, dropping earlier bits. Since 0x8 is in every mask, every
            // part is re-applied anyway.
            dirtyFlags = 0x8L;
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
        Boolean visible = this.visible;
        Integer imageResId = this.imageResId;


        boolean visibleViewVISIBLEVisibility = false;
        int visibleViewVISIBLEViewGONE = 0;
        int imageResIdViewInt0 = 0;
        boolean visibleBoolean0 = false;

        // 0xa is 0x2 (visible changed) or 0x8 (full refresh).
        if ((dirtyFlagsLoc & 0xaL) != 0) {

            // safeUnbox turns a null Boolean into false.
            visibleBoolean0 = ViewDataBinding.safeUnbox(visible);
            if ((dirtyFlagsLoc & 0xaL) != 0) {
                if (visibleBoolean0) {
                    dirtyFlagsLoc |= 0x20L;
                }
                else {
                    dirtyFlagsLoc |= 0x10L;
                }
            }
                // true maps to VISIBLE, while false or null maps to GONE. A hidden badge therefore
                // takes no layout space.
                visibleViewVISIBLEVisibility = visibleBoolean0;
                if (visibleViewVISIBLEVisibility) {
                    visibleViewVISIBLEViewGONE = View.VISIBLE;
                }
                else {
                    visibleViewVISIBLEViewGONE = View.GONE;
                }
        }
        // 0xc is 0x4 (icon changed) or 0x8 (full refresh).
        if ((dirtyFlagsLoc & 0xcL) != 0) {

                // A null id leaves the value at 0.
                if (imageResId != null) {
                    imageResIdViewInt0 = imageResId.intValue();
                }
        }
        if ((dirtyFlagsLoc & 0x8L) != 0) {
            // The click listener is attached only on a full refresh. It reads the handler and id
            // when clicked, not when attached.
            this.rootLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlagsLoc & 0xcL) != 0) {
            this.iconImage.setImageResource(imageResIdViewInt0);
        }
        if ((dirtyFlagsLoc & 0xaL) != 0) {
            this.selectedBadge.setVisibility(visibleViewVISIBLEViewGONE);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Listener Stub Implementations
    // callback impls for each listener feedback method
    @Override
    public final void handleClick(int sourceId, View view) {
        // localize variables for thread safety
        EditPagesViewModel handler = this.handler;
        // Read at click time, so the id passed on matches the icon the item currently shows. It
        // may be null.
        Integer imageResId = this.imageResId;
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler.selectPage(...)




        // handler != null
        handlerJavaLangObjectNull = (handler) != (null);
        // A click with no handler set is ignored.
        if (handlerJavaLangObjectNull) {


            // The Integer is passed unchanged, including when it is null.
            handler.selectPage(imageResId);
        }
    }

}
