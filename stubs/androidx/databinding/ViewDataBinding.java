/*
 * Stand-in for androidx.databinding (databinding-runtime is not served): a small working
 * replacement with only the members that this app's bindings call. See the README.
 */
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * Base of the generated bindings: finds the bound views, observes the registered LiveData with
 * the lifecycle owner, and runs executeBindings on the main thread when something changed.
 */
public abstract class ViewDataBinding {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final View root;

    private final LiveData<?>[] registeredData;

    private final Observer<?>[] registeredObservers;

    private LifecycleOwner lifecycleOwner;

    private boolean rebindPosted;

    private boolean executing;

    /**
     * Runs even if the root is detached; the library waits until it is attached to a window.
     */
    private final Runnable rebind = () -> {
        rebindPosted = false;
        executePendingBindings();
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.registeredData = new LiveData<?>[localFieldCount];
        this.registeredObservers = new Observer<?>[localFieldCount];
    }

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public abstract boolean hasPendingBindings();

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, (DataBindingComponent) bindingComponent);
    }

    /**
     * Slot 0 is the root, a view tagged "binding_N" goes to slot N, and a view whose id is in
     * viewsWithIds goes to the slot it maps to.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        if (isRoot) {
            bindings[0] = view;
        } else if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            bindings[Integer.parseInt(((String) tag).substring("binding_".length()))] = view;
        }
        if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0) {
                bindings[index] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    public View getRoot() {
        return root;
    }

    /**
     * Bindable properties are only reported to property callbacks, and the app registers none.
     */
    public void notifyPropertyChanged(int fieldId) {
    }

    /**
     * Runs executeBindings on the main thread; several requests before it runs make one pass.
     */
    protected void requestRebind() {
        // Posts even while the lifecycle owner is below STARTED; the library defers the rebind
        // until it starts.
        if (!rebindPosted) {
            rebindPosted = true;
            mainHandler.post(rebind);
        }
    }

    public void executePendingBindings() {
        if (executing) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executing = true;
        try {
            executeBindings();
        } finally {
            executing = false;
        }
    }

    /**
     * Observes liveData for the given slot while the lifecycle owner is active, in place of what
     * the slot observed before; returns whether the registration changed.
     */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
        if (registeredData[localFieldId] == liveData) {
            return false;
        }
        unregister(localFieldId);
        registeredData[localFieldId] = liveData;
        if (liveData != null) {
            Observer<Object> observer = value -> {
                if (onFieldChange(localFieldId, registeredData[localFieldId], 0)) {
                    requestRebind();
                }
            };
            registeredObservers[localFieldId] = observer;
            if (lifecycleOwner != null) {
                observe(liveData, observer);
            }
        }
        return true;
    }

    private void unregister(int localFieldId) {
        LiveData<?> old = registeredData[localFieldId];
        if (old != null) {
            old.removeObserver(castObserver(registeredObservers[localFieldId]));
        }
        registeredData[localFieldId] = null;
        registeredObservers[localFieldId] = null;
    }

    @SuppressWarnings("unchecked")
    private static Observer<Object> castObserver(Observer<?> observer) {
        return (Observer<Object>) observer;
    }

    @SuppressWarnings("unchecked")
    private void observe(LiveData<?> liveData, Observer<?> observer) {
        ((LiveData<Object>) liveData).observe(lifecycleOwner, castObserver(observer));
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        if (lifecycleOwner == owner) {
            return;
        }
        lifecycleOwner = owner;
        for (int i = 0; i < registeredData.length; i++) {
            if (registeredData[i] != null) {
                registeredData[i].removeObserver(castObserver(registeredObservers[i]));
                if (owner != null) {
                    observe(registeredData[i], registeredObservers[i]);
                }
            }
        }
    }

    public static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    public static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    protected static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Layouts included with bindings of their own; the app's layouts include none.
     */
    public static class IncludedLayouts {
    }
}
