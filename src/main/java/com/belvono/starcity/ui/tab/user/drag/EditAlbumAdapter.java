/*
 * Backs the editable photo album: a list of Image objects followed, while there is room, by a
 * string marker shown as an add card. addImages and removeItem change the list and recompute where
 * the marker sits. The add card opens the image picker, and a photo cell opens a two-entry menu to
 * preview or remove that photo. Drag callbacks reorder the list in place and refresh every cell
 * once the drag ends, with items and addTagPosition kept in step throughout.
 */
package com.belvono.starcity.ui.tab.user.drag;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.ui.tab.user.activity.EditUserInfoActivity;
import com.belvono.starcity.util.ImageUrls;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.DialogHelper;

import im.actor.sdk.util.Screen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditAlbumAdapter
        extends RecyclerView.Adapter
        implements ItemDragListener {

    /**
     * Marker kept in the same list as the images; equality on this string is how the add card is
     * found and removed.
     */
    private static final String ADD_TAG = "add_tag";
    private static final int MAX_IMAGE_COUNT = 8;

    private Context context;
    /**
     * Index of the add card, or -1 when there is none; onItemMoved relies on it to keep the card
     * from moving.
     */
    private int addTagPosition = -1;
    private List<Object> items = new ArrayList<>();

    public EditAlbumAdapter(Context context) {
        this.context = context;
    }

    /**
     * The marker is taken off first so that new images land before it. Example: an empty list plus
     * 3 images gives 3 images, then the marker, with addTagPosition 3. Adding 5 more removes the
     * marker and reaches 8 items, so no marker is added and addTagPosition becomes -1.
     */
    public void addImages(List<Image> imageList) {
        if (items.contains(ADD_TAG)) {
            items.remove(ADD_TAG);
        }
        items.addAll(imageList);

        // add add card
        if (items.size() < MAX_IMAGE_COUNT) {
            items.add(ADD_TAG);
            addTagPosition = items.size() - 1;
        } else {
            addTagPosition = -1;
        }

        notifyDataSetChanged();
    }

    public void removeItem(final int position) {
        items.remove(position);

        // add add card
        if (!items.contains(ADD_TAG)) {
            items.add(ADD_TAG);
        }

        // addTagPosition is set to the last index, which is where the marker is appended when it
        // was missing.
        addTagPosition = items.size() - 1;
        notifyDataSetChanged();
    }

    /**
     * Counts images only: with 3 images and the marker, a size of 4 gives 3.
     */
    public int getPhotoCount() {
        if (items.contains(ADD_TAG)) {
            return items.size() - 1;
        } else {
            return items.size();
        }
    }

    public List<Image> getImages() {
        List<Image> images = new ArrayList<>();
        for (Object obj : items) {
            if (obj instanceof Image) {
                images.add((Image) obj);
            }
        }
        return images;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItemHolder((AlbumItemHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // 'add card' should not move
        if (fromPosition == addTagPosition || toPosition == addTagPosition) {
            return;
        }

        // shift the item one step at a time to keep the order of the others
        if (fromPosition < toPosition) {
            // Example with [A, B, C, add]: moving 0 to 2 swaps 0 with 1, then 1 with 2, giving [B,
            // C, A, add], so B and C each shift up one instead of trading places with A.
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onDragFinished() {
        notifyDataSetChanged();
    }

    public AlbumItemHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_item_user_album, parent, false);
        return new AlbumItemHolder(view);
    }

    public void bindItemHolder(final AlbumItemHolder holder, final int position) {
        Object obj = items.get(position);
        if (obj instanceof String && obj.equals(ADD_TAG)) {
            // this is 'add photo' card
            holder.mAlbumItem.setImageResource(R.drawable.icon_add_picture);
            holder.mAlbumItem.setOnClickListener(v -> onAddClicked(v));
        } else if (obj instanceof Image) {
            // this is common photo card
            Image img = (Image) obj;
            String thumbnailUrl = ImageUrls.getThumbnailUrl(img.URL, Screen.dp(90), Screen.dp(90));
            Uri uri = Uri.parse(thumbnailUrl);
            holder.mAlbumItem.setImageURI(uri);
            holder.mAlbumItem.setOnClickListener(v -> onPhotoItemClick(position, v));
        }
    }

    void onAddClicked(View v) {
        Intent intent = ActivityRouter.getImagePickerIntent(context,
                EditUserInfoActivity.class, MAX_IMAGE_COUNT - getPhotoCount(), false);
        context.startActivity(intent);
    }

    void onPhotoItemClick(int position, View v) {
        showPhotoMenu(position);
    }

    private void showPhotoMenu(final int position) {
        String[] items = {"查看", "删除"};
        DialogHelper.showItemsDialog(context, items,
                (dialog, which) -> onPhotoMenuSelected(position, dialog, which));
    }

    /**
     * which is the index of the chosen menu entry: 0 opens the preview of all images, passed as
     * JSON, at this position, and 1 removes the photo.
     */
    void onPhotoMenuSelected(int position, DialogInterface dialog, int which) {
        if (which == 0) {
            Intent intent = ActivityRouter.getLargeImagePreviewAtIntent(
                    context, new Gson().toJson(getImages()), position);
            context.startActivity(intent);
        } else if (which == 1) {
            removeItem(position);
        }
    }

    public class AlbumItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.album_item)
        SimpleDraweeView mAlbumItem;

        public AlbumItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
