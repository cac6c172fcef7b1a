/*
 * Pages through a list of images, creating one LargeImagePreviewFragment per position from the
 * image's URL, width and height; FragmentStatePagerAdapter may destroy and recreate these
 * fragments as the user swipes.
 */
package com.belvono.starcity.ui.common.image.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belvono.starcity.model.Image;
import com.belvono.starcity.ui.common.image.fragment.LargeImagePreviewFragment;

import java.util.List;

public class LargeImagePreviewAdapter extends FragmentStatePagerAdapter {

    /**
     * Kept as the caller's list reference.
     */
    private List<Image> imageList;

    public LargeImagePreviewAdapter(FragmentManager fm,List<Image> list) {
        super(fm);
        this.imageList = list;
    }

    @Override
    public Fragment getItem(int position) {
        if(imageList != null){
            Image photo = imageList.get(position);
            if(photo != null){
                return LargeImagePreviewFragment.newInstance(photo.URL,false,photo.Width,photo.Height);
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager rather than a failure.
        return imageList == null ? 0 : imageList.size();
    }
}
