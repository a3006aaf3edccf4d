/*
 * Fills the caller's map with twenty-nine view-type-to-holder pairs, the most of any holder
 * loader, mixing numbered holders with named ones under small keys. Each put only adds to the map
 * or overwrites an entry; the loader keeps no state of its own.
 */
package com.privinia.core.holderx.atlas;

import android.util.SparseArray;

import androidx.annotation.Keep;

import com.privinia.zzkit.holders.Banner2Holder;
import com.privinia.zzkit.holders.BannerHolder;
import com.privinia.zzkit.holders.FilterViewHolder;
import com.privinia.zzkit.holders.Holder12019;
import com.privinia.zzkit.holders.Holder120191;
import com.privinia.zzkit.holders.Holder120192;
import com.privinia.zzkit.holders.Holder22001;
import com.privinia.zzkit.holders.Holder220011;
import com.privinia.zzkit.holders.Holder220012;
import com.privinia.zzkit.holders.Holder22002;
import com.privinia.zzkit.holders.Holder220021;
import com.privinia.zzkit.holders.Holder220022;
import com.privinia.zzkit.holders.Holder22003;
import com.privinia.zzkit.holders.Holder220031;
import com.privinia.zzkit.holders.Holder220032;
import com.privinia.zzkit.holders.Holder22010;
import com.privinia.zzkit.holders.Holder22011;
import com.privinia.zzkit.holders.Holder22012;
import com.privinia.zzkit.holders.Holder22013;
import com.privinia.zzkit.holders.Holder22022;
import com.privinia.zzkit.holders.Holder9910005;
import com.privinia.zzkit.holders.Holder9910006;
import com.privinia.zzkit.holders.Holder9910007;
import com.privinia.zzkit.holders.Holder9910008;
import com.privinia.zzkit.holders.Holder9910009;
import com.privinia.zzkit.holders.Holder9910010;
import com.privinia.zzkit.holders.RefreshHolder;
import com.privinia.zzkit.holders.SmallBanner2Holder;
import com.privinia.zzkit.holders.SmallBannerHolder;

import app.lib.core.holder.atlas.HolderAtlasLoader;

/**
 * Registers view types with their holder classes.
 */
@Keep
public class HolderAtlas$3 implements HolderAtlasLoader {
    /**
     * The method is straight-line puts with no checks, so a caller that loads into the same map
     * twice just rewrites the same values under the same keys.
     */
    @Override
    public final void loadHolderAtlas(SparseArray<Class<?>> atlas) {

        atlas.put(22010, Holder22010.class);
        atlas.put(12019, Holder12019.class);
        atlas.put(9910007, Holder9910007.class);
        // Named holders take the small keys 1 to 6: BannerHolder 1, SmallBannerHolder 2,
        // FilterViewHolder 3, RefreshHolder 4, Banner2Holder 5 and SmallBanner2Holder 6. They are
        // spread through the list, but SparseArray sorts its keys, so their order here does not
        // matter.
        atlas.put(4, RefreshHolder.class);
        atlas.put(9910006, Holder9910006.class);
        // Six-digit keys such as 220011 are separate entries from 22001, each with its own holder
        // class. A lookup needs the exact key and does not fall back to the shorter number.
        atlas.put(220011, Holder220011.class);
        atlas.put(9910010, Holder9910010.class);
        atlas.put(22011, Holder22011.class);
        atlas.put(220031, Holder220031.class);
        atlas.put(120192, Holder120192.class);
        atlas.put(3, FilterViewHolder.class);
        atlas.put(22001, Holder22001.class);
        atlas.put(220021, Holder220021.class);
        atlas.put(22022, Holder22022.class);
        atlas.put(220022, Holder220022.class);
        atlas.put(22002, Holder22002.class);
        atlas.put(22003, Holder22003.class);
        atlas.put(120191, Holder120191.class);
        atlas.put(220032, Holder220032.class);
        atlas.put(22012, Holder22012.class);
        atlas.put(1, BannerHolder.class);
        atlas.put(9910009, Holder9910009.class);
        atlas.put(9910005, Holder9910005.class);
        atlas.put(220012, Holder220012.class);
        atlas.put(6, SmallBanner2Holder.class);
        atlas.put(9910008, Holder9910008.class);
        atlas.put(2, SmallBannerHolder.class);
        atlas.put(5, Banner2Holder.class);
        atlas.put(22013, Holder22013.class);

    }
}
