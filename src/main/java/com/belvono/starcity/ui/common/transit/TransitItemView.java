/*
 * A row view for one transit aspect: it inflates its layout into itself, binds the child views
 * with ButterKnife, and setAspect fills them in. setAspect passes the aspect's two planet ids to
 * PlanetView and shows elapsed days against total days, both in a progress bar and as a count. It
 * also writes a remaining-time phrase and builds one colored sentence from the short description,
 * the aspect label and the elapsed day count.
 */
package com.belvono.starcity.ui.common.transit;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.model.transit.Aspect;
import com.belvono.starcity.model.transit.TransitAspect;
import com.belvono.starcity.util.AstrologyConstants;

import java.util.Locale;

public class TransitItemView extends FrameLayout {
    @BindView(R.id.item_planet_view) PlanetView itemPlanetView;
    @BindView(R.id.planet_progress) ProgressBar planetProgress;
    @BindView(R.id.planet_date) TextView planetDate;

    @BindView(R.id.item_planet_text) TextView itemPlanetText;
    @BindView(R.id.item_planet_state) TextView itemPlanetState;

    public TransitItemView(Context context) {
        this(context, null);
    }

    public TransitItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransitItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflation must come before ButterKnife.bind, because binding looks up the inflated
        // children by id.
        inflate(context, R.layout.view_transit_item_layout, this);
        ButterKnife.bind(this);
    }

    public void setAspect(TransitAspect transitAspect) {
        Aspect aspect = transitAspect.getAspect();
        int aspectColor = -1;
        String aspectLabel = null;
        // With no aspect, the planets are not updated and aspectColor stays -1, so the sentence
        // below gets no color spans at all, not even on the short description.
        if (aspect != null) {
            int aspectId = aspect.getID();
            int px = aspect.getPX();
            int py = aspect.getPY();

            itemPlanetView.setPlanets(px, py);
            aspectColor = AstrologyConstants.getAspectColor(aspectId);
            aspectLabel = AstrologyConstants.buildAspectLabel(getContext(), aspectId, px, py);
        }

        int dayCount = transitAspect.getStartDay();
        int totalCount = transitAspect.getTotalDay();

        // Example: startDay 3 and totalDay 10 give a bar at 3 of 10, the text 3/10 and a remaining
        // count of 7.
        planetProgress.setMax(totalCount);
        planetProgress.setProgress(dayCount);

        planetDate.setText(String.format(Locale.CHINA, "%d/%d", dayCount, totalCount));

        // Set transit aspect text
        StringBuilder sb = new StringBuilder();
        int textLength = 0;
        int shortDescStartIndex = -1;
        int shortDescEndIndex = -1;
        int labelStartIndex = -1;
        int labelEndIndex = -1;

        String shortDesc = transitAspect.getShortDesc();
        if (shortDesc != null) {
            sb.append(shortDesc);
            // Span indices are recorded while appending, so the colors line up with the text
            // whatever its lengths; -1 marks a part that was not appended.
            shortDescStartIndex = 0;
            shortDescEndIndex = sb.length();
        }

        if (!TextUtils.isEmpty(aspectLabel)) {
            sb.append(" 的 ");
            labelStartIndex = sb.length();
            sb.append(aspectLabel);
            labelEndIndex = sb.length();
            sb.append(" ");
        }

        int remainDay = totalCount - dayCount;
        String remainDayString;
        // Checked in this order, so a one-day transit (start 1, total 1) reads as ending today
        // rather than starting today; otherwise, 7 remaining days reads as lasting 7 days.
        if (remainDay == 0) {
            remainDayString = "影响在增强，" + "今天结束";
        } else if (dayCount == 1) {
            remainDayString = "影响在增强，" + "今天开始";
        } else {
            remainDayString = "将持续" + remainDay + "天";
        }
        // The elapsed-day clause is always appended, so the sentence is never empty, even when
        // both the description and the label are missing.
        sb.append("已经过了").append(dayCount).append("天");
        itemPlanetState.setText(remainDayString);

        String transitText = sb.toString();
        if (!TextUtils.isEmpty(transitText)) {
            Spannable spannableText = new SpannableString(transitText);
            // aspectColor is a color resource id resolved here; the short description takes that
            // color, while the label is always painted white.
            if (aspectColor != -1) {
                // Set short desc span color
                int color = getResources().getColor(aspectColor);
                textLength = transitText.length();
                if (shortDescStartIndex != -1 && shortDescEndIndex != -1
                        && shortDescStartIndex < textLength && shortDescEndIndex <= textLength) {
                    spannableText.setSpan(new ForegroundColorSpan(color),
                            shortDescStartIndex, shortDescEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // Set aspect label span color
                if (labelStartIndex != -1 && labelEndIndex != -1
                        && labelStartIndex < textLength && labelEndIndex <= textLength) {
                    spannableText.setSpan(new ForegroundColorSpan(Color.WHITE),
                            labelStartIndex, labelEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            itemPlanetText.setText(spannableText);
        }
    }
}
