package com.privinia.jnikey;

public class SignKeyUtil {

    public static SignKeyUtil instance;
    public static String cachedKey;

    static {
        try {
            System.loadLibrary("sign_key");
        } catch (UnsatisfiedLinkError error) {
            // Without the library the key read below fails and getSignKey's fallback applies.
            error.printStackTrace();
        }
    }

    public static SignKeyUtil getInstance() {
        if (instance == null) {
            instance = new SignKeyUtil();
        }
        return instance;
    }

    /**
     * @return 缓存的 key，为空时先从 native 库读取
     */
    public String getSignKey() {
        try {
            if (cachedKey == null || cachedKey.isEmpty()) {
                cachedKey = getDefaultNativeKey();
            }
        } catch (Exception | UnsatisfiedLinkError exception) {
            exception.printStackTrace();
        }

        // If the native read throws, cachedKey stays null and the concatenation returns the
        // four-character text "null" instead of null.
        return cachedKey + "";
    }

    /**
     * @return native 库中的默认 key
     */
    private native String getDefaultNativeKey();

}
