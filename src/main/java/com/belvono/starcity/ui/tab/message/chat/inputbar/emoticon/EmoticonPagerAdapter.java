/*
 * Splits a list of emoticons into fixed-size pages for a ViewPager, each shown by a new
 * EmoticonPageItemView that receives the current click listener and name flag. setEmoticons builds
 * pages with names hidden and setEmoticonPack with names shown. Both rebuild the pages and notify
 * the pager, and because getItemPosition reports POSITION_NONE the pager then discards and
 * recreates every page.
 */
package com.belvono.starcity.ui.tab.message.chat.inputbar.emoticon;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.model.Emoticon;
import com.belvono.starcity.model.EmoticonPack;
import com.belvono.starcity.ui.tab.message.chat.inputbar.EmoticonClickListener;

import java.util.ArrayList;
import java.util.List;

public class EmoticonPagerAdapter extends PagerAdapter {

    private List<List<Emoticon>> pages = new ArrayList<>();
    private EmoticonClickListener clickListener;
    private boolean hideNames;

    private int pageSize;
    private int rowCount;
    private int columnCount;

    public EmoticonPagerAdapter(int rowCount, int columnCount) {
        this.columnCount = columnCount;
        this.rowCount = rowCount;
        // With 2 rows and 4 columns, as UserEmoticonPagerView uses, each page holds 8 items.
        this.pageSize = this.rowCount * this.columnCount;
    }

    public void setClickListener(EmoticonClickListener listener) {
        clickListener = listener;
    }

    public void setEmoticons(List<Emoticon> emoticons) {
        pages.clear();
        hideNames = true;

        int totalCount = emoticons.size();
        // Ceiling division: 17 items with pageSize 8 give 2 + 1 = 3 pages, sliced as [0,8), [8,16)
        // and [16,17). An empty list gives 0 pages. Each slice is copied into its own list, so
        // pages do not depend on the source list.
        int pageCount = totalCount / pageSize + (totalCount % pageSize == 0 ? 0 : 1);

        for (int n = 1; n <= pageCount; ++n) {
            if (n < pageCount) {
                pages.add(n - 1, new ArrayList<Emoticon>(emoticons.subList((n - 1) * pageSize, pageSize * n)));
            } else {
                pages.add(n - 1, new ArrayList<Emoticon>(emoticons.subList((n - 1) * pageSize, totalCount)));
            }
        }
        notifyDataSetChanged();
    }

    public void setEmoticonPack(EmoticonPack pack) {
        // A pack without ImageData leaves the current pages and the name flag unchanged.
        if (pack.ImageData == null) {
            return;
        }

        hideNames = false;
        pages.clear();

        List<Emoticon> emoticons = pack.ImageData;
        int totalCount = emoticons.size();
        int pageCount = totalCount / pageSize + (totalCount % pageSize == 0 ? 0 : 1);

        for (int n = 1; n <= pageCount; ++n) {
            if (n < pageCount) {
                pages.add(n - 1, new ArrayList<Emoticon>(emoticons.subList((n - 1) * pageSize, pageSize * n)));
            } else {
                pages.add(n - 1, new ArrayList<Emoticon>(emoticons.subList((n - 1) * pageSize, totalCount)));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        List<Emoticon> items = pages.get(position);
        EmoticonPageItemView pageItemView = new EmoticonPageItemView(container.getContext());
        pageItemView.setEmoticonClickListener(clickListener);
        pageItemView.setEmoticons(items, hideNames);

        container.addView(pageItemView, 0);

        return pageItemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop every existing page on notifyDataSetChanged, so
        // recreated pages pick up the new data, hideNames and listener.
        return POSITION_NONE;
    }
}
