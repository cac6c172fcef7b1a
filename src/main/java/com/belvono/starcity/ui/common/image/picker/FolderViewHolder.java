/*
 * Binds one image-folder row in a picker list: its name, picture count, a small cover thumbnail
 * and a selected marker. Views are looked up once in the constructor and reused. Each check in
 * bind writes its view in both branches, so a rebound row does not keep content from the folder
 * shown before.
 */
package com.belvono.starcity.ui.common.image.picker;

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

    private View selectStateView;
    private TextView folderNameView;
    private TextView folderSizeView;
    private SimpleDraweeView folderImageView;

    public FolderViewHolder(View itemView) {
        super(itemView);
        selectStateView = itemView.findViewById(R.id.select_state);
        folderNameView = (TextView) itemView.findViewById(R.id.folder_name);
        folderSizeView = (TextView) itemView.findViewById(R.id.folder_size);
        folderImageView = (SimpleDraweeView) itemView.findViewById(R.id.folder_image);
    }

    public void bind(ImageFolder folder){
        // A null folder returns early and leaves the views showing whatever was bound before.
        if (folder == null){
            return;
        }
        // 文件夹名称
        String folderName = folder.getFolderName();
        // An empty name clears the view's current text.
        if (!TextUtils.isEmpty(folderName)){
            folderNameView.setText(folderName);
        }else {
            folderNameView.setText("");
        }
        // 文件夹包含的图片个数
        int size = folder.getFolderSize();
        // A count of 0 or less hides the label instead of showing zero.
        if (size > 0){
            folderSizeView.setVisibility(View.VISIBLE);
            folderSizeView.setText(String.format(Locale.CHINA, "%d张", size));
        }else {
            folderSizeView.setVisibility(View.GONE);
        }
        // 文件夹图片
        String path = folder.getFolderImagePath();
        // An empty path clears whatever controller and image the view already has.
        if (!TextUtils.isEmpty(path)){
            // The cover is decoded at the Screen.dp(30) size in both directions, so a large photo
            // is not decoded at full size for a small tile.
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.fromFile(new File(path)))
                    .setResizeOptions(new ResizeOptions(Screen.dp(30), Screen.dp(30)))
                    .build();
            // Passing the current controller lets Fresco reuse it when the row is rebound to
            // another folder.
            PipelineDraweeController controller =
                    (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                            .setOldController(folderImageView.getController())
                            .setImageRequest(request)
                            .build();
            folderImageView.setController(controller);
        }else {
            folderImageView.setController(null);
        }
        // 是否选中当前文件夹
        int selectState = folder.isSelect() ? View.VISIBLE : View.GONE;
        selectStateView.setVisibility(selectState);
    }
}
