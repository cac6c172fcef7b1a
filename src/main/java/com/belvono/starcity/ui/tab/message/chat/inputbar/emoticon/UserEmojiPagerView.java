/*
 * Hosts a ViewPager whose SmilePagerAdapter lays emojis out in 4 rows of up to 8 columns, and
 * forwards new data and the click listener to that adapter.
 */
package com.belvono.starcity.ui.tab.message.chat.inputbar.emoticon;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;

import com.belvono.starcity.ui.emoticon.view.EmoticonPagerView;

import im.actor.sdk.view.emoji.keyboard.emoji.smiles.OnSmileClickListener;

import java.util.List;

public class UserEmojiPagerView extends EmoticonPagerView {

    private SmilePagerAdapter smilePagerAdapter;
    private ViewPager viewPager;

    public UserEmojiPagerView(@NonNull Context context) {
        super(context);

        viewPager = new ViewPager(context);
        // Columns may drop below 8 on narrow screens, as the SmilePagerAdapter constructor caps
        // them to the screen width.
        smilePagerAdapter = new SmilePagerAdapter(4, 8);
        viewPager.setAdapter(smilePagerAdapter);
        showPager(viewPager);
    }

    public void setUserEmojiData(List<Long> emojis) {
        smilePagerAdapter.setSmileData(emojis);
        // Runs after setSmileData has replaced the pages and notified the pager.
        bindIndicator(viewPager);
    }

    public void setOnSmileClickListener(OnSmileClickListener listener) {
        smilePagerAdapter.setSmileClickListener(listener);
    }
}
