package core.storage;

/**
 * A named key-value store kept across app starts.
 */
public interface MCache {
    /**
     * Returns defValue when nothing is stored under the key.
     */
    String getString(String key, String defValue);

    void putString(String key, String value);

    int getInt(String key, int defValue);

    void putInt(String key, int value);

    boolean getBoolean(String key, boolean defValue);

    void putBoolean(String key, boolean value);
}
