/*
 * Fills the caller's map with bean, wrapper and component classes nested inside holder classes,
 * keyed by large positive and negative integers instead of view-type numbers. These keys do not
 * overlap the bean loader's keys: its largest is 9910010, and the smallest positive key here is
 * 46789810. Both loaders could therefore fill one map without overwriting each other.
 */
package com.privinia.core.holderx.atlas;

import android.util.SparseArray;

import androidx.annotation.Keep;

import com.privinia.zzkit.holders.Banner2Holder;
import com.privinia.zzkit.holders.BannerHolder;
import com.privinia.zzkit.holders.FilterViewHolder;
import com.privinia.zzkit.holders.Holder12025;
import com.privinia.zzkit.holders.Holder20001;
import com.privinia.zzkit.holders.Holder21001;
import com.privinia.zzkit.holders.Holder22001;
import com.privinia.zzkit.holders.Holder22002;
import com.privinia.zzkit.holders.Holder22003;
import com.privinia.zzkit.holders.Holder22010;
import com.privinia.zzkit.holders.Holder22011;
import com.privinia.zzkit.holders.Holder22012;
import com.privinia.zzkit.holders.Holder22013;
import com.privinia.zzkit.holders.Holder22022;
import com.privinia.zzkit.holders.Holder23005;
import com.privinia.zzkit.holders.Holder250151;
import com.privinia.zzkit.holders.Holder27001;
import com.privinia.zzkit.holders.Holder9910001;
import com.privinia.zzkit.holders.Holder9910002;
import com.privinia.zzkit.holders.Holder9910003;
import com.privinia.zzkit.holders.Holder9910004;
import com.privinia.zzkit.holders.RefreshHolder;
import com.privinia.zzkit.holders.SmallBanner2Holder;
import com.privinia.zzkit.holders.SmallBannerHolder;

import app.lib.core.holder.bean.BeanClassAtlasLoader;

/**
 * @see app.lib.core.holder.atlas.HolderAtlasLoader 多布局的情况下，获取到对应的 Holder，Holder 跟 数据 Bean 有关联性
 */
@Keep
public final class ZZBeanClassAtlasLoader$Impl implements BeanClassAtlasLoader {

    /**
     * Adds twenty-four entries, each with a unique key. A repeated key would make the later put
     * replace the earlier class without any error.
     */
    @Override
    public void loadInto(SparseArray<Class<?>> atlas) {

        // Not every holder has a nested class here; for example, Holder25015, Holder28001 and
        // Holder9910005 have no entry.
        atlas.put(47653683, Holder20001.Wrapper20001.class);
        atlas.put(47713295, Holder22010.Wrapper22010.class);
        atlas.put(1803427515, RefreshHolder.RefreshBean.class);
        atlas.put(47713296, Holder22011.Wrapper22011.class);
        atlas.put(47683474, Holder21001.Wrapper21001.class);
        atlas.put(-955884769, Holder9910001.Wrapper9910001.class);
        // Negative keys are valid SparseArray keys and are sorted like any other int, so
        // -645334139 takes its sorted place regardless of put order.
        atlas.put(-645334139, FilterViewHolder.FilterComponent.class);
        atlas.put(46789810, Holder12025.Wrapper12025.class);
        atlas.put(47713265, Holder22001.Wrapper22001.class);
        atlas.put(-955884767, Holder9910003.Wrapper9910003.class);
        atlas.put(47713328, Holder22022.Wrapper22022.class);
        atlas.put(47713266, Holder22002.Wrapper22002.class);
        atlas.put(47862220, Holder27001.Wrapper27001.class);
        atlas.put(47713267, Holder22003.Wrapper22003.class);
        atlas.put(-955884768, Holder9910002.Wrapper9910002.class);
        atlas.put(47713297, Holder22012.Wrapper22012.class);
        // BannerHolder.BannerBean and Banner2Holder.BannerBean share a simple name but have
        // separate keys, -1396342996 and -1855819809. The two SmallBannerBean classes are likewise
        // kept apart, so each nested class is found by its own key.
        atlas.put(-1396342996, BannerHolder.BannerBean.class);
        atlas.put(47743060, Holder23005.Wrapper23005.class);
        atlas.put(1694090263, SmallBanner2Holder.SmallBannerBean.class);
        atlas.put(-955884766, Holder9910004.Wrapper9910004.class);
        atlas.put(1481882912, Holder250151.Wrapper250151.class);
        atlas.put(403997028, SmallBannerHolder.SmallBannerBean.class);
        atlas.put(-1855819809, Banner2Holder.BannerBean.class);
        atlas.put(47713298, Holder22013.Wrapper22013.class);
    }
}
