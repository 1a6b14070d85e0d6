/*
 * Base binding for home items. It holds the two child layouts that subclasses attach listeners to,
 * and the HomeViewModel those listeners call. setHomeHandler is abstract so each subclass can also
 * mark its own dirty bits.
 */
package com.privavio.autofacestamp.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.privavio.autofacestamp.ui.home.HomeViewModel;

abstract public class HomeItemBinding extends ViewDataBinding {

    /**
     * Subclasses read this when a click arrives. Null makes clicks do nothing.
     */
    @Nullable
    protected HomeViewModel homeHandler;
    @NonNull
    public final LinearLayout primaryLayout;
    @NonNull
    public final LinearLayout secondaryLayout;

    /**
     * Subclasses pass the views already cast from their mapped bindings array.
     */
    protected HomeItemBinding(
            Object bindingComponent,
            @NonNull View root,
            int localFieldCount,
            @NonNull LinearLayout primaryLayout,
            @NonNull LinearLayout secondaryLayout) {
        super(bindingComponent, root, localFieldCount);
        this.primaryLayout = primaryLayout;
        this.secondaryLayout = secondaryLayout;
    }

    public abstract void setHomeHandler(@Nullable HomeViewModel handler);
}
