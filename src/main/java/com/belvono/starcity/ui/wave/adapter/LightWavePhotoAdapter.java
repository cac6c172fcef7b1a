/*
 * Lists the photos picked for a wave in a RecyclerView, followed by a placeholder tile for adding
 * more. One MediaPhoto flagged as the add tag lives in the same list as the real photos. The
 * mutators remove and re-append it so it ends up last, while getPhotoCount and getPhotos leave it
 * out. Binding shows the add view for the placeholder, a server thumbnail for remote photos, and a
 * local file otherwise.
 */
package com.belvono.starcity.ui.wave.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.model.MediaPhoto;
import com.belvono.starcity.util.ImageUrls;

import im.actor.sdk.util.Screen;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LightWavePhotoAdapter extends RecyclerView.Adapter {

    private static final String ADD_TAG = "add_tag";

    private Context context;
    private List<MediaPhoto> photos = new ArrayList<>();
    /**
     * Position of the placeholder after the last mutation, or -1 when addPhotos left it out.
     */
    private int addTagIndex = -1;
    /**
     * The single placeholder instance that contains, remove and indexOf look for in the list.
     */
    private MediaPhoto addTagPhoto = new MediaPhoto(true);

    public LightWavePhotoAdapter(Context context) {
        this.context = context;
    }

    public void addPhotos(List<MediaPhoto> localPhotos) {
        // Taking the placeholder out first lets new photos go in ahead of it. For example, 2
        // photos plus the tag, then adding 1, gives 3 photos, which is under four, so the tag is
        // appended at index 3. Adding 2 to 3 photos gives 5 photos and no tag, since the total is
        // not capped here.
        if (photos.contains(addTagPhoto)) {
            photos.remove(addTagPhoto);
        }
        photos.addAll(localPhotos);
        if (photos.size() < 4) {
            photos.add(addTagPhoto);
            addTagIndex = photos.size() - 1;
        } else {
            addTagIndex = -1;
        }
        notifyDataSetChanged();
    }

    public void removePhoto(int position) {
        // The position is used as given. The tag is always present afterwards, so removing one of
        // four photos leaves three photos plus the tag at index 3.
        photos.remove(position);
        if (!photos.contains(addTagPhoto)) {
            photos.add(addTagPhoto);
        }
        addTagIndex = photos.size() - 1;
        notifyDataSetChanged();
    }

    public int getPhotoCount() {
        // A list of 3 photos plus the tag has 4 items but a count of 3.
        return photos.contains(addTagPhoto) ? photos.size() - 1 : photos.size();
    }

    public List<MediaPhoto> getPhotos() {
        // A new list is returned, so callers can change it without affecting what the adapter
        // shows.
        List<MediaPhoto> result = new ArrayList<>();
        if (photos != null && !photos.isEmpty()) {
            result.addAll(photos);
            int addTagIndex = photos.indexOf(addTagPhoto);
            if (addTagIndex != -1) {
                result.remove(addTagIndex);
            }
        }
        return result;
    }

    public MediaPhoto getPhoto(int position) {
        // A position at or past the end returns null instead of throwing.
        if (photos != null && photos.size() > position) {
            return photos.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_publish_pics_wave, parent, false);
        return new WavePhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WavePhotoHolder photoHolder = (WavePhotoHolder) holder;
        MediaPhoto photo = photos.get(position);
        if (photo.isAddTag()) {
            // Every branch sets both visibilities because holders are recycled and may still show
            // the other state.
            photoHolder.mAddPicView.setVisibility(View.VISIBLE);
            photoHolder.mAlbumItem.setVisibility(View.GONE);
        } else if (photo.isRemote()) {
            // The thumbnail URL asks for a square of 80 dp converted to pixels.
            int imageSize = Screen.dp(80f);
            String url = ImageUrls.getThumbnailUrl(photo.getImagePath(), imageSize, imageSize);
            photoHolder.mAlbumItem.setImageURI(Uri.parse(url));
            photoHolder.mAddPicView.setVisibility(View.GONE);
            photoHolder.mAlbumItem.setVisibility(View.VISIBLE);
        } else {
            // Any photo that is neither the tag nor remote is treated as a local file path.
            Uri uri = Uri.fromFile(new File(photo.getImagePath()));
            photoHolder.mAlbumItem.setImageURI(uri);
            photoHolder.mAddPicView.setVisibility(View.GONE);
            photoHolder.mAlbumItem.setVisibility(View.VISIBLE);
        }
    }

    class WavePhotoHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pics_item)
        SimpleDraweeView mAlbumItem;
        @BindView(R.id.add_pic)
        View mAddPicView;

        WavePhotoHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
