/*
 * Binds a home item with a LinearLayout root, a primary and a secondary child layout, and binds no
 * data. On the full-refresh bit, executeBindings attaches a click listener to both children and a
 * long-click listener to the secondary. Each listener reports a source id to handleClick or
 * handleLongClick. These look up the HomeViewModel stored by setHomeHandler at that moment and
 * call it, doing nothing when none is set.
 */
package com.privavio.autofacestamp.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privavio.autofacestamp.listener.ClickListener;
import com.privavio.autofacestamp.listener.LongClickListener;
import com.privavio.autofacestamp.ui.home.HomeViewModel;

public class HomeItemBindingImpl extends HomeItemBinding implements
        ClickListener.ClickHandler,
        LongClickListener.LongClickHandler
{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = null;
    @NonNull
    private final LinearLayout rootLayout;

    @Nullable
    private final View.OnClickListener firstClickListener, secondClickListener;

    @Nullable
    private final View.OnLongClickListener longClickListener;

    private long dirtyFlags = -1L;

    public HomeItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root, 1 the secondary layout and 2 the primary layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIds));
    }
    private HomeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes primaryLayout and slot 1 becomes secondaryLayout.
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[2],
                (LinearLayout) bindings[1]
            );

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.primaryLayout.setTag(null);
        this.secondaryLayout.setTag(null);

        setRootTag(root);
        // listener implementations injected to the appropriate view

        this.firstClickListener = new ClickListener(this, 3);
        // Ids 3 and 1 select the primary (requestPickImage) and secondary (requestRateApp) cases
        // in handleClick.
        this.secondClickListener = new ClickListener(this,1);

        // Id 2 is carried along, but handleLongClick does not branch on it.
        this.longClickListener = new LongClickListener(this, 2);

        // invalidate all flags
        markAllDirty();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void setHomeHandler(@Nullable HomeViewModel handler) {
        this.homeHandler = handler;
        synchronized (this) {
            // No mask in executeBindings tests 0x1. The handler is only read when a click arrives.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void markAllDirty() {
        synchronized(this) {
            // 0x2 is the only bit executeBindings acts on.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        long dirtyFlagsLoc = dirtyFlags;
        // A handler change alone attaches nothing; only the full-refresh bit does.
        if ((dirtyFlagsLoc & 0x2L) != 0) {
            this.primaryLayout.setOnClickListener(this.firstClickListener);
            this.secondaryLayout.setOnClickListener(this.secondClickListener);

            this.secondaryLayout.setOnLongClickListener(this.longClickListener);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    // Listener Stub Implementations
    // callback impls for each listener feedback method
    @Override
    public final void handleClick(int sourceId, View view) {
        // Any id other than 3 or 1 is ignored.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                HomeViewModel viewModel = this.homeHandler;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Ignored while no handler is set.
                if (viewModelJavaLangObjectNull) {


                    viewModel.requestPickImage();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                HomeViewModel viewModel = this.homeHandler;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Ignored while no handler is set.
                if (viewModelJavaLangObjectNull) {


                    viewModel.requestRateApp();
                }
                break;
            }
        }
    }

    @Override
    public final boolean handleLongClick(int sourceId, View view) {
        // localize variables for thread safety
        HomeViewModel viewModel = this.homeHandler;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.triggerDemoDialog()



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // The view model's boolean becomes the long-click result.
            return viewModel.triggerDemoDialog();
        }
        else {
            // With no handler, the long click is reported as not handled.
            return false;
        }
    }


}
