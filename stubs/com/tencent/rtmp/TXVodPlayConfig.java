/*
 * Stand-in for Tencent LiteAV's TXVodPlayConfig (video SDK, not served): keeps the settings a page gives its player.
 */
package com.tencent.rtmp;

import java.util.Map;

public class TXVodPlayConfig {
    public Map<String, String> headers;
    public String cacheFolderPath;
    public int maxCacheItems;

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setCacheFolderPath(String path) {
        this.cacheFolderPath = path;
    }

    public void setMaxCacheItems(int maxCacheItems) {
        this.maxCacheItems = maxCacheItems;
    }
}
