/*
 * Shows one page of grid items in a RecyclerView, picking the page by the index stored in its
 * arguments. onCreateView builds the GridItemAdapter and attaches it to the inflated list.
 * onViewCreated then observes the pages of the activity-scoped EditPagesViewModel and hands this
 * page's slice to that adapter. The observer reads the adapter through getItemAdapter, so
 * onCreateView must have run first, which the fragment lifecycle guarantees.
 */
package com.privavio.autofacestamp.ui.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.privavio.autofacestamp.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class EditGridFragment extends Fragment {
    /**
     * Assigned in onCreateView and read by the pages observer; it stays null until the view is
     * first created.
     */
    private GridItemAdapter itemAdapter;
    /**
     * Resolved on the first getValue, which asks the producers for the activity, so read it only
     * while the fragment is attached.
     */
    private final Lazy viewModel;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Create pages through this so page_position is always present, because getPagePosition
         * calls requireArguments, which throws IllegalStateException on a fragment built without
         * arguments.
         */
        public final EditGridFragment newInstance(int pagePosition) {
            EditGridFragment editGridFragment = new EditGridFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("page_position", pagePosition);
            editGridFragment.setArguments(bundle);
            return editGridFragment;
        }
    }

    public static final Companion Companion = new Companion(null);

    public EditGridFragment() {
        super();
        // The store and factory come from the activity, so all pages and the host share one
        // EditPagesViewModel.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(EditPagesViewModel.class), new ViewModelStoreProducer(this), new ViewModelFactoryProducer(this));
    }

    /**
     * Static accessor used by the anonymous observer; it throws
     * UninitializedPropertyAccessException if called before onCreateView has assigned the adapter.
     */
    public static final GridItemAdapter getItemAdapter(EditGridFragment fragment) {
        GridItemAdapter gridItemAdapter = fragment.itemAdapter;
        if (gridItemAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
            throw null;
        }
        return gridItemAdapter;
    }

    private final int getPagePosition() {
        return requireArguments().getInt("page_position");
    }

    private final EditPagesViewModel getViewModel() {
        return (EditPagesViewModel) this.viewModel.getValue();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        getViewModel().getPages().observe(getViewLifecycleOwner(), new Observer<List<List<GridItem>>>() {

            @Override
            public final void onChanged(List<List<GridItem>> pages) {
                List pageItems;
                int pagePosition = EditGridFragment.this.getPagePosition();
                Intrinsics.checkNotNullExpressionValue(pages, "it");
                // An index outside the list is treated as an empty page rather than throwing, for
                // example page 3 while pages still holds only its initial single empty page.
                if (pagePosition < 0 || pagePosition > CollectionsKt.getLastIndex(pages)) {
                    pageItems = new ArrayList();
                } else {
                    pageItems = pages.get(pagePosition);
                }
                // Empty pages are never submitted, so an update that empties this page leaves the
                // adapter showing its previous list.
                if (!pageItems.isEmpty()) {
                    EditGridFragment.getItemAdapter(EditGridFragment.this).submitList(pageItems);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        // The adapter gets the view lifecycle owner, not the fragment, so the bindings its holders
        // set up stop with the view.
        this.itemAdapter = new GridItemAdapter(viewLifecycleOwner, getViewModel());
        View view = inflater.inflate(R.layout.edit_grid_fragment, container, false);
        // If the layout root is not a RecyclerView, the adapter is still created but never
        // attached, and submitted lists are not shown.
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            GridItemAdapter gridItemAdapter = this.itemAdapter;
            if (gridItemAdapter != null) {
                recyclerView.setAdapter(gridItemAdapter);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
                throw null;
            }
        }
        return view;
    }
}
