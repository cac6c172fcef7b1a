/*
 * Describes a file to upload: an image or audio type code, a path, and whether that path is
 * remote.
 */
package com.belvono.starcity.model;

/**
 * 上传的文件信息
 */
public class UploadEntity {

    public static final int UPLOAD_TYPE_IMAGE = 1;
    public static final int UPLOAD_TYPE_AUDIO = 2;

    private int type;
    private String filePath;
    private boolean isRemote;

    /**
     * isRemote stays false with this constructor.
     */
    public UploadEntity(int type, String filePath) {
        this.type = type;
        this.filePath = filePath;
    }

    public UploadEntity(int type,String path,boolean isRemote){
        this.type = type;
        this.filePath = path;
        this.isRemote = isRemote;
    }

    public int getType() {
        return type;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isRemote(){
        return isRemote;
    }

    /**
     * Equality and hash use filePath alone, so entries with the same path but a different type or
     * isRemote are equal and collapse to one in a set. filePath must be non-null for both.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UploadEntity that = (UploadEntity) o;

        return filePath.equals(that.filePath);

    }

    @Override
    public int hashCode() {
        return filePath.hashCode();
    }
}
