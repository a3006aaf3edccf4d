package app.lib.core.holder.bean;

import android.util.SparseArray;

/**
 * A generated table of bean classes: keyed by zz_type hash (ZZBeanClassAtlasLoader$Impl) or by view
 * type (HolderBeanClassAtlasLoader$Impl).
 */
public interface BeanClassAtlasLoader {
    /**
     * Fills the given atlas. It is created reflectively with newInstance(), so it needs a no-arg
     * constructor.
     */
    void loadInto(SparseArray<Class<?>> atlas);
}
