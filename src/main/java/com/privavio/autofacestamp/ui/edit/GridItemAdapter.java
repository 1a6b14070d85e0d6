/*
 * Binds GridItems to GridItemViewHolders for one grid page and diffs each submitted list with
 * GridItemDiffCallback. A changed item arrives as a GridItem payload, and only its selection
 * marker is rebound. Every other bind sets the image, marker, handler and lifecycle owner
 * together.
 */
package com.privavio.autofacestamp.ui.edit;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.ListAdapter;

import com.privavio.autofacestamp.binding.EditGridItemBinding;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GridItemAdapter extends ListAdapter<GridItem, GridItemViewHolder> {
    /**
     * Passed to each holder's binding so that binding runs against the view lifecycle rather than
     * the fragment's.
     */
    private final LifecycleOwner lifecycleOwner;
    private final EditPagesViewModel viewModel;

    public GridItemAdapter(
        LifecycleOwner viewLifeCycleOwner,
        EditPagesViewModel viewModel
    ) {
        super(GridItemDiffCallback.INSTANCE);
        Intrinsics.checkNotNullParameter(viewLifeCycleOwner, "viewLifeCycleOwner");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        this.lifecycleOwner = viewLifeCycleOwner;
        this.viewModel = viewModel;
    }

    @Override
    public void onBindViewHolder(GridItemViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        GridItem item = getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
        holder.bind(item, this.lifecycleOwner, this.viewModel);
    }

    @Override
    public void onBindViewHolder(GridItemViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // No payload means a full bind, as for a newly created or recycled holder.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Payloads can accumulate between layout passes, so several may arrive at once; each
            // GridItem is applied in order and the last one wins. Payloads of any other type are
            // ignored, leaving the holder unchanged.
            for (Object payload : payloads) {
                if (payload instanceof GridItem) {
                    holder.bindSelection((GridItem) payload);
                }
            }
        }
    }

    @Override
    public GridItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        EditGridItemBinding binding = EditGridItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "EditGridItemBinding.infl\u2026, parent, false\n        )");
        return new GridItemViewHolder(binding);
    }
}
