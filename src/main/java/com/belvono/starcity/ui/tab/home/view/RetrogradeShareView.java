/*
 * Builds a share card by inflating its layout, binding the fields and filling them once from
 * MercuryRetrogradeManager's current retrograde and UserCache's current user. If no retrograde is
 * available, the views keep their layout text. Otherwise fillRetrograde sets the sign icon, status
 * text and start-to-end range, the inclusive day count with the number shown in red, and a title
 * naming the user or a default pronoun.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.cache.MercuryRetrogradeManager;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.PlanetRetrograde;
import com.belvono.starcity.model.User;
import com.belvono.starcity.util.HoroscopeUtils;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.format.DateTimeFormat;

public class RetrogradeShareView extends FrameLayout {

  @BindView(R.id.retrograde_horoscope)
  ImageView retrogradeHoroscope;
  @BindView(R.id.retrograde_horoscope_text)
  TextView retrogradeHoroscopeText;
  @BindView(R.id.retrograde_total_day)
  TextView retrogradeTotalDay;
  @BindView(R.id.retrograde_time)
  TextView retrogradeTime;
  @BindView(R.id.retrograde_title)
  TextView retrogradeTitle;

  public RetrogradeShareView(@NonNull Context context) {
    super(context);
    inflate(context, R.layout.view_retrograde_share, this);
    // Binding must come after inflate so the bound ids exist in this view's hierarchy.
    ButterKnife.bind(this);

    // Read only at construction, so later changes to the retrograde are not shown on an existing
    // card.
    PlanetRetrograde mercury = MercuryRetrogradeManager.getInstance().getRetrograde();
    if (mercury != null) {
      fillRetrograde(mercury);
    }
  }

  private void fillRetrograde(PlanetRetrograde retrograde) {
    int signDrawableRes = HoroscopeUtils.getSignIconRes(retrograde.Sign);
    retrogradeHoroscope.setImageResource(signDrawableRes);

    String planetStatus = retrograde.PlanetStatus;
    // An empty status leaves the layout's default text in place.
    if (!TextUtils.isEmpty(planetStatus)) {
      retrogradeHoroscopeText.setText(planetStatus);
    }

    // time
    String retrogradeStart = retrograde.RetrogradeStart;
    String retrogradeEnd = retrograde.RetrogradeEnd;
    String timeString = null;
    int totalDays = 0;
    if (!TextUtils.isEmpty(retrogradeStart) && !TextUtils.isEmpty(retrogradeEnd)) {
      // Joda parses these strings as ISO date-times and throws if one cannot be parsed.
      DateTime retrogradeDateStart = new DateTime(retrogradeStart);
      DateTime retrogradeDateEnd = new DateTime(retrogradeEnd);
      Days days = Days.daysBetween(retrogradeDateStart, retrogradeDateEnd);
      // The +1 counts both end days: a start on the 1st and an end on the 3rd gives 2 whole days
      // between them, shown as 3. daysBetween counts only whole days, so 10:00 to 09:00 the next
      // day gives 0, shown as 1.
      totalDays = days != null ? days.getDays() + 1 : 0;

      String startTime = DateTimeFormat.forPattern("MM月dd日HH:mm").withLocale(Locale.CHINA).print(retrogradeDateStart);
      String endTime = DateTimeFormat.forPattern("MM月dd日HH:mm").withLocale(Locale.CHINA).print(retrogradeDateEnd);
      timeString = String.format(Locale.CHINA, "%s - %s", startTime, endTime);
    }
    if (!TextUtils.isEmpty(timeString)) {
      retrogradeTime.setText(timeString);
    }
    // totalDays stays 0 when either date is missing, and it is 0 or less if the end falls before
    // the start; in those cases the layout text remains.
    if (totalDays > 0) {
      SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
      spannableStringBuilder.append("本次水逆共计 ");
      // start and end bracket only the number, so the red span does not cover the surrounding
      // words.
      int start = spannableStringBuilder.length();
      spannableStringBuilder.append(String.valueOf(totalDays));
      int end = spannableStringBuilder.length();
      spannableStringBuilder.append(" 天");
      spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF615E")), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

      retrogradeTotalDay.setText(spannableStringBuilder);
    }

    User user = UserCache.getInstance().getUser();
    // Fallback title word used when no user is cached.
    String userName = "你";
    if (user != null) {
      userName = user.Name;
    }
    retrogradeTitle.setText(String.format(Locale.CHINA, "此次水逆对%s的影响", userName));
  }
}
