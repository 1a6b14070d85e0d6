/*
 * Tells ListAdapter how GridItems change between lists: items match by icon id, and they differ
 * only when their selection flag changes.
 */
package com.privavio.autofacestamp.ui.edit;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class GridItemDiffCallback extends DiffUtil.ItemCallback<GridItem> {

    public static final GridItemDiffCallback INSTANCE = new GridItemDiffCallback();

    private GridItemDiffCallback() {
    }

    @Override
    public boolean areItemsTheSame(GridItem oldItem, GridItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // The selection flag is left out here so that toggling it updates the cell in place
        // instead of removing and reinserting it.
        return oldItem.getIconId() == newItem.getIconId();
    }

    @Override
    public boolean areContentsTheSame(GridItem oldItem, GridItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Called only for pairs that areItemsTheSame matched, so the icon ids are already equal.
        return oldItem.getVisibleSelect() == newItem.getVisibleSelect();
    }

    @Override
    public Object getChangePayload(GridItem oldItem, GridItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Example: old (7, false) and new (7, true) match but differ, so the new item reaches
        // GridItemAdapter's payload overload and only the marker is rebound.
        return newItem;
    }
}
