/*
 * Collects device facts for the app: screen size and density conversions, free memory, process
 * identity and a device identifier. getDeviceId falls back from the telephony id to the Android id
 * to a random 32-character id, and caches the telephony and random results in the "device_sp"
 * preferences through getDevicePref and saveDevicePref, so later calls return the same value
 * without querying the system again. saveDevicePref never stores an empty value: saving one
 * deletes the key, so a missing id is looked up again next time. Every method is static and works
 * from the caller's Context, and most return "" or 0 rather than throwing when a service or
 * resource is missing.
 */
package device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import app.account.UserAccount;

import java.security.SecureRandom;
import java.util.List;

public class DeviceInfo {
    /**
     * Preference keys for the cached telephony id and the generated random id; they are public and
     * assignable, so any change has to happen before the first id lookup or values already cached
     * stay under the old key.
     */
    public static String deviceIdKey;
    public static String defaultDeviceIdKey;
    public static String randomIdKey;

    static {
        deviceIdKey = "";
        randomIdKey = "";
        defaultDeviceIdKey = "default_device_id";
    }

    /**
     * Reads the same "device_sp" file that saveDevicePref writes; a missing key yields "", which
     * callers treat as not cached yet.
     */
    public static String getDevicePref(Context context, String key) {
        return context.getSharedPreferences("device_sp", 0).getString(key, "");
    }

    public static String getDeviceModel() {
        String model = "";
        String modelName = Build.MODEL;
        if (modelName != null) {
            return modelName.trim().replaceAll("", "");
        }
        return model;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // Without an ActivityManager the info object keeps availMem at 0, so the result is the
        // formatted size of zero rather than an error.
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
        }
        return Formatter.formatFileSize(context, memoryInfo.availMem);
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService("window");
        // getRealMetrics reports the full display including system bars, while the resource
        // metrics used in this fallback can be smaller, so the two paths may give different
        // heights on the same device.
        if (wm == null) {
            return context.getResources().getDisplayMetrics().heightPixels;
        }
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displaysMetrics = new DisplayMetrics();
        display.getRealMetrics(displaysMetrics);
        return displaysMetrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // Looks up the framework's own dimension by name; an id of 0 means no such resource
            // exists and the height stays 0.
            int resoureId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resoureId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resoureId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        List<ActivityManager.RunningAppProcessInfo> processInfos = null;
        if (activityManager != null) {
            processInfos = activityManager.getRunningAppProcesses();
        }
        // No process list and no matching pid both give "", which isMainProcess treats as the main
        // process.
        if (processInfos == null) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    public static String getTelephonyDeviceId(Context context) {
        String deviceId;
        boolean isSame = true;
        // A cached id wins, so the permission check and telephony queries run only until a
        // non-empty id has been saved.
        String cacheDevice = getDevicePref(context, deviceIdKey);
        if (!TextUtils.isEmpty(cacheDevice)) {
            return cacheDevice;
        }
        try {
            // Without the phone-state permission the method returns before caching anything, so a
            // later call can still succeed once the permission is granted.
            if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != 0) {
                return "";
            }
            TelephonyManager manager = (TelephonyManager) context.getSystemService("phone");
            deviceId = manager.getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = manager.getSimSerialNumber();
            }
            if (!TextUtils.isEmpty(deviceId)) {
                // An id made only of zeros is treated as missing
                int i = 0;
                // For example, "000000" leaves isSame true and becomes "", while "000100" keeps
                // its value.
                while (i < deviceId.length()) {
                    if (!"0".equals(String.valueOf(deviceId.charAt(i)))) {
                        isSame = false;
                    }
                    i++;
                }
                if (isSame) {
                    deviceId = "";
                }
            } else {
                deviceId = "";
            }
            // Saving "" removes the key instead, so an all-zero or missing id is looked up again
            // on the next call rather than cached.
            saveDevicePref(context, deviceIdKey, deviceId);
            return deviceId;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        // Fallback order: cached or fresh telephony id, then the Android id, then a stored random
        // id, created and saved only when none exists; the Android id is read fresh each time and
        // never cached.
        String deviceId = getTelephonyDeviceId(context);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getAndroidId(context);
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getDevicePref(context, randomIdKey);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = generateRandomId();
                saveDevicePref(context, randomIdKey, deviceId);
            }
        }
        // Whichever source supplied the id, the value returned is the output of UserAccount.encode
        // rather than the id itself.
        return UserAccount.encode(deviceId);
    }

    public static boolean isMainProcess(Context context) {
        // A null context or an unknown process name counts as the main process; otherwise the
        // process name must equal the package name.
        if (context == null || TextUtils.isEmpty(getCurrentProcessName(context))) {
            return true;
        }
        return TextUtils.equals(context.getPackageName(), getCurrentProcessName(context));
    }

    /**
     * Divides a pixel value by the display density, adding 0.5 before the int cast when isRound is
     * set: 110 px at density 3.0 gives 36.67, which becomes 37 rounded or 36 truncated.
     */
    public static int convertDensity(Context context, float value, boolean isRound) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (isRound ? (0.5f + (value / density)) : value / density);
    }

    public static int pxToDp(Context context, float pxValue) {
        return convertDensity(context, pxValue, true);
    }

    public static int dpToPx(Context context, float dpValue) {
        // Multiplies by density and rounds by adding 0.5 before truncating: 10 dp at density 2.75
        // gives 27.5, then 28.
        return (int) ((context.getResources().getDisplayMetrics().density * dpValue) + 0.5f);
    }

    public static int getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Truncates, so 1080 px at density 2.75 (392.7) reports 392 dp.
        return (int) (((float) metrics.widthPixels) / metrics.density);
    }

    public static int dimenDpToPx(Context context, float value) {
        // TypedValue does the dp scaling and the float is truncated, so this can come out one
        // pixel below dpToPx for the same input, as in 27 versus 28 for 10 dp at density 2.75.
        return (int) TypedValue.applyDimension(1, value, context.getResources().getDisplayMetrics());
    }

    public static String getAndroidId(Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), "android_id");
            // A null or empty Android id collapses to "" so getDeviceId moves on to the random id.
            if (TextUtils.isEmpty(androidId)) {
                return "";
            }
            return androidId;
        } catch (Exception e) {
            return "";
        }
    }

    public static void saveDevicePref(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("device_sp", 0).edit();
        // Deleting instead of storing "" keeps getDevicePref's "" meaning absent; apply writes
        // asynchronously, so the value is visible in memory at once but may not be on disk yet.
        if (TextUtils.isEmpty(value)) {
            editor.remove(key);
            editor.apply();
            return;
        }
        editor.putString(key, value);
        editor.apply();
    }

    public static String generateRandomId() {
        // Draws 32 characters uniformly from the 62 digits and letters with SecureRandom;
        // getDeviceId stores the result once and reuses it afterwards.
        int count = 32;
        StringBuilder sb = new StringBuilder(32);
        String digits = "0123456789" + "abcdefghijklmnopqrstuvwxyz" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < count; i++) {
            sb.append(digits.charAt(random.nextInt(digits.length())));
        }
        return sb.toString();
    }
}
