/*
 * Cycles through a list of TextViews as a marquee. Each child stays for FLIP_INTERVAL ms and is
 * swapped in and out by animations lasting ANIM_DURATION ms. Flipping starts as soon as setViews
 * adds the children.
 */
package com.belvono.starcity.ui.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.belvono.starcity.R;

import java.util.List;

public class UPMarqueeView extends ViewFlipper {
    private static final int FLIP_INTERVAL = 2000;
    private static final int ANIM_DURATION = 1000;

    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View textView);
    }

    /**
     * Only the attribute constructor exists, so the view can be inflated from XML but has no
     * single-argument constructor.
     */
    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations(context, attrs, 0);
    }

    private void initAnimations(Context context, AttributeSet attrs, int defStyleAttr) {
        setFlipInterval(FLIP_INTERVAL);
        Animation animIn = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in);
        // The set durations override those in the loaded animation resources; at 1000 ms each
        // transition takes half of the 2000 ms interval.
        animIn.setDuration(ANIM_DURATION);
        setInAnimation(animIn);

        Animation animOut = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out);
        animOut.setDuration(ANIM_DURATION);
        setOutAnimation(animOut);
    }

    public void setViews(List<TextView> views) {
        // A null or empty list keeps the current children and does not restart flipping.
        if (null == views || views.size() == 0) {
            return;
        }

        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            ViewGroup parent = (ViewGroup) views.get(i).getParent();
            // A view can have only one parent, so it is detached first; removeAllViews also
            // removes any siblings from that parent.
            if (parent != null) {
                parent.removeAllViews();
            }
            addView(views.get(i));
        }
        // Starts automatic flipping at the set interval.
        startFlipping();
    }

    /**
     * 设置监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
