/*
 * Bundle of one filter's channel id, title and subtitle, extra text, keyword, sort and tag. All of
 * these are fixed at construction.
 */
package app.filter.model;

import com.privinia.zzkit.bean.FilterSort;

public class FilterParams {
    public final String channelId;
    public final String title;
    public final String subtitle;
    public final String extra;
    public final String keyword;
    public final FilterSort sort;
    public final String tag;
    /**
     * This is the only field that can change after construction, and it starts false.
     */
    public boolean selected = false;

    public FilterParams(String channelId, String title, String subtitle, String extra,
                        String keyword, FilterSort sort, String tag) {
        this.channelId = channelId;
        this.title = title;
        this.subtitle = subtitle;
        this.extra = extra;
        this.keyword = keyword;
        this.sort = sort;
        this.tag = tag;
    }
}
