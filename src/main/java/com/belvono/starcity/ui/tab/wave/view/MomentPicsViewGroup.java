/*
 * Lays out a moment's picture slots as square thumbnails and opens a large-image preview when one
 * is tapped. setMomentPicsData stores the image list, shows one child per usable image, hides the
 * rest, then requests layout. onMeasure gives every shown child the same square edge, derived from
 * how many children are visible. onLayout places the children left to right and wraps after the
 * second child when exactly four are visible. onClick reads the index from the tapped child's
 * string tag and passes the whole stored list, serialized with Gson, to the preview screen.
 */
package com.belvono.starcity.ui.tab.wave.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.util.ImageUrls;
import com.belvono.starcity.util.router.ActivityRouter;

import im.actor.sdk.util.Screen;

import java.util.List;

public class MomentPicsViewGroup extends ViewGroup implements View.OnClickListener {

    /**
     * Gap in pixels between neighbouring thumbnails, used both within a row and between the two
     * rows.
     */
    private int spacing = Screen.dp(5);
    /**
     * Last list passed to setMomentPicsData; onClick sends all of it to the preview, so it must
     * stay set while the children are clickable.
     */
    private List<Image> images;

    public MomentPicsViewGroup(Context context) {
        this(context, null);
    }

    public MomentPicsViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentPicsViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The inflated layout supplies the picture children, and setMomentPicsData casts each one
        // to SimpleDraweeView.
        inflate(context, R.layout.view_moment_pics, this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int childSize = 0;// 单个子View的宽高

        int contentWidth = widthSize - getPaddingLeft() - getPaddingRight();

        int childCount = getVisibleChildCount();

        if (childCount > 0) {// 有可见View时才计算子View尺寸与ViewGroup高度
            if (childCount <= 3) {// 三张及以内一行
                // With 1 or 2 visible the edge is half the width, and with 3 it is a third.
                // Example with content width 330 px and spacing 15 px: one image gives 330 / 2 =
                // 165, two give (330 - 15) / 2 = 157, three give (330 - 30) / 3 = 100.
                childSize = (contentWidth - (childCount - 1) * spacing) / ((childCount != 3) ? 2 : childCount);
            } else {// 三以上两行
                // Example: four images with content width 330 and spacing 15 give 157 px squares
                // and a total height of 157 * 2 + 15 = 329.
                childSize = (contentWidth - spacing) / 2;
            }
        }

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);

            if (view != null && view.getVisibility() != GONE) {// 可见View才视为子View
                int wMeasureSpec = MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
                int hMeasureSpec = wMeasureSpec;

                view.measure(wMeasureSpec, hMeasureSpec);
            }
        }

        // Height is one edge for a single row, or two edges plus one gap for two rows; with
        // nothing visible the edge stays 0, so the group collapses to zero height.
        setMeasuredDimension(widthSize, childCount > 3 ? childSize * 2 + spacing : childSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children start at the left padding; no top padding is added.
        int startX = getPaddingLeft(), startY = 0;
        int childCount = getVisibleChildCount();

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);

            if (view != null && view.getVisibility() != GONE) {// 可见View才视为子View
                int width = view.getMeasuredWidth();

                view.layout(startX, startY, startX + width, startY + width);

                // Every child is square, so its measured width also serves as its height and as
                // the step to the next slot.
                startX += width + spacing;

                if (childCount == 4 && i == 1) {// 4张图情况特殊处理
                    // The wrap test uses the raw child index, so the break comes after the second
                    // child slot and four images form a 2 x 2 grid.
                    startX = getPaddingLeft();
                    startY += width + spacing;
                }
            }
        }
    }

    private int getVisibleChildCount() {
        int childCount = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);

            // Only VISIBLE children are counted here, while measure and layout skip only GONE
            // ones.
            if (view.getVisibility() == VISIBLE) {
                childCount++;
            }
        }

        return childCount;
    }

    @Override
    public void onClick(View v) {
        if (images == null || images.isEmpty()) {
            return;
        }

        Context context = getContext();

        Object tag = v.getTag();
        // Falls back to the first image when the tag is missing, is not a String, or does not
        // parse as a number.
        int index = 0;

        if (tag != null && tag instanceof String) {
            try {
                index = Integer.valueOf((String) tag);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // The preview receives the full list as JSON together with the tapped index.
        context.startActivity(ActivityRouter.getLargeImagePreviewAtIntent(context, new Gson().toJson(images), index));
    }

    public void setMomentPicsData(List<Image> images) {
        this.images = images;

        for (int i = 0; i < getChildCount(); i++) {
            SimpleDraweeView picView = (SimpleDraweeView) getChildAt(i);

            if (picView == null) {
                continue;
            }

            // Child i always shows image i, and children past the end of the list are hidden;
            // images must not be null here.
            if (i < images.size()) {
                Image image = images.get(i);

                if (image != null && !TextUtils.isEmpty(image.URL)) {
                    picView.setVisibility(View.VISIBLE);
                    picView.setOnClickListener(this);

                    // Requests a 512 x 512 thumbnail rather than the full image.
                    String picUrl = ImageUrls.getThumbnailUrl(image.URL, 512, 512);
                    picView.setImageURI(Uri.parse(picUrl));
                } else {
                    // A null image or one without a URL hides its slot, but later images keep
                    // their own slot positions.
                    picView.setVisibility(View.GONE);
                }
            } else {
                picView.setVisibility(View.GONE);
            }
        }

        // Visibility changes alter the visible count, and with it the square size and row count,
        // so measurement must run again.
        requestLayout();
    }

}
