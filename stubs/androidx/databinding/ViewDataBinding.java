/*
 * Stand-in for androidx.databinding's ViewDataBinding (databinding-runtime is not served by any registry here):
 * the members the app's generated bindings call, under the library's real names.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public abstract class ViewDataBinding {
    private final View root;
    private final Object[] registrations;
    /**
     * Unlike the library, which first calls onFieldChange and rebinds only when it returns true,
     * both callbacks here request a rebind on every change.
     */
    private final Observer<Object> liveDataObserver = value -> requestRebind();
    private final Observable.OnPropertyChangedCallback propertyCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            requestRebind();
        }
    };
    private boolean rebindPending;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.registrations = new Object[localFieldCount];
    }

    public View getRoot() {
        return root;
    }

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Runs the pending bindings now, as the library's frame callback would. */
    public void executePendingBindings() {
        rebindPending = false;
        executeBindings();
    }

    protected void requestRebind() {
        if (rebindPending) {
            return;
        }
        rebindPending = true;
        root.post(() -> {
            if (rebindPending) {
                executePendingBindings();
            }
        });
    }

    /**
     * The body is empty here, while in the library this notifies the binding's own property-change
     * callbacks.
     */
    public void notifyPropertyChanged(int fieldId) {
    }

    protected boolean updateRegistration(int localFieldId, Observable observable) {
        Object old = registrations[localFieldId];
        if (old == observable) {
            return false;
        }
        if (old instanceof Observable) {
            ((Observable) old).removeOnPropertyChangedCallback(propertyCallback);
        }
        registrations[localFieldId] = observable;
        if (observable != null) {
            observable.addOnPropertyChangedCallback(propertyCallback);
        }
        return true;
    }

    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
        Object old = registrations[localFieldId];
        if (old == liveData) {
            return false;
        }
        if (old instanceof LiveData) {
            ((LiveData<?>) old).removeObserver(liveDataObserver);
        }
        registrations[localFieldId] = liveData;
        if (liveData != null) {
            ((LiveData<Object>) liveData).observeForever(liveDataObserver);
        }
        return true;
    }

    /**
     * Collects the views of a bound layout: the root at index 0, views tagged "binding_N" at N, and views whose id
     * is in viewsWithIds at the index given there.
     */
    protected static Object[] mapBindings(Object bindingComponent, View root, int numBindings,
                                          Object includes, SparseIntArray viewsWithIds) {
        // bindingComponent and includes are ignored here, so the views of included layouts are not
        // mapped as the library maps them.
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        mapBindings(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        Object tag = view.getTag();
        if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            int index = Integer.parseInt(((String) tag).substring("binding_".length()));
            if (index < bindings.length && bindings[index] == null) {
                bindings[index] = view;
            }
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }
}
