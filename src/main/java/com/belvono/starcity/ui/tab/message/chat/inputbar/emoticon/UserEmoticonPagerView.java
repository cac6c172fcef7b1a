/*
 * Shows either collected emoticons or one emoticon pack in a ViewPager of 2-by-4 grids. Collected
 * data gets an extra default Emoticon at the front, while a pack is passed through as it is and
 * shown with names. onPageRefresh comes from the PageRefreshListener of the parent package's
 * EmoticonPagerAdapter, not the adapter used here, and reloads the collected list from
 * EmoticonManager.
 */
package com.belvono.starcity.ui.tab.message.chat.inputbar.emoticon;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;

import com.belvono.starcity.cache.EmoticonManager;
import com.belvono.starcity.model.Emoticon;
import com.belvono.starcity.model.EmoticonPack;
import com.belvono.starcity.ui.emoticon.view.EmoticonPagerView;
import com.belvono.starcity.ui.tab.message.chat.inputbar.EmoticonClickListener;

import java.util.ArrayList;
import java.util.List;

public class UserEmoticonPagerView extends EmoticonPagerView implements com.belvono.starcity.ui.tab.message.chat.inputbar.EmoticonPagerAdapter.PageRefreshListener {

    private EmoticonPagerAdapter emoticonPagerAdapter;
    private ViewPager viewPager;

    public UserEmoticonPagerView(@NonNull Context context) {
        super(context);

        viewPager = new ViewPager(context);
        emoticonPagerAdapter = new EmoticonPagerAdapter(2, 4);
        viewPager.setAdapter(emoticonPagerAdapter);
        showPager(viewPager);
    }

    public void setUserEmoticonData(List<Emoticon> data) {
        List<Emoticon> pageData = new ArrayList<>();
        // The default Emoticon fills the first cell of the first page; 9 collected items become 10
        // entries, which makes 2 pages of 8.
        pageData.add(0, new Emoticon());
        pageData.addAll(data);
        emoticonPagerAdapter.setEmoticons(pageData);
        bindIndicator(viewPager);
    }

    public void setUserEmoticonPackage(EmoticonPack pack) {
        emoticonPagerAdapter.setEmoticonPack(pack);
        bindIndicator(viewPager);
    }

    public void setEmoticonClickListener(EmoticonClickListener listener) {
        emoticonPagerAdapter.setClickListener(listener);
    }

    @Override
    public void onPageRefresh() {
        // Update collected emoticons
        setUserEmoticonData(EmoticonManager.getInstance().getCollectedEmoticons());
    }
}
