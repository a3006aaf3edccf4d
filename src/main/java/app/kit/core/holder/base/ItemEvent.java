package app.kit.core.holder.base;

import android.view.View;

/**
 * One click on a holder's view: the action (the hash of its action name, e.g. "ITEM_ACTION"), the
 * holder's bound bean, the clicked view and the adapter position.
 */
public class ItemEvent<T, F> {
    /**
     * Compare it with the action name's hashCode(), not the name itself.
     */
    public final int type;
    public final T data;
    public final View view;
    public final int position;
    /**
     * The only mutable field; it can be set after construction.
     */
    public F from;

    public ItemEvent(int type, T data, View view, int position) {
        this.type = type;
        this.data = data;
        this.view = view;
        this.position = position;
    }
}
