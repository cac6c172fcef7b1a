/*
 * Describes one selectable photo entry. It can be a local file with path, size, MIME type, folder
 * and creation time; a remote image known only by path; a camera entry; or an entry flagged only
 * by isAddTag. Each constructor and the remote factory sets a different subset of fields and
 * leaves the rest at their defaults, so getters return null or zero for fields that a given kind
 * never sets. The boolean flags can be changed later through setters.
 */
package com.belvono.starcity.model;

public class MediaPhoto {

    private String mimeType;

    private String imagePath;

    private long imageSize;

    private String folderName;

    private long createTime;

    private boolean isRemote;

    private boolean isCamera;

    private boolean isCapture;

    private boolean isAddTag;

    private boolean isOrigin;

    /**
     * Leaves every field at its default; newRemotePhoto uses it as a starting point.
     */
    public MediaPhoto() {
    }

    public MediaPhoto(String path, long size, String type, String folder, long createTime) {
        this.mimeType = type;
        this.imagePath = path;
        this.imageSize = size;
        this.folderName = folder;
        this.createTime = createTime;
    }

    /**
     * Sets only the path and isRemote, so MIME type, folder, size and creation time stay null or
     * zero.
     */
    public static MediaPhoto newRemotePhoto(String imagePath) {
        MediaPhoto photo = new MediaPhoto();
        photo.imagePath = imagePath;
        photo.isRemote = true;
        return photo;
    }

    /**
     * Sets only the path and isCamera; the other fields keep their defaults.
     */
    public MediaPhoto(String path, boolean isCamera) {
        this.imagePath = path;
        this.isCamera = isCamera;
    }

    /**
     * Sets only isAddTag, so even the image path is null.
     */
    public MediaPhoto(boolean isAddTag) {
        this.isAddTag = isAddTag;
    }

    public boolean isAddTag() {
        return isAddTag;
    }

    public void setAddTag(boolean addTag) {
        isAddTag = addTag;
    }

    public boolean isRemote() {
        return isRemote;
    }

    public void setRemote(boolean remote) {
        isRemote = remote;
    }


    public boolean isCamera() {
        return isCamera;
    }

    public void setCamera(boolean camera) {
        isCamera = camera;
    }

    public boolean isCapture() {
        return isCapture;
    }

    public void setCapture(boolean capture) {
        isCapture = capture;
    }

    public String getImagePath() {
        return imagePath;
    }


    public long getImageSize() {
        return imageSize;
    }


    public String getMimeType() {
        return mimeType;
    }

    public String getFolderName() {
        return folderName;
    }


    public long getCreateTime() {
        return createTime;
    }

    public boolean isOrigin() {
        return isOrigin;
    }

    public void setOrigin(boolean origin) {
        isOrigin = origin;
    }
}
