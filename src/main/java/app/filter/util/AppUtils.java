/*
 * Static helpers used across the filter screens: reading the theme's action bar height, parsing
 * channel ids from strings and matching them against fixed sets, showing and hiding the soft
 * keyboard, pulling the first web URL out of text, JPEG-and-Base64 encoding of bitmaps, and
 * mapping numeric channel ids to name strings. None of them keeps state between calls except the
 * shared attribute array.
 */
package app.filter.util;

import com.privinia.core.compat.R;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;


import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.regex.Matcher;

public class AppUtils {
    /**
     * A one-element array, so index 0 in the styled attributes refers to the action bar size.
     */
    public static final int[] actionBarSizeAttrs = new int[] {R.attr.actionBarSize};

    /**
     * Returns the theme's action bar size in pixels, truncated to int (56.7 becomes 56). Returns 0
     * for a null context, theme or attribute array, or when the attribute is not set.
     */
    public static int getActionBarHeight(Context context){
        if (null == context) {
            return 0;
        }

        Resources.Theme t = context.getTheme();
        if (null == t) {
            return 0;
        }

        TypedArray absArray = t.obtainStyledAttributes(actionBarSizeAttrs);
        if (null == absArray) {
            return 0;
        }

        float actionBarUsedHeight = absArray.getDimension(0, 0f);
        // The array is recycled right after its single read and must not be used afterwards.
        absArray.recycle();
        return (int)actionBarUsedHeight;
    }

    /**
     * Input that cannot be parsed, including null, leaves the value at -1, which is not in the
     * set, so the method returns false. For example, "8" gives true and "abc" gives false.
     */
    public static boolean isSpecialChannel(String value) {
        int ch = -1;
        try {
            ch = Integer.parseInt(value);
        } catch (Exception ignore) { }
        return Arrays.asList(6, 8, 11, 31, 66).contains(ch);
    }

    /**
     * Same parsing as isSpecialChannel; true only for a string that parses to 80.
     */
    public static boolean isChannelEighty(String value) {
        int ch = -1;
        try {
            ch = Integer.parseInt(value);
        } catch (Exception ignore) { }
        return Arrays.asList(80).contains(ch);
    }

    /**
     * Does nothing unless the view is attached to a window, since it has no window token before
     * then.
     */
    public static void showSoftInput(Context context, View view) {
        if (view == null || view.getWindowToken() == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view takes focus first, so the input method attaches to it.
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * Returns the first match of the platform's web URL pattern. Null or empty text, or text
     * without a match, gives an empty string.
     */
    public static String extractUrl(String text) {
        if (!TextUtils.isEmpty(text)) {
            Matcher m = Patterns.WEB_URL.matcher(text);
            if (m.find()) {
                return m.group();
            }
        }
        return "";
    }

    /**
     * Needs the view's window token for the same reason as showSoftInput, and returns early
     * without it.
     */
    public static void hideSoftInput(Context context, View view) {
        if (view == null || view.getWindowToken() == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Compresses at full JPEG quality and Base64-encodes with the DEFAULT flag, which wraps lines.
     * An encoding failure yields an empty string.
     */
    public static String encodeBitmapToBase64(Bitmap img) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        img.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOS);
        byte[] b = byteArrayOS.toByteArray();
        String ret = "";
        try {
            ret = Base64.encodeToString(b, 0, b.length, Base64.DEFAULT);
        } catch (Exception e) {
        }
        // The bitmap is recycled even if encoding failed, so callers must not draw or reuse it
        // after this call.
        img.recycle();
        return ret;
    }

    /**
     * Same as encodeBitmapToBase64 but with a caller-chosen JPEG quality (0 to 100). It also
     * recycles the input bitmap.
     */
    public static String encodeBitmapToBase64WithQuality(Bitmap img, int quality) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        img.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOS);
        byte[] b = byteArrayOS.toByteArray();
        String ret = "";
        try {
            ret = Base64.encodeToString(b, 0, b.length, Base64.DEFAULT);
        } catch (Exception e) {
        }
        img.recycle();
        return ret;
    }

    /**
     * Maps a numeric channel id to its name string through a fixed chain of comparisons. Ids 1 and
     * 3 give the same name. Any id not listed, such as 4 or 29, falls through to the final
     * fallback string.
     */
    public static String getChannelName(int channelId) {
        String channelName;
        if(channelId == 1) {
            channelName = "youhui";
        } else if(channelId == 2) {
            channelName = "faxian";
        } else if(channelId == 3) {
            channelName = "youhui";
        } else if(channelId == 5) {
            channelName = "haitao";
        } else if(channelId == 6) {
            channelName = "news";
        } else if(channelId == 7) {
            channelName = "zhongce";
        } else if(channelId == 8) {
            channelName = "pingce";
        } else if(channelId == 9) {
            channelName = "qingdan";
        } else if(channelId == 10) {
            channelName = "zhuanti";
        } else if(channelId == 11) {
            channelName = "yuanchuang";
        } else if(channelId == 12) {
            channelName = "wiki";
        } else if(channelId == 13) {
            channelName = "dianping";
        } else if(channelId == 14) {
            channelName = "wiki_topic";
        } else if(channelId == 15) {
            channelName = "duihuan";
        } else if(channelId == 16) {
            channelName = "second";
        } else if(channelId == 17) {
            channelName = "haowu";
        } else if(channelId == 18) {
            channelName = "menhu";
        } else if(channelId == 19) {
            channelName = "shequ";
        } else if(channelId == 20) {
            channelName = "zhuanlan";
        } else if(channelId == 21) {
            channelName = "geren";
        } else if(channelId == 22) {
            channelName = "shai";
        } else if(channelId == 23) {
            channelName = "user";
        } else if(channelId == 24) {
            channelName = "baicai";
        } else if(channelId == 25) {
            channelName = "coupon";
        } else if(channelId == 26) {
            channelName = "ask";
        } else if(channelId == 27) {
            channelName = "picture";
        } else if(channelId == 28) {
            channelName = "taobaoc";
        } else if(channelId == 30) {
            channelName = "pinpai";
        } else if(channelId == 31) {
            channelName = "pinpai_zhuanti";
        } else if(channelId == 38) {
            channelName = "video";
        } else if(channelId == 39) {
            channelName = "yinqing";
        } else if (channelId == 44) {
            channelName = "brand";
        } else if (channelId == 45) {
            channelName = "dingyue_url";
        } else if (channelId == 48) {
            channelName = "live";
        } else if (channelId == 51) {
            channelName = "api_article";
        } else if (channelId == 52) {
            channelName = "tbquan";
        } else if (channelId == 66) {
            channelName = "bangdan";
        } else if (channelId == 76) {
            channelName = "article";
        } else if(channelId == 80) {
            channelName = "zhiyoushuo";
        } else if(channelId == 87) {
            channelName = "ku_day_know";
        } else if(channelId == 97) {
            channelName = "pool_fold";
        } else if(channelId == 98) {
            channelName = "pool_jucu";
        } else if(channelId == 109){
            channelName = "service_tag";
        } else if(channelId == 126) {
            channelName = "mingci";
        } else {
            channelName = "无";
        }
        return channelName;
    }
}
