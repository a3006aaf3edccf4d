/*
 * Takes each row's view type from its zz_type string, so "12" gives type 12, while a null or
 * non-numeric value prints the stack trace and falls back to 0.
 */
package app.wiki.list;

import com.privinia.zzkit.holders.ViewHolderBean;

import app.holder.base.BaseHolderAdapter;

public class WikiAdapter extends BaseHolderAdapter<ViewHolderBean> {

    @Override
    public int getItemViewType(int position) {
        String type = items.get(position).zz_type;
        try {
            return Integer.parseInt(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
