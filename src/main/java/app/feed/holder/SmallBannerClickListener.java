/*
 * Click handler for shortcut items in a small banner. It reads the ContentBean stored as the
 * tapped view's tag. It then redirects through RedirectHandler with that bean's id, channel and
 * redirect data.
 */
package app.feed.holder;

import android.app.Activity;

import app.cache.RedirectHandler;

import com.privinia.core.lego.widget.ShortcutView;
import com.privinia.core.lego.widget.ShortcutViewGroup;
import com.privinia.zzkit.bean.RouterParams;
import com.privinia.zzkit.holders.SmallBannerHolder;

public class SmallBannerClickListener implements ShortcutViewGroup.OnItemClickListener {
    public SmallBannerClickListener(SmallBannerHolder smallBannerHolder) {
    }

    @Override
    public void onItemClick(ShortcutView shortcutView) {
        // Views whose tag is null or not a ContentBean are ignored.
        if (shortcutView.getTag() instanceof SmallBannerHolder.ContentBean){
            // Any exception from the cast or the redirect, such as a context that is not an
            // Activity, is printed and swallowed, so a failed tap does not propagate.
            try {
                SmallBannerHolder.ContentBean contentBean = (SmallBannerHolder.ContentBean) shortcutView.getTag();
                RedirectHandler.withParams(new RouterParams(contentBean.id, contentBean.channel)).redirect(contentBean.redirect_data, (Activity) shortcutView.getContext());
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
