package base.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.kit.core.holder.base.ItemEvent;

/**
 * A feed row: inflates its layout, keeps the bean it shows and turns clicks, wired by the holder's
 * generated $ZDMActionBinding, into ItemEvents for onViewClicked.
 */
public abstract class BaseHolder<T, F> extends RecyclerView.ViewHolder {
    public T holderData;
    public int viewType;
    public HolderListener<T, F> holderListener;
    /** Where the row's last action came from (the ItemEvent's from), for holders that keep it. */
    public F from;

    public BaseHolder(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    /**
     * Makes the holder's generated $ZDMActionBinding, which looks the holder's view fields up by
     * name: so it runs once the holder's own constructor has set them (HolderRegistry.newHolder).
     */
    public void bindActions() {
        try {
            Class<?> binding = Class.forName(getClass().getName() + "$ZDMActionBinding");
            binding.getConstructor(getClass()).newInstance(this);
        } catch (ClassNotFoundException e) {
            // a holder without clickable views has no binding
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getCellType() {
        return viewType;
    }

    public int getHolderPosition() {
        return getAdapterPosition();
    }

    public T getHolderData() {
        return holderData;
    }

    public void setHolderListener(HolderListener<T, F> holderListener) {
        this.holderListener = holderListener;
    }

    public void bindData(T data) {
        this.holderData = data;
        onBindData(data);
    }

    public void onBindData(T data) {
    }

    public void onViewClicked(ItemEvent<T, F> event) {
    }

    /**
     * The event carries the item at the holder's position in its BaseHolderAdapter (subclasses that
     * override bindData do not store it), else the bean last bound through bindData.
     */
    @SuppressWarnings("unchecked")
    public void dispatchAction(View view, int type) {
        T data = holderData;
        RecyclerView.Adapter<?> adapter = getBindingAdapter();
        int position = getBindingAdapterPosition();
        if (adapter instanceof app.holder.base.BaseHolderAdapter && position >= 0 && position < adapter.getItemCount()) {
            data = (T) ((app.holder.base.BaseHolderAdapter<?>) adapter).items.get(position);
        }
        ItemEvent<T, F> event = new ItemEvent<>(type, data, view, position);
        if (holderListener != null) {
            holderListener.onHolderEvent(event);
        }
        onViewClicked(event);
    }
}
