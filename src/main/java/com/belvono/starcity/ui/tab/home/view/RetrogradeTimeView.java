/*
 * Shows where the current moment in the Asia/Shanghai zone falls relative to a retrograde: in the
 * shadow period before it, during it, exactly at its start, or otherwise. For each case it sets
 * the countdown text and its color, and for the first three it also sets the sign label and a
 * formatted date. It then passes the whole-day offsets of the start and end from today to both
 * timeline views.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.model.PlanetRetrograde;
import com.belvono.starcity.util.DateTimeUtils;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;

public class RetrogradeTimeView extends FrameLayout {
  /**
   * All parsing and comparisons use this zone, so day boundaries do not depend on the device's
   * zone.
   */
  private static final DateTimeZone shanghaiZone = DateTimeZone.forID("Asia/Shanghai");
  @BindView(R.id.timeline_layout)
  RetrogradeTimelineView mTimeline;
  @BindView(R.id.retrograde_interval)
  TextView mRetrogradeInterval;
  @BindView(R.id.retrograde_sign_text)
  TextView mRetrogradeSignText;
  @BindView(R.id.retrograde_duration)
  TextView mRetrogradeDuration;
  @BindView(R.id.timeline_text_layout)
  RetrogradeTimelineTextView mTimelineTextView;

  public RetrogradeTimeView(Context context) {
    this(context, null);
  }

  public RetrogradeTimeView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RetrogradeTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    inflate(context, R.layout.view_retrograde_time_layout, this);
    // Runs after inflate so the annotated fields can find their ids.
    ButterKnife.bind(this);
  }

  public void showRetrograde(PlanetRetrograde retrogrades) {
    // Returns before any view is changed, so a null retrograde leaves the previous display.
    if (retrogrades == null) {
      return;
    }

    DateTime now = DateTime.now(shanghaiZone);
    DateTime forShadeStart = new DateTime(retrogrades.ForShadeStart, shanghaiZone);
    DateTime retrogradeStart = new DateTime(retrogrades.RetrogradeStart, shanghaiZone);
    DateTime retrogradeEnd = new DateTime(retrogrades.RetrogradeEnd, shanghaiZone);
    // Offsets from today's midnight to each date's midnight: at 15:00 today with a start at 02:00
    // tomorrow this gives 1. Dates already past give negative numbers.
    int retrogradeNumber = Days.daysBetween(now.withTimeAtStartOfDay(), retrogradeStart.withTimeAtStartOfDay()).getDays();
    int retrogradeEndNumber = Days.daysBetween(now.withTimeAtStartOfDay(), retrogradeEnd.withTimeAtStartOfDay()).getDays();


    // 如果当前时间在影逆开始时间到逆行开始时间之间，那么就是距离逆行还有...
    if (now.isAfter(forShadeStart) && now.isBefore(retrogradeStart)) {
      mRetrogradeInterval.setTextColor(getResources().getColor(R.color.default_white));
      String relativeTime = DateTimeUtils.formatInterval(now, retrogradeStart);
      mRetrogradeInterval.setText(String.format(Locale.CHINA, "距离水逆还有%s", relativeTime));

      // 设置逆行颜色
      mRetrogradeSignText.setTextColor(getResources().getColor(R.color.retrograde_sign_red));
      mRetrogradeDuration.setTextColor(getResources().getColor(R.color.retrograde_sign_red));
      mRetrogradeSignText.setText("水逆开始");
      mRetrogradeDuration.setText(retrogradeStart.toString("MM月dd日HH:mm"));
    } else if (now.isAfter(retrogradeStart) && now.isBefore(retrogradeEnd)) {
      mRetrogradeInterval.setTextColor(getResources().getColor(R.color.retrograde_sign_red));
      String relativeTime = DateTimeUtils.formatInterval(now, retrogradeEnd);
      mRetrogradeInterval.setText(String.format(Locale.CHINA, "距离水逆结束还有%s", relativeTime));

      mRetrogradeSignText.setTextColor(getResources().getColor(R.color.retrograde_sign_green));
      mRetrogradeDuration.setTextColor(getResources().getColor(R.color.retrograde_sign_green));
      mRetrogradeSignText.setText("水逆结束");
      mRetrogradeDuration.setText(retrogradeEnd.toString("MM月dd日HH:mm"));
    } else if (now.equals(retrogradeStart)) {
      mRetrogradeInterval.setTextColor(getResources().getColor(R.color.retrograde_sign_red));
      mRetrogradeInterval.setText("水逆期开始");

      // 设置逆行颜色
      mRetrogradeSignText.setTextColor(getResources().getColor(R.color.retrograde_sign_red));
      mRetrogradeDuration.setTextColor(getResources().getColor(R.color.retrograde_sign_red));
      mRetrogradeSignText.setText("水逆开始");
      mRetrogradeDuration.setText(retrogradeStart.toString("MM月dd日HH:mm"));
    } else {
      mRetrogradeInterval.setTextColor(getResources().getColor(R.color.retrograde_sign_green));
      mRetrogradeInterval.setText("水逆期结束");
    }

    // The timeline is updated in every branch, with the day offsets computed above.
    mTimeline.setSigns(retrogradeNumber, retrogradeEndNumber);
    mTimeline.invalidate();

    mTimelineTextView.setSigns(retrogradeNumber, retrogradeEndNumber);
    // requestLayout is needed because new offsets can change the text view's size and positions,
    // not only its drawing.
    mTimelineTextView.requestLayout();
    mTimelineTextView.setVisibility(VISIBLE);
  }

}
