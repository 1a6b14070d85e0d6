/*
 * Declares the binding for the save screen. It exposes the screen's CoordinatorLayout and holds
 * the SaveViewModel that a subclass stores through setSaveHandler.
 */
package com.privavio.autofacestamp.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.privavio.autofacestamp.ui.save.SaveViewModel;

public abstract class SaveBinding extends ViewDataBinding {

    /**
     * Protected so subclasses can read it when binding.
     */
    @Nullable
    protected SaveViewModel saveHandler;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    protected SaveBinding(Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull CoordinatorLayout coordinatorLayout) {
        super(bindingComponent, root, localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
    }

    public abstract void setSaveHandler(@Nullable SaveViewModel saveHandler);
}
