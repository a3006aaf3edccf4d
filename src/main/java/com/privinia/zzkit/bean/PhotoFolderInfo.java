package com.privinia.zzkit.bean;

import java.util.List;

/**
 * One folder of the album picker: a MediaStore bucket (or the "recent" / "video" folders the picker
 * builds), its cover and its photos.
 */
public class PhotoFolderInfo {
    /**
     * Has a setter but no getter; read the field directly.
     */
    public int folderId;
    public String folderName;
    public PhotoInfo coverPhoto;
    /**
     * No default list: getPhotoList returns null until setPhotoList is called, and the list is
     * kept as given.
     */
    public List<PhotoInfo> photoList;

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public PhotoInfo getCoverPhoto() {
        return coverPhoto;
    }

    public void setCoverPhoto(PhotoInfo coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

    public List<PhotoInfo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoInfo> photoList) {
        this.photoList = photoList;
    }
}
