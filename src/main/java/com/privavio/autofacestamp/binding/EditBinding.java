/*
 * Declares the binding for the edit screen. It exposes seven views, located by the subclass, as
 * public final fields: left, center and right button rows, the DrawImageView, a RecyclerView, a
 * TabLayout and a ViewPager2. It also holds the EditImageViewModel that the subclass binds from.
 * setViewModel is abstract so that the subclass can mark its own dirty bits.
 */
package com.privavio.autofacestamp.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.privavio.autofacestamp.ui.edit.DrawImageView;
import com.privavio.autofacestamp.ui.edit.EditImageViewModel;

public abstract class EditBinding extends ViewDataBinding {

    /**
     * Protected so the subclass reads it both when binding and when handling clicks. Null disables
     * the button actions.
     */
    @Nullable
    protected EditImageViewModel viewModel;

    public final LinearLayout leftButton;

    public final LinearLayout centerButton;

    public final DrawImageView drawImageView;

    public final RecyclerView drawRecyclerView;

    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;

    public final LinearLayout rightButton;

    /**
     * The parameters come in the order left, center, right, drawImageView, recyclerView, tabs,
     * pager, which differs from the field order. Subclasses must pass the views in this order.
     */
    protected EditBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout leftButton,
                          LinearLayout centerButton, LinearLayout rightButton, DrawImageView drawImageView, RecyclerView recyclerView,
                          TabLayout tabLayout, ViewPager2 viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.leftButton = leftButton;
        this.centerButton = centerButton;
        this.rightButton = rightButton;
        this.drawImageView = drawImageView;
        // The parameter named recyclerView is stored as drawRecyclerView.
        this.drawRecyclerView = recyclerView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(@Nullable EditImageViewModel viewModel);
}
