/*
 * Pager adapter that creates one LargeImagePreviewFragment per Image, passing its URL and size; a
 * null list shows no pages.
 */
package com.belvono.starcity.ui.common.image.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvono.starcity.model.Image;
import com.belvono.starcity.ui.common.image.fragment.LargeImagePreviewFragment;

import java.util.List;

public class PreviewPagerAdapter extends FragmentPagerAdapter {

    private List<Image> images;

    public PreviewPagerAdapter(FragmentManager fm, List<Image> images) {
        super(fm);
        this.images = images;
    }

    @Override
    public Fragment getItem(int position) {
        if (images != null) {
            // Returns null for a null entry; FragmentPagerAdapter calls this only for positions
            // not already in the FragmentManager.
            Image image = images.get(position);
            if (image != null) {
                return LargeImagePreviewFragment.newInstance(image.URL, false, image.Width, image.Height);
            }
        }

        return null;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }
}
