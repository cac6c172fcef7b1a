/*
 * Holds one image folder entry: a name and size fixed by the constructor, plus a cover image path
 * and a selection flag that callers can change later.
 */
package com.belvono.starcity.model;

public class ImageFolder {

    public ImageFolder(String name, int size) {
        this.folderName = name;
        this.folderSize = size;
    }

    private String folderName;

    private String folderImagePath;

    private int folderSize;

    /**
     * Starts false and changes only through setSelect.
     */
    private boolean isSelect;

    public String getFolderName() {
        return folderName;
    }

    public int getFolderSize() {
        return folderSize;
    }

    public String getFolderImagePath() {
        return folderImagePath;
    }

    public void setFolderImagePath(String folderImagePath) {
        this.folderImagePath = folderImagePath;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

}
