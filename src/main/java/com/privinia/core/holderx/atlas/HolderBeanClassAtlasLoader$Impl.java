/*
 * Maps view-type numbers to the data bean class for each type, using the same keys as the holder
 * loaders so that one number finds both a type's holder and its bean. It only writes into the
 * caller's map and holds no state, so repeating the load puts the same values again.
 */
package com.privinia.core.holderx.atlas;

import android.util.SparseArray;

import androidx.annotation.Keep;

import com.privinia.zzkit.bean.Feed250151Bean;
import com.privinia.zzkit.bean.Feed25015Bean;
import com.privinia.zzkit.bean.Feed28001Bean;
import com.privinia.zzkit.bean.Feed28002Bean;
import com.privinia.zzkit.bean.Feed29001Bean;
import com.privinia.zzkit.bean.Feed29002Bean;
import com.privinia.zzkit.bean.Feed29003Bean;
import com.privinia.zzkit.holders.beans.Feed12025Bean;
import com.privinia.zzkit.holders.beans.Feed20001Bean;
import com.privinia.zzkit.holders.beans.Feed22001Bean;
import com.privinia.zzkit.holders.beans.Feed22002Bean;
import com.privinia.zzkit.holders.beans.Feed22003Bean;
import com.privinia.zzkit.holders.beans.Feed23005Bean;
import com.privinia.zzkit.holders.beans.Feed27001Bean;
import com.privinia.zzkit.holders.beans.Feed9910001Bean;
import com.privinia.zzkit.holders.beans.Feed9910002Bean;
import com.privinia.zzkit.holders.beans.Feed9910003Bean;
import com.privinia.zzkit.holders.beans.Feed9910004Bean;
import com.privinia.zzkit.holders.beans.Feed9910005Bean;
import com.privinia.zzkit.holders.beans.Feed9910006Bean;
import com.privinia.zzkit.holders.beans.Feed9910007Bean;
import com.privinia.zzkit.holders.beans.Feed9910008Bean;
import com.privinia.zzkit.holders.beans.Feed9910009Bean;
import com.privinia.zzkit.holders.beans.Feed9910010Bean;

import app.lib.core.holder.bean.BeanClassAtlasLoader;

/**
 * @see app.lib.core.holder.atlas.HolderAtlasLoader 根据 ViewType 类型 获取对应的数据 Bean 类
 */
@Keep
public final class HolderBeanClassAtlasLoader$Impl implements BeanClassAtlasLoader {

    /**
     * Covers twenty-four types. Holder keys such as 21001, 12019, 22010 to 22013, 22022, the
     * six-digit variants like 220011 and 120191, and 1 to 6 get no bean here, so SparseArray.get
     * on this map returns null for them.
     */
    @Override
    public void loadInto(SparseArray<Class<?>> atlas) {

        atlas.put(9910001, Feed9910001Bean.class);
        atlas.put(12025, Feed12025Bean.class);
        atlas.put(22003, Feed22003Bean.class);
        atlas.put(22002, Feed22002Bean.class);
        atlas.put(20001, Feed20001Bean.class);
        atlas.put(9910010, Feed9910010Bean.class);
        atlas.put(9910007, Feed9910007Bean.class);
        atlas.put(9910006, Feed9910006Bean.class);
        atlas.put(22001, Feed22001Bean.class);
        atlas.put(9910003, Feed9910003Bean.class);
        atlas.put(9910002, Feed9910002Bean.class);
        atlas.put(9910009, Feed9910009Bean.class);
        atlas.put(9910008, Feed9910008Bean.class);
        atlas.put(27001, Feed27001Bean.class);
        atlas.put(9910004, Feed9910004Bean.class);
        atlas.put(9910005, Feed9910005Bean.class);
        atlas.put(23005, Feed23005Bean.class);
        // 250151 and 25015 are distinct keys, each with its own bean class. These two come from
        // the bean package rather than holders.beans, as do the 28xxx and 29xxx beans.
        atlas.put(250151, Feed250151Bean.class);
        atlas.put(28002, Feed28002Bean.class);
        atlas.put(29001, Feed29001Bean.class);
        atlas.put(28001, Feed28001Bean.class);
        atlas.put(25015, Feed25015Bean.class);
        atlas.put(29003, Feed29003Bean.class);
        atlas.put(29002, Feed29002Bean.class);
    }
}
