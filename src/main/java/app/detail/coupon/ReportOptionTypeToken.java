/*
 * Captures the List of ReportOtion generic type so Gson can deserialize report option lists. The
 * host argument is unused.
 */
package app.detail.coupon;

import app.main.detail.coupon.HaojiaDetailFragment;
import com.google.gson.reflect.TypeToken;
import com.privinia.zzkit.bean.ReportOtion;

import java.util.List;

public class ReportOptionTypeToken extends TypeToken<List<ReportOtion>> {
    public ReportOptionTypeToken(HaojiaDetailFragment host) {}
}
