/*
 * Feeds a staggered grid of ViewHolderBean items and turns each zz_type string into a view type.
 * Named types map to small ids from 1 to 6. Other types are parsed as numbers and, for some holder
 * wrappers, replaced by the cell type in their content. View types up to 1000 take the full row
 * width. The adapter caches the position of the filter row (view type 3) in filterPosition.
 * updateItems uses that cache to carry the existing filter bean across reloads, then recomputes
 * it. Each new holder receives the filter and page-status listeners, and types the base adapter
 * cannot build fall back to CellTypeViewHolder.
 */
package app.home.data;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.feed.holder.CellTypeViewHolder;
import app.feed.holder.FilterClickListener;
import app.feed.holder.PageStatusCallback;
import app.holder.base.BaseHolderAdapter;
import base.holder.BaseHolder;

import com.privinia.core.zzpage.PageStatusLayout;
import com.privinia.zzkit.holders.FilterViewHolder;
import com.privinia.zzkit.holders.Holder22001;
import com.privinia.zzkit.holders.Holder22002;
import com.privinia.zzkit.holders.Holder22003;
import com.privinia.zzkit.holders.Holder22010;
import com.privinia.zzkit.holders.Holder22011;
import com.privinia.zzkit.holders.Holder22012;
import com.privinia.zzkit.holders.Holder22013;
import com.privinia.zzkit.holders.Holder22022;
import com.privinia.zzkit.holders.RefreshHolder;
import com.privinia.zzkit.holders.ViewHolderBean;
import com.privinia.zzkit.holders.beans.HolderBeanWrapper;

import java.util.ArrayList;
import java.util.List;

public class HomeFeedAdapter extends BaseHolderAdapter<ViewHolderBean> {

    //筛选组件的位置
    public int filterPosition = -1;
    //筛选点击回调 和刷新列表回调
    public FilterViewHolder.OnFilterSelectedListener filterListener;
    public PageStatusLayout.OnButtonClickListener statusListener;

    /**
     * The listeners are handed to holders as they are created. Reassigning these fields later
     * affects only holders created afterward.
     */
    public HomeFeedAdapter(FilterViewHolder.OnFilterSelectedListener filterListener, PageStatusLayout.OnButtonClickListener statusListener) {
        this.filterListener = filterListener;
        this.statusListener = statusListener;
    }

    /**
     * Modifies the caller's list in place. When a filter position is cached, each FilterComponent
     * in the new list is replaced by the bean currently shown at that position, so the same bean
     * object stays across reloads. If that lookup or cast throws, the new bean is kept.
     */
    public void updateItems(List<ViewHolderBean> items, List<ViewHolderBean> pendingItems) {
        if(items == null) {
            items = new ArrayList<>();
        }
        for(int i = 0;i<items.size();i++) {
            ViewHolderBean vb = items.get(i);
            if(this.filterPosition != -1) {
                if(vb instanceof FilterViewHolder.FilterComponent) {
                    try {
                        int fp = findFilterPosition();
                        items.set(i, this.items.get(fp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Clears before adding, so the adapter ends up holding only the new list plus its tail.
        this.items.clear();
        this.items.addAll(items);
        // Pending items from the store are appended. If there are none, a RefreshBean footer is
        // added, but only when the list has items. An empty list with no pending items shows
        // nothing.
        if (pendingItems != null && !pendingItems.isEmpty()) {
            this.items.addAll(pendingItems);
        } else if(!items.isEmpty()) {
            this.items.add(new RefreshHolder.RefreshBean());
        }
        // The cache is reset and searched again because the filter may now sit at a different
        // index. If nothing was cached before, the position stays unknown until findFilterPosition
        // is next called.
        if(this.filterPosition != -1) {
            this.filterPosition = -1;
            findFilterPosition();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        BaseHolder<ViewHolderBean, String> vh = (BaseHolder<ViewHolderBean, String>) holder;
        // Covers the fixed types 1 to 6, the fallback 0, and any cell type up to 1000. Parsed
        // numbers such as 22001 keep a single column.
        if(vh.getItemViewType() <= 1000) {
            ViewGroup.LayoutParams lp = vh.itemView.getLayoutParams();
            if(lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams)lp).setFullSpan(true);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Calls the base createHolder directly, so the override below does not run here, though it
        // wires holders the same way. A null result means the base adapter has no holder for this
        // type.
        BaseHolder<ViewHolderBean, String> holder = super.createHolder(parent, viewType);
        if(holder instanceof FilterClickListener) {
            ((FilterClickListener)holder).onFilterSelected(filterListener);
        }
        if(holder == null) {
            holder = new CellTypeViewHolder(parent);
            holder.setViewType(viewType);
        }
        // Checked after the fallback, so a CellTypeViewHolder also gets the status listener if it
        // implements the callback.
        if(holder instanceof PageStatusCallback) {
            ((PageStatusCallback)holder).onStatusChanged(statusListener);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // A null zz_type makes the string switch throw NullPointerException. That is caught below
        // and yields type 0.
        String zz_type = this.items.get(position).zz_type;
        int zzType = -1;
        try {
            // First step: named types get an interim code. For example, "list_flow_tab" becomes 4
            // and "REFRESH" becomes 5.
            switch (zz_type) {
                case "banner":
                    zzType = 0;
                    break;
                case "small_banner":
                    zzType = 1;
                    break;
                case "banner_2":
                    zzType = 2;
                    break;
                case "small_banner_2":
                    zzType = 3;
                    break;
                case "list_flow_tab":
                    zzType = 4;
                    break;
                case "REFRESH":
                    zzType = 5;
                    break;
            }
            // Second step: the interim code becomes the view type, so "list_flow_tab" ends as 3
            // and "REFRESH" as 4. Unnamed types go to resolveViewType, where a non-numeric string
            // throws NumberFormatException.
            switch (zzType) {
                case 0:
                    return 1;
                case 1:
                    return 2;
                case 2:
                    return 5;
                case 3:
                    return 6;
                case 4:
                    return 3;
                case 5:
                    return 4;
                default:
                    return resolveViewType(zz_type, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    //return the filter element.
    public FilterViewHolder.FilterComponent getFilterComponent() {
        try {
            int fp = findFilterPosition();
            return (FilterViewHolder.FilterComponent) items.get(fp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Applies the same listener wiring and CellTypeViewHolder fallback for code that calls
     * createHolder itself.
     */
    @Override
    public BaseHolder<ViewHolderBean, String> createHolder(@NonNull ViewGroup parent, int viewType) {
        BaseHolder<ViewHolderBean, String> holder = super.createHolder(parent, viewType);
        if(holder instanceof FilterClickListener) {
            ((FilterClickListener)holder).onFilterSelected(filterListener);
        }
        if(holder == null) {
            holder = new CellTypeViewHolder(parent);
            holder.setViewType(viewType);
        }
        if(holder instanceof PageStatusCallback) {
            ((PageStatusCallback)holder).onStatusChanged(statusListener);
        }
        return holder;
    }

    //zz_type 中的 "s" 替换为 "99" 后按数字解析
    public final int resolveViewType(String zz_type, int position) {
        // For example, "s5" becomes "995", giving 995. A string that is still not numeric throws
        // NumberFormatException to the caller.
        int ret = Integer.parseInt(zz_type.toLowerCase().contains("s") ? zz_type.replace("s", "99") : zz_type);
        // For the listed wrapper types, the parsed number is replaced by the cell type from the
        // item's content. If the cast fails or the content is null, the exception is printed and
        // the parsed number is kept.
        switch (ret) {
            case 22001: {
                try {
                    ret = ((Holder22001.Wrapper22001) items.get(position)).zz_content.getCell_type();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 22002: {
                try {
                    ret = ((Holder22002.Wrapper22002) items.get(position)).zz_content.getCell_type();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 22003: {
                try {
                    ret = ((Holder22003.Wrapper22003) items.get(position)).zz_content.getCell_type();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 22022: {
                try {
                    ret = ((Holder22022.Wrapper22022) items.get(position)).zz_content.getCell_type();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 22010: {
                try {
                    ret = ((Holder22010.Wrapper22010) items.get(position)).zz_content.getCell_type();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 22011: {
                try {
                    ret = ((Holder22011.Wrapper22011) items.get(position)).zz_content.getCell_type();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 22012: {
                try {
                    ret = ((Holder22012.Wrapper22012) items.get(position)).zz_content.getCell_type();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 22013: {
                try {
                    ret = ((Holder22013.Wrapper22013) items.get(position)).zz_content.getCell_type();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Unlike the other cases, this one casts to the general HolderBeanWrapper.
            case 25015: {
                try {
                    ret = ((HolderBeanWrapper) items.get(position)).zz_content.getCell_type();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        return ret;
    }

    /**
     * Caches the first position whose view type is 3. updateItems finds it again; setItems and
     * addItems leave it as it is.
     */
    public int findFilterPosition() {
        if (filterPosition != -1) {
            return filterPosition;
        }
        // Scans in list order and uses the same two-step mapping as getItemViewType. Besides
        // "list_flow_tab", a numeric type whose cell type resolves to 3 also counts as the filter.
        for(int i = 0;i<items.size();i++) {
            String zz_type = items.get(i).zz_type;
            int zzType = 0;
            try {
                zzType = -1;
                switch (zz_type) {
                    case "banner":
                        zzType = 0;
                        break;
                    case "small_banner":
                        zzType = 1;
                        break;
                    case "banner_2":
                        zzType = 2;
                        break;
                    case "small_banner_2":
                        zzType = 3;
                        break;
                    case "list_flow_tab":
                        zzType = 4;
                        break;
                    case "REFRESH":
                        zzType = 5;
                        break;
                }
                switch (zzType) {
                    case 0:
                        zzType = 1;
                        break;
                    case 1:
                        zzType = 2;
                        break;
                    case 2:
                        zzType = 5;
                        break;
                    case 3:
                        zzType = 6;
                        break;
                    case 4:
                        zzType = 3;
                        break;
                    case 5:
                        zzType = 4;
                        break;
                    default:
                        zzType = resolveViewType(zz_type, i);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed mapping counts as 0, so a bad item is skipped instead of ending the
                // scan.
                zzType = 0;
            }
            if(zzType == 3) {
                filterPosition = i;
                return filterPosition;
            }
        }
        // -1 is returned without being cached, so the next call scans again.
        return -1;
    }
}
