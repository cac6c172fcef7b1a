/*
 * Panel that shows one recent-fortune series, either love or wealth. bindFortune picks the colour,
 * the label and the one visible RatingBar, then walks the days once. On each day it clamps the
 * value to 0..5 and adds it as a chart entry, makes the entry whose time is today the chart's
 * current entry and the source of the star rating, and collects the first wave-point hint. After
 * the loop it draws the chart, snaps the rating near half steps, and rebuilds the key-point row
 * from the collected hints.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.model.local.FortuneEntry;
import com.belvono.starcity.model.local.FortunePointEntry;
import com.belvono.starcity.model.transit.Fortune;
import com.belvono.starcity.model.transit.FortuneHint;
import com.belvono.starcity.model.transit.RecentFortune;
import com.belvono.starcity.ui.view.BezierChartView;
import com.belvono.starcity.ui.view.KeyPointGroup;
import com.belvono.starcity.ui.view.wave.WavePointView;
import com.belvono.starcity.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * 运势
 */

public class FortuneView extends FrameLayout {

    private static final String LOVE_LABEL = "恋爱运";
    private static final String WEALTH_LABEL = "财运";

    @BindView(R.id.bezierChart)
    BezierChartView chart;

    @BindView(R.id.fortune_name)
    TextView fortuneName;

    @BindView(R.id.love_fortune_value)
    RatingBar loveFortuneValue;

    @BindView(R.id.wealth_fortune_value)
    RatingBar wealthFortuneValue;

    @BindView(R.id.keyGroup)
    KeyPointGroup keyGroup;
    
    /**
     * Colour resource and label chosen by the last bindFortune call.
     */
    private int colorRes;
    private String fortuneLabel;
    /**
     * Today's clamped rating, which is snapped before it is shown on the visible RatingBar.
     */
    private float currentRating;

    public FortuneView(Context context){
        this(context, null);
    }

    public FortuneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FortuneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_fortune_layout, this);
        ButterKnife.bind(this);
    }

    public void bindFortune(RecentFortune fortune, boolean isLove) {

        if (isLove) {
            colorRes = R.color.fortune_love_red;
            fortuneLabel = LOVE_LABEL;
            loveFortuneValue.setVisibility(View.VISIBLE);
            wealthFortuneValue.setVisibility(View.GONE);
        } else {
            colorRes = R.color.fortune_wealth_yellow;
            fortuneLabel = WEALTH_LABEL;
            loveFortuneValue.setVisibility(View.GONE);
            wealthFortuneValue.setVisibility(View.VISIBLE);
        }
        fortuneName.setText(fortuneLabel);
        fortuneName.setTextColor(getResources().getColor(colorRes));

        // fortune.getFortuneList() must not be null, because the loop calls size() on it.
        List<Fortune> fortuneList = fortune.getFortuneList();
        List<FortuneEntry> entryList = new ArrayList<>();
        List<FortunePointEntry> wavePointEntries = new ArrayList<>();

        for (int i = 0; i < fortuneList.size(); i++) {
            Fortune item = fortuneList.get(i);
            String dateText = formatDate(item.getBaseLineTime());
            boolean isToday = isTodayTime(item.getBaseLineTime());

            // Clamp the value to 0..5
            float ratingValue;
            // Example: -1 becomes 0, 7 becomes 5, and 3.2 stays 3.2.
            if (item.getValue() < 0f) {
                ratingValue = 0f;
            } else if (item.getValue() > 5f) {
                ratingValue = 5f;
            } else {
                ratingValue = item.getValue();
            }
            entryList.add(new FortuneEntry(i, ratingValue, dateText));

            if (isToday) {
                currentRating = ratingValue;
                // A separate entry with the same index, value and label as the one just added.
                chart.setCurrentEntry(i, new FortuneEntry(i, ratingValue, dateText));
            }

            // Only the first wave point of each day is kept
            if (item.getFortuneHintList() == null) continue;
            for (FortuneHint fortuneHint: item.getFortuneHintList()) {
                if (fortuneHint.isWavePoint()) {
                    FortunePointEntry entry = new FortunePointEntry(i, ratingValue, fortuneHint);
                    entry.setToday(isToday);
                    wavePointEntries.add(entry);
                    // The break keeps at most one wave point per day, the first in list order,
                    // even when several hints are wave points.
                    break;
                }
            }
        }

        chart.setData(entryList, isLove);
        chart.invalidate();

        // Values near a half star snap to it: 0.0 or 0.6 become 0.5, and 2.4 becomes 2.5, so a
        // clamped zero still shows half a star. Values outside these windows, such as 2.2 or 3.0,
        // pass unchanged.
        if (currentRating < 0.7f) {
            currentRating = 0.5f;
        } else if (currentRating > 1.3f && currentRating < 1.7f) {
            currentRating = 1.5f;
        } else if (currentRating > 2.3f && currentRating < 2.7f) {
            currentRating = 2.5f;
        } else if (currentRating > 3.3f && currentRating < 3.7f) {
            currentRating = 3.5f;
        } else if (currentRating > 4.3 && currentRating < 4.7f) {
            currentRating = 4.5f;
        }

        if (isLove) {
            loveFortuneValue.setRating(currentRating);
        } else {
            wealthFortuneValue.setRating(currentRating);
        }

        // Cleared on every bind so views from a previous series do not pile up.
        keyGroup.removeAllViews();
        if (wavePointEntries.size() > 0) {
            for (int i = 0; i < wavePointEntries.size(); i++) {
                FortunePointEntry entry = wavePointEntries.get(i);
                if (entry == null || entry.getFortuneHint() == null) continue;
                WavePointView view = new WavePointView(getContext());
                view.bind(entry.getFortuneHint(), isLove, entry.isToday());
                keyGroup.addView(view);
            }
            
            keyGroup.setVisibility(View.VISIBLE);
            // The key group receives the full entry list alongside the views just added, in the
            // same order.
            keyGroup.setKeyPoints(wavePointEntries);
            keyGroup.requestLayout();
            keyGroup.invalidate();
        } else {
            keyGroup.setVisibility(View.GONE);
        }
    }

    private boolean isTodayTime(String date) {
        // The time is parsed in the Asia/Shanghai zone before the today check, whereas formatDate
        // uses the default zone.
        DateTime dateTime = new DateTime(date, DateTimeZone.forID("Asia/Shanghai"));
        return DateTimeUtils.isToday(dateTime);
    }

    private String formatDate(String date) {
        DateTime dateTime = new DateTime(date);
        // Example: month 3, day 5 formats as 3月05, with the month unpadded and the day padded to
        // two digits.
        return dateTime.toString("M月dd");
    }
}
