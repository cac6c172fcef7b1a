/*
 * Splits a list of emoji codes into pages for a ViewPager, each page a SmilesPackView grid placed
 * in an inflated container. The constructor sizes cells at 45 dp and lowers the column count to
 * what fits the screen width, which fixes the page size that setSmileData uses. The click listener
 * is handed to each page when that page is built.
 */
package com.belvono.starcity.ui.tab.message.chat.inputbar.emoticon;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belvono.starcity.R;

import im.actor.sdk.util.Screen;
import im.actor.sdk.view.emoji.SmileProcessor;
import im.actor.sdk.view.emoji.keyboard.emoji.smiles.OnSmileClickListener;
import im.actor.sdk.view.emoji.smiles.SmilesPackView;

import java.util.ArrayList;
import java.util.List;

public class SmilePagerAdapter extends PagerAdapter {

    private List<ArrayList<Long>> pages = new ArrayList<>();

    private int pageSize;
    private int columnCount;
    /**
     * Cell size in pixels for 45 dp; instantiateItem also passes a fifth of it to each
     * SmilesPackView.
     */
    int cellSize = Screen.dp(45);
    private OnSmileClickListener smileClickListener;

    public SmilePagerAdapter(int rowCount, int columnCount) {
        this.columnCount = columnCount;
        // For example, a 720-pixel screen with 90-pixel cells fits 8 columns, so a request for 8
        // stays 8. At 630 pixels only 7 fit, so columnCount becomes 7 and 4 rows give pageSize 28.
        if (Screen.getWidth() / cellSize < columnCount) {
            this.columnCount = Screen.getWidth() / cellSize;
        }
        this.pageSize = this.columnCount * rowCount;
    }

    public void setSmileClickListener(OnSmileClickListener listener) {
        smileClickListener = listener;
    }

    public void setSmileData(List<Long> emojis) {
        pages.clear();

        int totalCount = emojis.size();
        // Ceiling division: 70 emojis with pageSize 32 give the pages [0,32), [32,64) and [64,70).
        int pageCount = totalCount / pageSize + (totalCount % pageSize == 0 ? 0 : 1);

        for (int n = 1; n <= pageCount; ++n) {
            if (n < pageCount) {
                pages.add(n - 1, new ArrayList<Long>(emojis.subList((n - 1) * pageSize, pageSize * n)));
            } else {
                pages.add(n - 1, new ArrayList<Long>(emojis.subList((n - 1) * pageSize, totalCount)));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager rebuild every page after setSmileData notifies it.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View view = inflater.inflate(R.layout.view_item_user_emoji_pager, null);

        ViewGroup smileContainer = (ViewGroup) view.findViewById(R.id.emojiContainer);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;

        ArrayList<Long> currentEmojis = pages.get(position);
        SmilesPackView smiles = new SmilesPackView(container.getContext(),
                SmileProcessor.emoji(), currentEmojis, columnCount, cellSize, cellSize / 5);
        // The listener is read when the page is built, so setting it later reaches only pages
        // created afterwards.
        smiles.setOnSmileClickListener(smileClickListener);

        smileContainer.addView(smiles, params);

        container.addView(view, 0);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
