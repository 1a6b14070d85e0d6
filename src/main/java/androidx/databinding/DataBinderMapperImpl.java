/*
 * Picks the binding class for an inflated layout by matching its layout id against six bound
 * layouts. For the home layout it also reads the root view's tag to choose between two bindings.
 * Any id not matched here throws, so a new bound layout needs its own branch.
 */
package androidx.databinding;

import android.view.View;

import com.privavio.autofacestamp.R;
import com.privavio.autofacestamp.binding.DrawIconBindingImpl;
import com.privavio.autofacestamp.binding.EditBindingImpl;
import com.privavio.autofacestamp.binding.EditGridItemBindingImpl;
import com.privavio.autofacestamp.binding.HomeItemAltBindingImpl;
import com.privavio.autofacestamp.binding.HomeItemBindingImpl;
import com.privavio.autofacestamp.binding.RecyclerBindingImpl;
import com.privavio.autofacestamp.binding.SaveFragmentBinding;

/**
 * Maps each bound layout to its binding class, as a data-binding build generates it from the
 * layouts; a layout with variants is told apart by its root's tag.
 */
public final class DataBinderMapperImpl {

    public ViewDataBinding getDataBinder(DataBindingComponent component, View root, int layoutId) {
        Object tag = root.getTag();
        if (layoutId == R.layout.home_fragment) {
            // The literal is the receiver of equals, so a root with no tag (null) takes the
            // default home binding without a null check.
            if ("layout-land/home_fragment_0".equals(tag)) {
                return new HomeItemAltBindingImpl(component, root);
            }
            return new HomeItemBindingImpl(component, root);
        } else if (layoutId == R.layout.edit_fragment) {
            return new EditBindingImpl(component, root);
        } else if (layoutId == R.layout.edit_grid_item) {
            return new EditGridItemBindingImpl(component, root);
        } else if (layoutId == R.layout.draw_icon) {
            return new DrawIconBindingImpl(component, root);
        } else if (layoutId == R.layout.edit_grid_fragment) {
            return new RecyclerBindingImpl(component, root);
        } else if (layoutId == R.layout.save_fragment) {
            return new SaveFragmentBinding(component, root);
        }
        // The message names the layout by its resource entry name, such as "edit_fragment", rather
        // than by its number.
        throw new IllegalArgumentException("The layout " + root.getResources().getResourceEntryName(layoutId) + " has no binding");
    }
}
