/*
 * Puts ten more view-type-to-holder entries into the caller's map, in the same form as the other
 * holder loaders. None of its keys appears in those loaders, so calling them in any order leaves
 * the map with the same contents.
 */
package com.privinia.core.holderx.atlas;

import android.util.SparseArray;

import androidx.annotation.Keep;

import com.privinia.zzkit.holders.Holder21001;
import com.privinia.zzkit.holders.Holder23005;
import com.privinia.zzkit.holders.Holder25015;
import com.privinia.zzkit.holders.Holder250151;
import com.privinia.zzkit.holders.Holder27001;
import com.privinia.zzkit.holders.Holder28001;
import com.privinia.zzkit.holders.Holder28002;
import com.privinia.zzkit.holders.Holder29001;
import com.privinia.zzkit.holders.Holder29002;
import com.privinia.zzkit.holders.Holder29003;

import app.lib.core.holder.atlas.HolderAtlasLoader;

/**
 * Registers view types with their holder classes.
 */
@Keep
public class HolderAtlas$2 implements HolderAtlasLoader {
    @Override
    public final void loadHolderAtlas(SparseArray<Class<?>> atlas) {

        atlas.put(29001, Holder29001.class);
        atlas.put(28001, Holder28001.class);
        atlas.put(21001, Holder21001.class);
        atlas.put(25015, Holder25015.class);
        atlas.put(27001, Holder27001.class);
        atlas.put(23005, Holder23005.class);
        atlas.put(28002, Holder28002.class);
        atlas.put(29003, Holder29003.class);
        atlas.put(29002, Holder29002.class);
        // SparseArray keeps its keys sorted, so putting 250151 last has no effect on lookup. A put
        // on a key already present would replace that holder class.
        atlas.put(250151, Holder250151.class);
    }
}
