/*
 * Declares the binding for the edit_grid_item layout. It holds an icon resource id, a selected
 * flag and the EditPagesViewModel that receives clicks. Each has an abstract setter that the
 * subclass implements to record the value and schedule a rebind. The inflate factories pass
 * R.layout.edit_grid_item to ViewDataBinding.inflateInternal.
 */
package com.privavio.autofacestamp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privavio.autofacestamp.R;
import com.privavio.autofacestamp.ui.edit.EditPagesViewModel;

abstract public class EditGridItemBinding extends ViewDataBinding {

    /**
     * The subclass shows resource 0 when this is null, and hands the same, possibly null, value to
     * the handler on a click.
     */
    @Nullable
    protected Integer imageResId;
    /**
     * The subclass treats null as false, which hides the selection badge.
     */
    @Nullable
    protected Boolean visible;
    /**
     * Read only when a click arrives, not during binding.
     */
    @Nullable
    protected EditPagesViewModel handler;

    protected EditGridItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    // Static factory methods
    @NonNull
    public static EditGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EditGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (EditGridItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.edit_grid_item, root, attachToRoot, bindingComponent);

    }

    public abstract void setImageResId(@Nullable Integer imageResId);
    public abstract void setVisible(@Nullable Boolean visible);
    public abstract void setHandler(@Nullable EditPagesViewModel handler);
}
