/*
 * Serializable image entry for a nine-grid: small and big image URLs, a resource id, a video flag,
 * and the on-screen position and size of its image view.
 */
package app.gallery.grid;

import java.io.Serializable;

public class GridImageInfo implements Serializable {
    public String smallImageUrl;
    public String bigImageUrl;
    public int resId;
    public boolean isVideo;

    public int imageViewX; //位置
    public int imageViewY;
    public int imageViewWidth; //大小
    public int imageViewHeight;

    public GridImageInfo(String smallImageUrl, boolean isVideo) {
        this.smallImageUrl = smallImageUrl;
        this.isVideo = isVideo;
    }
}
