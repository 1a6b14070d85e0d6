/*
 * Abstract ViewDataBinding that only forwards its constructor; RecyclerBindingImpl builds on it.
 */
package com.privavio.autofacestamp.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewBindingBase extends ViewDataBinding {

    protected ViewBindingBase(Object bindingComponent, @NonNull View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
