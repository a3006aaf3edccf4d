package base.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.zzkit.holders.beans.FeedHolderBean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;

import app.kit.core.holder.base.ItemEvent;
import app.lib.core.holder.bean.ViewHolderBeanDeserializer;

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
        // The parent gives the layout params, but the row is not attached: RecyclerView adds it
        // itself.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    /**
     * Makes the holder's generated $ZDMActionBinding, which looks the holder's view fields up by
     * name: so it runs once the holder's own constructor has set them (HolderRegistry.newHolder).
     */
    public void bindActions() {
        try {
            // The binding is looked up only under this exact class, so a subclass does not get its
            // parent's binding.
            Class<?> binding = Class.forName(getClass().getName() + "$ZDMActionBinding");
            // The binding's constructor must take exactly the holder's runtime class.
            binding.getConstructor(getClass()).newInstance(this);
        } catch (ClassNotFoundException e) {
            // a holder without clickable views has no binding
        } catch (Exception e) {
            // Any other failure is printed, and the holder's views stay without clicks.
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
        // NO_POSITION (-1) while the holder is not bound or a layout is pending.
        return getAdapterPosition();
    }

    public T getHolderData() {
        return holderData;
    }

    public void setHolderListener(HolderListener<T, F> holderListener) {
        this.holderListener = holderListener;
    }

    public void bindData(T data) {
        // Set before onBindData, so the subclass and later clicks see the new bean.
        this.holderData = data;
        onBindData(data);
    }

    public void onBindData(T data) {
    }

    public void onViewClicked(ItemEvent<T, F> event) {
    }

    /**
     * The row as the bean this holder binds: a card's data in the wrapper the holder takes, or the
     * data out of its row's wrapper; any other row as it is.
     */
    @SuppressWarnings("unchecked")
    public T holderBean(Object row) {
        // T as the concrete holder class fixes it; when it is not a plain class, the row comes
        // back as is.
        Type type = ViewHolderBeanDeserializer.resolve(getClass(), BaseHolder.class.getTypeParameters()[0]);
        if (!(type instanceof Class) || ((Class<?>) type).isInstance(row)) {
            return (T) row;
        }
        Class<?> bean = (Class<?>) type;
        // A wrapper whose content is already the bean gives that content.
        if (row instanceof HolderBeanWrapper && bean.isInstance(((HolderBeanWrapper<?>) row).zz_content)) {
            return (T) ((HolderBeanWrapper<?>) row).zz_content;
        }
        if (row instanceof FeedHolderBean && HolderBeanWrapper.class.isAssignableFrom(bean)) {
            try {
                // A public one-argument constructor that accepts the row wins over the no-argument
                // one.
                for (Constructor<?> constructor : bean.getConstructors()) {
                    if (constructor.getParameterCount() == 1 && constructor.getParameterTypes()[0].isInstance(row)) {
                        return (T) constructor.newInstance(row);
                    }
                }
                // Needs a public no-argument constructor; if it fails, the row itself comes back,
                // cast unchecked.
                HolderBeanWrapper<FeedHolderBean> wrapper = (HolderBeanWrapper<FeedHolderBean>) bean.getConstructor().newInstance();
                wrapper.zz_content = (FeedHolderBean) row;
                return (T) wrapper;
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
        return (T) row;
    }

    /** The event carries the bean last bound (BaseHolderAdapter keeps it as holderData). */
    public void dispatchAction(View view, int type) {
        // The position is -1 when the holder is not bound.
        ItemEvent<T, F> event = new ItemEvent<>(type, holderData, view, getBindingAdapterPosition());
        if (holderListener != null) {
            // The listener sees the event before the holder's own onViewClicked.
            holderListener.onHolderEvent(event);
        }
        onViewClicked(event);
    }
}
