/*
 * Holds one grid cell's data binding and pushes a GridItem's values into it, either all of them or
 * only the selection flag.
 */
package com.privavio.autofacestamp.ui.edit;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.privavio.autofacestamp.binding.EditGridItemBinding;

import kotlin.jvm.internal.Intrinsics;

public final class GridItemViewHolder extends RecyclerView.ViewHolder {
    private final EditGridItemBinding binding;

    public GridItemViewHolder(EditGridItemBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }

    public final void bind(GridItem gridItem, LifecycleOwner viewLifeCycleOwner, EditPagesViewModel viewModel) {
        Intrinsics.checkNotNullParameter(gridItem, "gridItem");
        Intrinsics.checkNotNullParameter(viewLifeCycleOwner, "viewLifeCycleOwner");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        // Setting an owner lets the binding react to LiveData it observes; the adapter supplies
        // the view lifecycle owner.
        binding.setLifecycleOwner(viewLifeCycleOwner);
        binding.setImageResId(gridItem.getIconId());
        binding.setVisible(gridItem.getVisibleSelect());
        // Every cell receives the same view model instance as its handler.
        binding.setHandler(viewModel);
        // Forces the binding to apply now instead of on the next frame, so a recycled cell never
        // briefly shows the previous item's image or marker.
        binding.executePendingBindings();
    }

    public final void bindSelection(GridItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        binding.setVisible(item.getVisibleSelect());
        // Applied at once for the same reason; the image is left untouched because this path runs
        // only after the icon ids matched.
        binding.executePendingBindings();
    }
}
