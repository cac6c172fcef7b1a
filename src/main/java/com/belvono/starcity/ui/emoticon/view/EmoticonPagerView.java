/*
 * A frame that hosts an emoticon ViewPager above a circle page indicator. Callers hand a pager to
 * showPager, which replaces whatever the container held. They hand the same pager to
 * bindIndicator, which links the indicator to that pager's pages. The indicator can be shown or
 * hidden without changing the layout.
 */
package com.belvono.starcity.ui.emoticon.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;

import me.relex.circleindicator.CircleIndicator;

public class EmoticonPagerView extends FrameLayout {

    @BindView(R.id.emoticon_pack_container)
    FrameLayout mContainer;
    @BindView(R.id.indicator)
    CircleIndicator mIndicator;

    public EmoticonPagerView(@NonNull Context context) {
        this(context, null);
    }

    public EmoticonPagerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmoticonPagerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_emoticon_pager, this);
        // Binding must follow inflate, so that mContainer exists before its background is set
        // below.
        ButterKnife.bind(this);

        // add background
        mContainer.setBackgroundColor(getResources().getColor(R.color.emoticon_view_bg));
    }

    public void showIndicator() {
        mIndicator.setVisibility(View.VISIBLE);
    }

    public void hideIndicator() {
        // INVISIBLE rather than GONE keeps the indicator's space, so hiding it does not shift the
        // pager.
        mIndicator.setVisibility(View.INVISIBLE);
    }

    public void showPager(final ViewPager pager) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        // Clearing first keeps at most one pager in the container across repeated calls.
        mContainer.removeAllViews();
        mContainer.addView(pager, params);
    }

    public void bindIndicator(final ViewPager pager) {
        mIndicator.setViewPager(pager);
    }
}
