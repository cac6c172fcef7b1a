/*
 * Binds one ImageFolder to a row: its name, a photo count, a small thumbnail loaded from a local
 * file path through Fresco, and a selection marker. Each piece is guarded, so an empty name or
 * path leaves that view as it was, and a count of zero or less hides the count text.
 */
package com.belvono.starcity.ui.common.image.holder;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belvono.starcity.R;
import com.belvono.starcity.model.ImageFolder;

import im.actor.sdk.util.Screen;

import java.io.File;
import java.util.Locale;

public class FolderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Marker shown only while the bound folder is selected.
     */
    private View mSelectState;
    private TextView mName;
    private TextView mSize;
    private SimpleDraweeView mImageView;

    public FolderViewHolder(View itemView) {
        super(itemView);
        mSelectState = itemView.findViewById(R.id.select_state);
        mName = (TextView) itemView.findViewById(R.id.folder_name);
        mSize = (TextView) itemView.findViewById(R.id.folder_size);
        mImageView = (SimpleDraweeView) itemView.findViewById(R.id.folder_image);
    }

    public void setFolderData(ImageFolder folder) {
        if (folder != null) {
            String folderName = folder.getFolderName();
            if(!TextUtils.isEmpty(folderName)){
                mName.setText(folderName);
            }

            int folderSize = folder.getFolderSize();
            if (folderSize > 0) {
                mSize.setVisibility(View.VISIBLE);
                // For example, a folder of 12 photos shows "12张"; the number is formatted with a
                // fixed locale rather than the device's.
                mSize.setText(String.format(Locale.CHINA,"%d张",folderSize));
            }else {
                mSize.setVisibility(View.GONE);
            }
            String path = folder.getFolderImagePath();
            if(!TextUtils.isEmpty(path)){
                // ResizeOptions asks for a 30 by 30 result, so the image file is decoded
                // downscaled rather than at full size.
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(Uri.fromFile(new File(path)))
                        .setResizeOptions(new ResizeOptions(Screen.dp(30),Screen.dp(30)))
                        .build();
                // Passing the current controller lets Fresco reuse it when this holder is recycled
                // for another folder.
                PipelineDraweeController controller = (PipelineDraweeController)
                        Fresco.newDraweeControllerBuilder()
                                .setOldController(mImageView.getController())
                                .setImageRequest(request)
                                .build();
                mImageView.setController(controller);
            }

            mSelectState.setVisibility(folder.isSelect() ? View.VISIBLE:View.GONE);

        }

    }
}
