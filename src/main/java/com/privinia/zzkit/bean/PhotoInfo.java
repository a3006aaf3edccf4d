package com.privinia.zzkit.bean;

/**
 * One photo of a browser or picker: its path (a url or "file://" path), whether it is chosen and its
 * number among the chosen ones.
 */
public class PhotoInfo implements java.io.Serializable, Comparable<PhotoInfo> {
    /**
     * Serializable, so every new field must be serializable too. No serialVersionUID is declared,
     * so changing the fields makes copies serialized before unreadable.
     */
    public String photoPath;
    public boolean checked;
    public int choose_index;
    /** Editor fields: a video with its cover and length (ms), a filtered or cropped copy of the photo. */
    public boolean video;
    public String videoCover;
    public String filterPhotoPath;
    public String newPhotoPath;
    /**
     * Milliseconds: 3-61 s is 3000 to 61000 here.
     */
    public long duration;
    /** Album fields: MediaStore id, size and pixel size; cover marks a video that can't be picked (out of the 3-61 s window). */
    public int photoId;
    /**
     * Text, not a number; parse it before comparing sizes.
     */
    public String size;
    public int width;
    public int height;
    public boolean cover;
    public int filterIndex;
    /** After the publish page uploads it: the video's id and the uploaded file's url. */
    public String video_id;
    /**
     * Null until the publish page has uploaded the file.
     */
    public String uploaded_url;

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setUploaded_url(String uploaded_url) {
        this.uploaded_url = uploaded_url;
    }

    public String getUploaded_url() {
        return uploaded_url;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isCover() {
        return cover;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public void setNewPhotoPath(String newPhotoPath) {
        this.newPhotoPath = newPhotoPath;
    }

    public void setFilterPhotoPath(String filterPhotoPath) {
        this.filterPhotoPath = filterPhotoPath;
    }

    public void setFilterIndex(int filterIndex) {
        this.filterIndex = filterIndex;
    }

    /** Chosen items sort by their number among the chosen ones. */
    @Override
    public int compareTo(PhotoInfo other) {
        // Unchosen items keep the default 0 and sort before any positive index. This doesn't agree
        // with equals: two photos with the same index compare as 0, so a sorted set would keep
        // only one.
        return Integer.compare(choose_index, other.choose_index);
    }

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

    /**
     * photoPath stays null until set.
     */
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
