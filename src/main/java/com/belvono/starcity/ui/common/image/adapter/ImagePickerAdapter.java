/*
 * Grid adapter for the image picker that shows a camera tile for photos flagged as camera and a
 * photo cell for all others. In pick mode the check box is hidden, and tapping a photo either
 * opens cropping or previews that single photo. Otherwise tapping previews the whole list from
 * that position, and toggles and limit hits are passed to the activity. Listeners are set again on
 * every bind because holders are recycled.
 */
package com.belvono.starcity.ui.common.image.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvono.starcity.R;
import com.belvono.starcity.model.MediaPhoto;
import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.ui.common.image.ImagePickerActivity;
import com.belvono.starcity.ui.common.image.picker.MediaPhotoViewHolder;
import com.belvono.starcity.ui.tab.message.chat.ChatActivity;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends BaseListAdapter<MediaPhoto, RecyclerView.ViewHolder> {

    /**
     * View type values; getViewType returns ITEM_TYPE_CAMERA only for a non-null photo flagged as
     * camera.
     */
    public static final int ITEM_TYPE_CAMERA = 4;
    public static final int ITEM_TYPE_ITEM = 3;

    private ImagePickerActivity activity;
    private boolean cropOnClick;
    private boolean pickMode;

    public ImagePickerAdapter(ImagePickerActivity activity, boolean pickMode, boolean cropOnClick) {
        this.cropOnClick = cropOnClick;
        this.activity = activity;
        this.pickMode = pickMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_ITEM) {
            final View pictureView = View.inflate(activity, R.layout.adapter_image_picker, null);
            MediaPhotoViewHolder holder = new MediaPhotoViewHolder(pictureView);
            if (pickMode) {
                holder.hideCheckImage();
            }
            return holder;
        } else if (viewType == ITEM_TYPE_CAMERA) {
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.icon_image_camera);
            imageView.setBackgroundColor(activity.getResources().getColor(R.color.accent));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the camera
            // image.
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(imageView) {
            };
            return holder;
        }

        // Reached only for a view type other than the two constants.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MediaPhoto photo = getItem(position);
        // A null item leaves the holder as it was, including listeners from its previous binding.
        if (photo != null) {
            if (holder instanceof MediaPhotoViewHolder) {
                final MediaPhotoViewHolder viewHolder = (MediaPhotoViewHolder) holder;
                viewHolder.bind(photo);
                if (pickMode) {
                    // With no activity in pick mode, no click listener is set at all.
                    if (activity != null) {
                        if (cropOnClick) {
                            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    cropPhoto(photo, view);
                                }
                            });
                        } else {
                            List<MediaPhoto> photos = new ArrayList<>();
                            photos.add(photo);
                            // Only this photo is handed to the preview, with the activity's
                            // request class as the target.
                            viewHolder.setJsonPreviewClickListener(photos, activity.mRequestClass);
                        }
                    }
                } else {
                    if (activity != null) {
                        // The whole list and position are passed so the preview can page from this
                        // photo; without an activity, ChatActivity is the target.
                        viewHolder.setPreviewClickListener(list, position, activity.mRequestClass);
                    } else {
                        viewHolder.setPreviewClickListener(list, position, ChatActivity.class);
                    }

                    viewHolder.setSelectListener(new MediaPhotoViewHolder.SelectListener() {
                        @Override
                        public void onSelectionToggled(boolean checked) {
                            if (activity != null) {
                                activity.onImageChecked(checked, photo);
                            }
                        }

                        @Override
                        public void onSelectionLimit(int maxSelectCount) {
                            if (activity != null) {
                                activity.onSelectFailure(maxSelectCount);
                            }
                        }
                    });
                }
            } else {
                // Any holder that is not a MediaPhotoViewHolder is the camera tile, whose tap asks
                // the activity to take a picture.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        takePicture(view);
                    }
                });
            }
        }
    }

    final void cropPhoto(MediaPhoto photo, View view){
        // No null check here; it is only reached from the listener set when activity was non-null
        // at bind time.
        activity.startCropSelectImage(photo);
    }

    final void takePicture(View view){
        if(activity != null){
            activity.OnClickToTakePicture();
        }
    }

    @Override
    protected int getViewType(int position) {
        MediaPhoto photo = getItem(position);
        if (photo != null && photo.isCamera()) {
            return ITEM_TYPE_CAMERA;
        } else {
            return ITEM_TYPE_ITEM;
        }
    }
}
