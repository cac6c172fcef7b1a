// Part of the stand-in for the IM SDK: a row of tabs for a ViewPager with a line under the current one;
// a tab is the adapter's own view (TabProvider) or its page title.
package im.actor.sdk.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.actor.sdk.util.Screen;

public class PagerSlidingTabStrip extends HorizontalScrollView {
    public interface TabProvider {
        View getTab(int position, Context context);
    }

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegateListener;
    private int currentPosition;
    private float currentOffset;
    private int indicatorColor = 0xFF666666;
    private int indicatorHeight = Screen.dp(3);
    private int underlineColor = 0x1A000000;
    private int underlineHeight = Screen.dp(1);
    private int dividerColor = 0x1A000000;
    private int tabPadding = Screen.dp(12);
    private int tabBackground;
    private int textSize = 12;
    private ColorStateList textColor;
    private LinearLayout.LayoutParams tabLayoutParams =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

    public PagerSlidingTabStrip(Context context) { this(context, null); }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                currentPosition = position;
                currentOffset = offset;
                invalidate();
                if (delegateListener != null) delegateListener.onPageScrolled(position, offset, offsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                currentOffset = 0;
                updateSelection();
                View tab = tabsContainer.getChildAt(position);
                // The strip scrolls only when a page is selected, and it centres that tab; the
                // library's strip also scrolls along with each drag of the pager, in
                // onPageScrolled.
                if (tab != null) smoothScrollTo(tab.getLeft() - getWidth() / 2 + tab.getWidth() / 2, 0);
                if (delegateListener != null) delegateListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegateListener != null) delegateListener.onPageScrollStateChanged(state);
            }
        });
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) { delegateListener = listener; }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // With no pager or no adapter this builds no tabs and returns quietly, while the library's
        // setViewPager throws IllegalStateException when the pager has no adapter.
        if (pager == null || pager.getAdapter() == null) return;
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            View tab;
            if (pager.getAdapter() instanceof TabProvider) {
                tab = ((TabProvider) pager.getAdapter()).getTab(i, getContext());
            } else {
                TextView text = new TextView(getContext());
                CharSequence title = pager.getAdapter().getPageTitle(i);
                text.setText(title == null ? "" : title);
                text.setGravity(Gravity.CENTER);
                text.setSingleLine();
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, Screen.sp(textSize));
                if (textColor != null) text.setTextColor(textColor);
                tab = text;
            }
            final int position = i;
            tab.setFocusable(true);
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            if (tabBackground != 0) tab.setBackgroundResource(tabBackground);
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(tabLayoutParams));
        }
        currentPosition = pager.getCurrentItem();
        updateSelection();
        invalidate();
    }

    private void updateSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) tabsContainer.getChildAt(i).setSelected(i == currentPosition);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (isInEditMode() || count == 0) return;
        int height = getHeight();
        paint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        View current = tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
        float left = current.getLeft();
        float right = current.getRight();
        if (currentOffset > 0 && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = currentOffset * next.getLeft() + (1 - currentOffset) * left;
            right = currentOffset * next.getRight() + (1 - currentOffset) * right;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
        paint.setColor(dividerColor);
        for (int i = 0; i < count - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), height / 4f, tab.getRight(), height * 3 / 4f, paint);
        }
    }

    public void setTabBackground(int resId) { tabBackground = resId; }

    public void setIndicatorColorResource(int resId) {
        indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public void setIndicatorHeight(int px) {
        indicatorHeight = px;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setUnderlineHeight(int px) {
        underlineHeight = px;
        invalidate();
    }

    public void setTabPaddingLeftRight(int px) { tabPadding = px; }

    public void setTabLayoutParams(LinearLayout.LayoutParams params) { tabLayoutParams = params; }

    public void setTextSize(int sp) { textSize = sp; }

    public void setTextColorStateListResource(int resId) { textColor = getResources().getColorStateList(resId); }
}
