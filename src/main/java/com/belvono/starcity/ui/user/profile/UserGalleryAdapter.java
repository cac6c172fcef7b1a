/*
 * Feeds a ViewPager with one image page per entry of a list of Image objects. setImages swaps the
 * list and refreshes the pager. instantiateItem inflates a page, loads a 720-pixel-wide thumbnail
 * of the image URL and adds the page to the container, and destroyItem removes it. openPreview
 * hands the whole list as JSON, together with the tapped position, to the large-image preview
 * screen.
 */
package com.belvono.starcity.ui.user.profile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.util.ImageUrls;
import com.belvono.starcity.util.router.ActivityRouter;

import java.util.List;

public class UserGalleryAdapter extends PagerAdapter {
    /**
     * Null until setImages is called; getCount treats null as zero pages.
     */
    private List<Image> images;

    public void setImages(List<Image> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup parent, int position) {
        final Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View contentView = inflater.inflate(R.layout.view_item_user_gallery, parent, false);
        SimpleDraweeView galleryItem = (SimpleDraweeView) contentView.findViewById(R.id.user_gallery_item);

        Image image = images.get(position);
        // A null entry or an empty URL sets a null URI, leaving the page without a picture.
        if (image != null && !TextUtils.isEmpty(image.URL)) {
            galleryItem.setImageURI(Uri.parse(ImageUrls.getWidthThumbnailUrl(image.URL, 720)));
        } else {
            galleryItem.setImageURI((String) null);
        }
        galleryItem.setOnClickListener(ContextClickListener.create(this, context, position));

        // The page view is added here and also returned as the page's key object, which
        // isViewFromObject and destroyItem rely on.
        parent.addView(contentView, 0);
        return contentView;
    }

    final void openPreview(Context context, int position, View view) {
        // The entire list, not only the tapped image, is serialized with Gson, so the preview
        // receives every image plus the position to start at.
        Intent intent = ActivityRouter.getLargeImagePreviewAtIntent(context, new Gson().toJson(images), position);
        context.startActivity(intent);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }
}
