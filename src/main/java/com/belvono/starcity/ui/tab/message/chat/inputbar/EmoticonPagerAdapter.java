/*
 * Supplies the pages and tab icons of the emoticon keyboard pager: a fixed emoji page, a
 * collected-emoticons page, then one page per user emoticon pack from EmoticonManager. Picks on
 * any page are forwarded to the InputBarListener given to the constructor. The pack list starts
 * empty, so the pager shows only the two fixed pages until reloadPacks runs. The collected page
 * registers itself as the refresh listener, so notifyPageRefresh reaches the collected page built
 * most recently.
 */
package com.belvono.starcity.ui.tab.message.chat.inputbar;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.cache.EmoticonManager;
import com.belvono.starcity.model.Emoticon;
import com.belvono.starcity.model.EmoticonPack;
import com.belvono.starcity.ui.tab.message.chat.inputbar.emoticon.UserEmojiPagerView;
import com.belvono.starcity.ui.tab.message.chat.inputbar.emoticon.UserEmoticonPagerView;

import im.actor.sdk.view.PagerSlidingTabStrip;
import im.actor.sdk.view.emoji.keyboard.emoji.smiles.OnSmileClickListener;
import im.actor.sdk.view.emoji.smiles.SmilesPack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmoticonPagerAdapter extends PagerAdapter implements PagerSlidingTabStrip.TabProvider {
    private EmoticonManager emoticonManager;
    /**
     * Packs shown from page 2 on; the pack index is the page index minus 2, so pack 0 is on page
     * 2.
     */
    private List<EmoticonPack> packs = new ArrayList<>();
    /**
     * Optional; when it is set, reloadPacks also makes it rebuild its tab icons.
     */
    private PagerSlidingTabStrip tabStrip;
    private InputBarListener listener;
    /**
     * Emoji codes for page 0, copied from SmilesPack.STANDART into a mutable list.
     */
    private List<Long> emojiPacks;
    /**
     * Set only when instantiateItem builds page 1, and null until then, which is why
     * notifyPageRefresh checks it.
     */
    private PageRefreshListener pageRefreshListener;

    public interface PageRefreshListener {
        void onPageRefresh();
    }

    public EmoticonPagerAdapter(final InputBarListener listener) {
        this.listener = listener;
        emoticonManager = EmoticonManager.getInstance();
        emojiPacks = new ArrayList<>(Arrays.asList(SmilesPack.STANDART));
    }

    /**
     * Replaces the packs with the current list from EmoticonManager and then refreshes the tab
     * strip and the pager. Because getItemPosition returns POSITION_NONE, every page is rebuilt,
     * not just the changed ones.
     */
    public void reloadPacks() {
        packs.clear();
        packs.addAll(emoticonManager.getUserEmoticonPacks());
        if (tabStrip != null) {
            tabStrip.notifyDataSetChanged();
        }

        notifyDataSetChanged();
    }

    public void notifyPageRefresh() {
        if (pageRefreshListener != null) {
            pageRefreshListener.onPageRefresh();
        }
    }

    @Override
    public int getCount() {
        // Two fixed pages come before the packs, so three packs give five pages.
        return packs.size() + 2;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and recreate each page on notifyDataSetChanged,
        // so no page keeps showing a pack that reloadPacks has removed or moved.
        return POSITION_NONE;
    }

    // Page 0 holds the emoji, page 1 the collected emoticons, the rest one page per pack
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (position == 0) {
            UserEmojiPagerView emojiPagerView = new UserEmojiPagerView(container.getContext());
            emojiPagerView.setOnSmileClickListener(new OnSmileClickListener() {
                @Override
                public void onEmojiClicked(String emoji) {
                    forwardEmojiSelected(emoji);
                }
            });
            emojiPagerView.setUserEmojiData(emojiPacks);
            // The page view itself is returned as the page key, which isViewFromObject matches by
            // identity and destroyItem removes.
            container.addView(emojiPagerView, 0);
            return emojiPagerView;
        } else {
            UserEmoticonPagerView pagerView = new UserEmoticonPagerView(container.getContext());
            pagerView.setEmoticonClickListener(new EmoticonClickListener() {
                @Override
                public void onEmoticonSelected(Emoticon emoticon) {
                    forwardEmoticonSelected(emoticon);
                }
            });
            if (position == 1) {
                // Only the collected page listens for refresh requests, and each rebuild of page 1
                // replaces the listener held before.
                setPageRefreshListener(pagerView);
                pagerView.setUserEmoticonData(emoticonManager.getCollectedEmoticons());
            } else {
                // Page 2 maps to packs.get(0), page 3 to packs.get(1), and so on.
                pagerView.setUserEmoticonPackage(packs.get(position - 2));
            }

            container.addView(pagerView, 0);
            return pagerView;
        }
    }

    private void forwardEmojiSelected(String emoji) {
        listener.onEmojiSelected(emoji);
    }

    private void forwardEmoticonSelected(Emoticon emoticon) {
        listener.onEmoticonSelected(emoticon);
    }

    private void setPageRefreshListener(PageRefreshListener listener) {
        pageRefreshListener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This cast holds because instantiateItem always returns the view it added.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return o == view;
    }

    @Override
    public View getTab(int position, Context context) {
        SimpleDraweeView logoView = new SimpleDraweeView(context);

        // Each tab icon is centred inside its bounds, and the sticker icon is shown if the image
        // fails to load.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .setFailureImage(R.drawable.ic_smiles_sticker)
                .build();

        logoView.setHierarchy(hierarchy);

        if (position == 0) {
            logoView.setImageURI(Uri.parse("res:///" + R.drawable.ic_emoticon_tab_emoji));
        } else if (position == 1) {
            logoView.setImageURI(Uri.parse("res:///" + R.drawable.ic_emoticon_tab_collected));
        } else {
            EmoticonPack pack = packs.get(position - 2);
            // A null pack, a null LogoUrl, or an empty URL falls through to the generic pack icon.
            if (pack != null && pack.LogoUrl != null && !TextUtils.isEmpty(pack.LogoUrl.URL)) {
                Uri uri = Uri.parse(pack.LogoUrl.URL);
                logoView.setImageURI(uri);
            } else {
                // 占位图
                logoView.setImageURI(Uri.parse("res:///" + R.drawable.ic_emoticon_tab_pack));
            }
        }

        return logoView;
    }

    /**
     * Must be set before reloadPacks if the tab icons are to follow pack changes.
     */
    public void setTabStrip(PagerSlidingTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }
}
