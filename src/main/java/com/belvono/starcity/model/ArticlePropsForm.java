/*
 * Groups the header image, thumbnail, share image and content of an article, each with a getter
 * and setter. ShareImg is the one field that Article lacks.
 */
package com.belvono.starcity.model;

public class ArticlePropsForm {
    private Image WebHeaderImg;
    private Image Thumb;
    private Image ShareImg;
    private String Content;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public Image getShareImg() {
        return ShareImg;
    }

    public void setShareImg(Image shareImg) {
        ShareImg = shareImg;
    }

    public Image getThumb() {
        return Thumb;
    }

    public void setThumb(Image thumb) {
        Thumb = thumb;
    }

    public Image getWebHeaderImg() {
        return WebHeaderImg;
    }

    public void setWebHeaderImg(Image webHeaderImg) {
        WebHeaderImg = webHeaderImg;
    }
}
