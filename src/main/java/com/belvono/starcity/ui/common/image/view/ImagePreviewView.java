/*
 * Single preview page that shows a MediaPhoto in the LargeZoomImageView found during initViews.
 */
package com.belvono.starcity.ui.common.image.view;

import android.content.Context;
import android.text.TextUtils;

import com.belvono.starcity.R;
import com.belvono.starcity.model.MediaPhoto;

import java.io.File;

public class ImagePreviewView extends BaseImageView<MediaPhoto> {
    private LargeZoomImageView imageView;

    public ImagePreviewView(Context context) {
        super(context, R.layout.view_image_preview);
    }

    @Override
    public void initViews() {
        imageView = (LargeZoomImageView) findViewById(R.id.preview_image);
    }

    @Override
    public void setData(MediaPhoto media) {
        if (media != null) {
            String path = media.getImagePath();
            if (!TextUtils.isEmpty(path)) {
                // Remote photos load their path as a URI; local ones open the same path as a File.
                // Null media or an empty path leaves the view unchanged.
                if (media.isRemote()) {
                    imageView.setImageUri(path);
                } else {
                    imageView.setLocalImageFile(new File(path));
                }
            }
        }
    }
}
