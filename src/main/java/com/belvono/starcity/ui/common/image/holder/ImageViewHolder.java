/*
 * Binds one local photo to a grid cell with a check toggle, and wires taps on the cell to open
 * either a multi-image preview or a single-image pick result. Selection is read from the shared
 * ImageSelectManager when binding, then carried on the check view's tag so each tap flips it.
 * onClick only changes the cell's look and tag and reports through OnCheckListener; the code here
 * never writes the selection into the manager. setImageData must run first so the tag and click
 * listener are in place.
 */
package com.belvono.starcity.ui.common.image.holder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.model.MediaPhoto;
import com.belvono.starcity.util.media.ImageSelectManager;
import com.belvono.starcity.util.router.StarRouter;

import im.actor.sdk.util.Screen;

import java.io.File;
import java.util.List;

public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Tapping this frame opens the preview or the pick result, whichever of setOnMultiPreviewClick
     * or setOnSingleSelectClick was called last.
     */
    private View mClickView;
    private View mBackgroundFrame;
    private ImageView mCheckImage;
    private SimpleDraweeView mImageView;

    private ImageSelectManager mSelectManager;

    private OnCheckListener mListener;

    public ImageViewHolder(View itemView) {
        super(itemView);
        mClickView = itemView.findViewById(R.id.frame);
        mBackgroundFrame = itemView.findViewById(R.id.frame_background);
        mCheckImage = (ImageView) itemView.findViewById(R.id.check_image);
        mImageView = (SimpleDraweeView) itemView.findViewById(R.id.image_view);

        mSelectManager = ImageSelectManager.getInstance();
    }

    public void setImageData(MediaPhoto photo) {
        String path = photo.getImagePath();
        // Decode size is the smaller of a third of the screen width and Screen.dp(100): with a
        // 1080 px wide screen and Screen.dp(100) returning 300, size is min(360, 300) = 300.
        int size = Math.min(Screen.getWidth() / 3, Screen.dp(100));
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.fromFile(new File(path)))
                .setResizeOptions(new ResizeOptions(size,size))
                .build();
        PipelineDraweeController controller = (PipelineDraweeController)
                Fresco.newDraweeControllerBuilder()
                        .setOldController(mImageView.getController())
                        .setImageRequest(request)
                        .build();
        mImageView.setController(controller);

        // 单张选择图片状态
        boolean isSelected = mSelectManager.isImageSelected(path);
        // Selected cells get the darker 50 overlay and unselected ones the 30 overlay; onClick
        // applies the same pairing.
        if (isSelected) {
            mBackgroundFrame.setBackgroundResource(R.color.alpha_black_color_50);
        }else {
            mBackgroundFrame.setBackgroundResource(R.color.alpha_black_color_30);
        }
        mCheckImage.setImageResource(isSelected ? R.drawable.icon_image_select : R.drawable.icon_image_un_select);
        // onClick reads this tag to decide the toggle direction. The tag is set here and updated
        // when a click changes the cell.
        mCheckImage.setTag(isSelected);
        mCheckImage.setOnClickListener(this);
    }

    /**
     * 设置多次预览
     * @param list 图片多路径集合
     * @param position 当前position
     */
    public void setOnMultiPreviewClick(List<MediaPhoto> list,int position,Class requestClass) {
        mClickView.setOnClickListener(v -> {
            Context context = v.getContext();
            // The list goes to the manager as a temporary list instead of into the intent; only
            // the start position is passed along.
            if(mSelectManager != null){
                mSelectManager.setTempMultiSelectImageList(list);
                Intent intent = StarRouter.openPreviewImageList(context,requestClass,position);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 设置单次选择
     * @param list 图片集合
     */
    public void setOnSingleSelectClick(List<MediaPhoto> list,Class requestClass) {
        mClickView.setOnClickListener(v -> {
            Context context = v.getContext();
            // The whole list is serialized to JSON with Gson and carried in the intent.
            Intent intent = StarRouter.openPickImageListResultWithClearTop(context,requestClass,new Gson().toJson(list));
            context.startActivity(intent);
        });
    }

    /**
     * onChecked reports a toggle the cell accepted; onCheckFulled reports a check refused because
     * the manager is full, along with its maximum count.
     */
    public interface OnCheckListener {
        void onChecked(boolean isCheck);
        void onCheckFulled(int maxCount);
    }

    public void setOnCheckListener(OnCheckListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // A missing or non-Boolean tag counts as unselected, so the tap checks the cell; a true
        // tag unchecks it.
        boolean isChecked = true;
        // 处理多选
        Object tag = v.getTag();
        if (tag != null && tag instanceof Boolean) {
            boolean state = (boolean) tag;
            if (state) {
                isChecked = false;
            }else {
                isChecked = true;
            }
        }

        // Only a new check is blocked when full; unchecking still goes through, so a full
        // selection can shrink.
        if(isChecked && mSelectManager.isFull()){
            // 大于最大可选图片
            if(mListener != null){
                mListener.onCheckFulled(mSelectManager.getMaxCount());
            }
        }else {
            // The listener hears the new state before the tag and images change.
            if (mListener != null) {
                mListener.onChecked(isChecked);
            }
            mCheckImage.setTag(isChecked);

            if(isChecked){
                mCheckImage.setImageResource(R.drawable.icon_image_select);
                mBackgroundFrame.setBackgroundResource(R.color.alpha_black_color_50);
            }else {
                mCheckImage.setImageResource(R.drawable.icon_image_un_select);
                mBackgroundFrame.setBackgroundResource(R.color.alpha_black_color_30);
            }
        }

    }


    /**
     * Hiding the check image removes the only view that has this holder as its click listener, so
     * onClick cannot fire in single mode.
     */
    public void enableSingleMode() {
        mCheckImage.setVisibility(View.GONE);
    }


}
