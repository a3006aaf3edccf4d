package com.privinia.zzkit.bean;

/**
 * One photo of a browser or picker: its path (a url or "file://" path), whether it is chosen and its
 * number among the chosen ones.
 */
public class PhotoInfo {
    public String photoPath;
    public boolean checked;
    public int choose_index;
    /** Editor fields: a video with its cover and length (ms), a filtered or cropped copy of the photo. */
    public boolean video;
    public String videoCover;
    public String filterPhotoPath;
    public String newPhotoPath;
    public long duration;

    public boolean isVideo() {
        return video;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getFilterPhotoPath() {
        return filterPhotoPath;
    }

    public String getNewPhotoPath() {
        return newPhotoPath;
    }

    public long getDuration() {
        return duration;
    }

    public PhotoInfo() {
    }

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getChoose_index() {
        return choose_index;
    }

    public void setChoose_index(int choose_index) {
        this.choose_index = choose_index;
    }
}
