/*
 * Binds a layout whose root is a single RecyclerView, with nothing bound to it. The constructor
 * maps and untags the view, then marks the binding dirty. executeBindings only clears the flag, so
 * hasPendingBindings turns false after the first pass.
 */
package com.privavio.autofacestamp.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerBindingImpl extends ViewBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = null;
    /**
     * Starts with every bit set so the binding counts as pending. markAllDirty in the constructor
     * then replaces the value with 0x1.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final RecyclerView recyclerView;

    public RecyclerBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: index 0 is the root RecyclerView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewIds));
    }
    private RecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0);

        this.recyclerView = (RecyclerView) bindings[0];
        this.recyclerView.setTag(null);
        setRootTag(root);
        // invalidate all flags
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag under the lock is the whole binding pass; nothing is written to
            // the view.
            this.dirtyFlags = 0;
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
}
