/*
 * Adds six view-type-to-holder-class pairs to a map the caller supplies, each keyed by the same
 * number the holder class carries in its name. It neither reads nor clears what the map already
 * holds, so it can share one map with the other holder loaders.
 */
package com.privinia.core.holderx.atlas;

import android.util.SparseArray;

import androidx.annotation.Keep;

import com.privinia.zzkit.holders.Holder12025;
import com.privinia.zzkit.holders.Holder20001;
import com.privinia.zzkit.holders.Holder9910001;
import com.privinia.zzkit.holders.Holder9910002;
import com.privinia.zzkit.holders.Holder9910003;
import com.privinia.zzkit.holders.Holder9910004;

import app.lib.core.holder.atlas.HolderAtlasLoader;

/**
 * Registers view types with their holder classes.
 */
@Keep
public class HolderAtlas$1 implements HolderAtlasLoader {

    @Override
    public final void loadHolderAtlas(SparseArray<Class<?>> atlas) {
        atlas.put(20001, Holder20001.class);
        atlas.put(9910001, Holder9910001.class);
        atlas.put(12025, Holder12025.class);
        atlas.put(9910003, Holder9910003.class);
        atlas.put(9910002, Holder9910002.class);
        atlas.put(9910004, Holder9910004.class);
    }
}
