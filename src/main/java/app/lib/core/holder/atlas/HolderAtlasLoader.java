package app.lib.core.holder.atlas;

import android.util.SparseArray;

/**
 * A generated table (com.privinia.core.holderx.atlas.HolderAtlas$N) of view type to holder class.
 */
public interface HolderAtlasLoader {
    /**
     * Fills the given atlas. It is created reflectively with newInstance(), so it needs a no-arg
     * constructor.
     */
    void loadHolderAtlas(SparseArray<Class<?>> atlas);
}
