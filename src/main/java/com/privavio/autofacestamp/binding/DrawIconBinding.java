/*
 * Declares the data binding for the draw_icon layout. It holds the DrawIcon whose image, size,
 * translation and rotation drive the bound view. Its inflate factories hand R.layout.draw_icon to
 * ViewDataBinding.inflateInternal. Subclasses implement setEditState to store the value and
 * schedule a rebind.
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
import com.privavio.autofacestamp.ui.edit.DrawIcon;

public abstract class DrawIconBinding extends ViewDataBinding {

    /**
     * Protected so the subclass can read it in executeBindings. When it is null, every value the
     * view receives stays at zero.
     */
    @Nullable
    protected DrawIcon editState;

    protected DrawIconBinding(
            Object bindingComponent,
            @NonNull View root,
            int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    // Static factory methods
    @NonNull
    public static DrawIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent, so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DrawIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds because inflateInternal builds the binding class registered for
        // R.layout.draw_icon.
        return (DrawIconBinding) ViewDataBinding.<DrawIconBinding>inflateInternal(inflater, R.layout.draw_icon, root, attachToRoot, bindingComponent);
    }

    public abstract void setEditState(@Nullable DrawIcon editState);
}
