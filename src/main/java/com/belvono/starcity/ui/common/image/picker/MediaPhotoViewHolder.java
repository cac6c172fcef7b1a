/*
 * Binds one photo tile in a picker grid and handles two kinds of click: the check mark toggles
 * selection and the frame opens a preview. Selection state comes from the shared default
 * PhotoSelector, which bind reads through isPathSelected and onClick checks against its limit. The
 * toggle itself goes to a SelectListener and is not written to the selector here. A preview opens
 * either by handing the list to the selector with an index, or by sending the list as JSON in the
 * intent. The frame reacts only after one of the two set…PreviewClickListener methods has been
 * called.
 */
package com.belvono.starcity.ui.common.image.picker;

import android.content.Context;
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
import com.belvono.starcity.util.picker.PhotoSelector;
import com.belvono.starcity.util.router.ActivityRouter;

import im.actor.sdk.util.Screen;

import java.io.File;
import java.util.List;

public class MediaPhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * onSelectionToggled receives the new state, and onSelectionLimit receives the selector's
     * maximum when a selection is refused.
     */
    public interface SelectListener{
        void onSelectionToggled(boolean isSelected);

        void onSelectionLimit(int limit);
    }

    private View frameView;
    private View frameBackgroundView;
    private ImageView checkImageView;
    private SimpleDraweeView imageView;

    private PhotoSelector selector;

    private SelectListener listener;

    public MediaPhotoViewHolder(View itemView) {
        super(itemView);
        // Find views
        frameView = itemView.findViewById(R.id.frame);
        frameBackgroundView = itemView.findViewById(R.id.frame_background);
        checkImageView = (ImageView) itemView.findViewById(R.id.check_image);
        imageView = (SimpleDraweeView) itemView.findViewById(R.id.image_view);
        // Initial selector
        selector = PhotoSelector.getDefaultInstance();
    }

    /**
     * photo must be non-null and have a path, because new File(path) throws on a null path.
     */
    public void bind(MediaPhoto photo) {
        String path = photo.getImagePath();

        int maxSize = Screen.dp(100);
        // The decode size is a third of the screen width, capped at Screen.dp(100); if the width
        // is 1080 and dp(100) returns 300, min(360, 300) gives 300.
        int photoSize = Math.min(Screen.getWidth() / 3, maxSize);
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.fromFile(new File(path)))
                .setResizeOptions(new ResizeOptions(photoSize, photoSize))
                .build();
        PipelineDraweeController controller =
                (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setOldController(imageView.getController())
                        .setImageRequest(request)
                        .build();
        imageView.setController(controller);
        // Setup image selection state
        boolean isSelected = selector.isPathSelected(path);
        if (isSelected) {
            frameBackgroundView.setBackgroundResource(R.color.alpha_black_color_50);
        } else {
            frameBackgroundView.setBackgroundResource(R.color.alpha_black_color_30);
        }
        // Select Image Indicator
        int resId = isSelected ? R.drawable.icon_image_select : R.drawable.icon_image_un_select;
        checkImageView.setImageResource(resId);
        checkImageView.setTag(isSelected);
        checkImageView.setOnClickListener(this);
    }

    public void setPreviewClickListener(final List<MediaPhoto> photos, final int realIndex, final Class targetActivity) {
        // Fix click on real content because of camera item
        final int index;
        // When the list starts with a camera entry, the preview index is one less than realIndex,
        // so realIndex 3 opens at 2; a null or empty list keeps realIndex.
        if (photos == null || photos.isEmpty()) {
            index = realIndex;
        } else {
            MediaPhoto photo = photos.get(0);
            if (photo.isCamera()) {
                index = realIndex - 1;
            } else {
                index = realIndex;
            }
        }
        // Preview click
        frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPreview(photos, targetActivity, index, view);
            }
        });
    }

    /**
     * The list reaches the preview through the shared selector and only the index goes in the
     * intent; with no selector, nothing opens.
     */
    final void openPreview(List photos, Class targetActivity, int index, View view) {
        Context context = view.getContext();
        if (selector != null) {
            selector.setPhotos(photos);
            context.startActivity(ActivityRouter.getImagePreviewAtIntent(context, targetActivity, index));
        }
    }

    public void setJsonPreviewClickListener(final List<MediaPhoto> photos, final Class targetActivity) {
        // Preview click
        frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPreviewAsJson(targetActivity, photos, view);
            }
        });
    }

    /**
     * Here the whole list is serialized with Gson into the intent, so the target does not depend
     * on the shared selector.
     */
    static void openPreviewAsJson(Class targetActivity, List photos, View view) {
        Context context = view.getContext();
        String json = new Gson().toJson(photos);
        context.startActivity(ActivityRouter.getSelectImageIntent(context, targetActivity, json));
    }

    public void setSelectListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The tag holds the current selection state; a click toggles it
        Object tag = view.getTag();
        // A missing or non-Boolean tag counts as unselected, so the click selects.
        boolean selected = true;
        if (tag != null && tag instanceof Boolean) {
            selected = !((boolean) tag);
        }
        // Only selecting is checked against the limit, so deselecting still works when the
        // selector is full; a refused selection leaves the mark and the tag unchanged.
        if (selected && selector.isFull()) {
            if (listener != null) {
                listener.onSelectionLimit(selector.getMaxCount());
            }
            return;
        }
        // Notify about change
        if (listener != null) {
            listener.onSelectionToggled(selected);
        }
        // Change mark
        checkImageView.setTag(selected);
        if (selected) {
            checkImageView.setImageResource(R.drawable.icon_image_select);
            frameBackgroundView.setBackgroundResource(R.color.alpha_black_color_50);
        } else {
            checkImageView.setImageResource(R.drawable.icon_image_un_select);
            frameBackgroundView.setBackgroundResource(R.color.alpha_black_color_30);
        }
    }

    /**
     * The click listener set in bind stays attached, but a view that is GONE cannot be tapped.
     */
    public void hideCheckImage(){
        checkImageView.setVisibility(View.GONE);
    }
}
