/*
 * Turns a worth-item change into an event name and a toast message, chosen by the enum constant's
 * position. It shows the toast and passes the event name to unregisterPage.
 */
package app.detail.haojia;

import com.privinia.core.utilebar.items.WorthItem;

import app.seltelix.trade.TradeBarMarker;
import app.util.ToastUtils;

/**
 * 处理点值
 */
public class WorthItemListener implements TradeBarMarker {

    public final HaojiaDetailFragment detailFragment;

    public WorthItemListener(HaojiaDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    public void onWorthItemChanged(WorthItem.WorthType action) {
        String eventName = "";
        String notifyMessage;
        // Switching on ordinal ties the texts to the declaration order of WorthType. The first
        // four constants map to rate, unrate, cancel rate and cancel unrate, so reordering the
        // enum changes the messages.
        switch (action.ordinal()) {
            case 0:
                eventName = "值";
                notifyMessage = "已点值";
                break;
            case 1:
                eventName = "不值";
                notifyMessage = "已点不值";
                break;
            case 2:
                eventName = "取消值";
                notifyMessage = "已取消点值";
                break;
            case 3:
                eventName =  "取消不值";
                notifyMessage = "已取消点不值";
                break;
            // Any position beyond 3 leaves both strings empty, so an empty toast is shown and
            // unregisterPage receives "".
            default:
                notifyMessage = "";
        }
        ToastUtils.showDefaultToast(detailFragment.getContext(), notifyMessage);
        detailFragment.unregisterPage(eventName);
    }
}
