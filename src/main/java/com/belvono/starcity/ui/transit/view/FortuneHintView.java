/*
 * Fills one fortune hint row from a FortuneHint: a planet pair icon or a single planet icon, the
 * hint text, a "title，N天结束" line with the day count in white, and an aspect icon chosen from the
 * affect type. The layout is inflated and bound once in init, so setHint can be called on an
 * already built view and only overwrites what it sets.
 */
package com.belvono.starcity.ui.transit.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.model.transit.FortuneHint;
import com.belvono.starcity.ui.common.transit.PlanetView;
import com.belvono.starcity.util.AstrologyConstants;

/**
 * Shows a single hint. All child views are bound by ButterKnife in init, so they are non-null only
 * after construction finishes.
 */
public class FortuneHintView extends FrameLayout {

    @BindView(R.id.planet_view)
    PlanetView mPlanetView;

    @BindView(R.id.planet_view_single)
    ImageView mPlanetViewSingle;

    @BindView(R.id.planet_desc)
    TextView mPlanetDesc;

    @BindView(R.id.fortune_aspect)
    ImageView mFortuneAspect;

    @BindView(R.id.fortune_hint_desc)
    TextView mFortuneHintDesc;

    public FortuneHintView(Context context) {
        this(context, null);
    }

    public FortuneHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FortuneHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context){
        inflate(context, R.layout.view_item_fortune_hint_layout, this);
        ButterKnife.bind(this);

        // Draws the pair view at half size in both directions. The scale applies only at drawing
        // time and does not shrink the space it takes in layout.
        mPlanetView.setScaleX(0.5f);
        mPlanetView.setScaleY(0.5f);
    }

    public void setHint(FortuneHint hint){
        // A value of -1 means that planet is absent. If only the first one is -1 and the second is
        // not, neither branch runs, so both icon views keep their earlier visibility.
        int p1 = hint.getPXI(), p2 = hint.getPYI();
        if (p1 != -1 && p2 != -1){
            mPlanetView.setVisibility(VISIBLE);
            mPlanetViewSingle.setVisibility(GONE);
            mPlanetView.setPlanets(p1, p2);
        }else if (p2 == -1){
            // 只有第一个 planet
            mPlanetView.setVisibility(GONE);
            mPlanetViewSingle.setVisibility(VISIBLE);
            int iconResId = AstrologyConstants.getPlanetIcon(p1);
            // A -1 icon id leaves the single-planet image as it was.
            if (iconResId != -1){
                mPlanetViewSingle.setImageResource(iconResId);
            }
        }

        // hint desc
        String fortuneHintDesc = hint.getHint();
        // An empty or null hint leaves any earlier text in place rather than clearing it.
        if (!TextUtils.isEmpty(fortuneHintDesc)){
            mFortuneHintDesc.setText(fortuneHintDesc);
        }

        // planet desc
        String aspectName = hint.getTitle();
        // For example, totalDay 10 and startDay 3 give 7, which is shown as "title，7天结束".
        final int dayLeft = hint.getTotalDay() - hint.getStartDay();
        StringBuilder builder = new StringBuilder();
        builder.append(aspectName)
                .append("，");
        // startIndex and endIndex mark where the day count sits in the text, so only the number is
        // coloured. A null title is appended as "null".
        int startIndex = builder.length();
        builder.append(dayLeft);
        int endIndex = builder.length();
        String planetDesc = builder.append("天结束").toString();

        Spannable spanText = new SpannableString(planetDesc);
        // With the "，" before the number and "天结束" after it, both bounds always fall inside the
        // text. For the title "合相" the number spans indices 3 to 4.
        if (startIndex > 0 && endIndex > 0
                && startIndex < planetDesc.length()
                && endIndex < planetDesc.length()){
            spanText.setSpan(new ForegroundColorSpan(Color.WHITE),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mPlanetDesc.setText(spanText);

        // aspect icon
        mFortuneAspect.setImageResource(aspectIconRes(hint.getAffectType()));
    }

    /**
     * Maps 2 to the negative icon and 3 to the wave icon. Any other value, including 0 and 1,
     * gives the positive icon.
     */
    private int aspectIconRes(int affectType){
        int iconRes = R.drawable.icon_aspect_positive;
        switch (affectType){
            case 2:
                iconRes = R.drawable.icon_aspect_negative;
                break;
            case 3:
                iconRes = R.drawable.icon_aspect_wave;
                break;
        }

        return iconRes;
    }
}
