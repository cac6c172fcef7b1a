/*
 * Two-tab header ("hot" and "recent") that drives and follows a ViewPager. Tapping a tab selects
 * page 0 or 1, and pager scroll events restyle the tabs through an inner forwarder that also
 * relays every event to an optional outside listener. inflateTabs must run before any styling or
 * click handling, because it creates and binds the tab views. setViewPager must be called before
 * the view is attached for the initial style to match the pager.
 */
package com.belvono.starcity.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.R;

public class DetailTabLayout extends LinearLayout {

    @BindView(R.id.tab_hot)
    TextView tabHot;
    @BindView(R.id.tab_recent)
    TextView tabRecent;

    private ViewPager.OnPageChangeListener pageChangeListener;
    private ViewPager viewPager;

    public DetailTabLayout(Context context) {
        this(context, null);
    }

    public DetailTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Nothing is inflated by the constructors, so this is the only place the tab views are
     * created.
     */
    public void inflateTabs() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_detail_tab, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Sets the listener to be called when a page changed events occur on the view pager.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Events reach this listener only through the forwarder installed by setViewPager, so a
        // listener set without a pager never fires.
        pageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Each call registers another forwarder on the given pager.
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new PageChangeForwarder());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            updateTabStyle(viewPager.getCurrentItem());
        }
    }

    /**
     * Positions outside 0 and 1 are ignored, so the tab style assumes exactly two pages.
     */
    private void updateTabStyle(int position) {
        if (position < 0 || position >= 2) {
            return;
        }
        if (position == 0) {
            tabHot.setTextColor(getResources().getColor(R.color.birth_time_edit_green));
            tabHot.setBackgroundResource(R.drawable.shape_corners_tab_green);
            tabRecent.setTextColor(getResources().getColor(R.color.alpha_black_color_20));
            tabRecent.setBackgroundResource(R.drawable.shape_corners_tab_gray);
        } else if (position == 1) {
            tabHot.setTextColor(getResources().getColor(R.color.alpha_black_color_20));
            tabHot.setBackgroundResource(R.drawable.shape_corners_tab_gray);
            tabRecent.setTextColor(getResources().getColor(R.color.birth_time_edit_green));
            tabRecent.setBackgroundResource(R.drawable.shape_corners_tab_green);
        }
        invalidate();
    }

    @OnClick({R.id.tab_hot,
            R.id.tab_recent})
    public void onClick(View view) {
        // The pager must already be set, or the dereference fails.
        switch (view.getId()) {
            case R.id.tab_hot:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_recent:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    private class PageChangeForwarder implements ViewPager.OnPageChangeListener {

        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // During a drag, position is the left page, so the highlight changes only when the
            // scroll settles. For example, it stays on the first tab while swiping from page 0 to
            // page 1, until page 1 is fully in place.
            updateTabStyle(position);

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The state is kept but not read anywhere in this class.
            this.scrollState = state;

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }
}
