/*
 * Builds a one-paragraph tip about the current retrograde for the logged-in user and highlights
 * parts of it with color spans. The tip covers the day count, sign label, nickname, strength
 * label, and the sun and ascendant keywords. onCreate gathers each value from UserCache and
 * MercuryRetrogradeManager into fields, onCreateView calls bindTipText to assemble the text, and
 * onDestroyView releases the binding. Fields left null or zero switch to fallback wording or drop
 * a phrase.
 */
package com.belvono.starcity.ui.tab.home.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belvono.starcity.R;
import com.belvono.starcity.cache.MercuryRetrogradeManager;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.PlanetRetrograde;
import com.belvono.starcity.model.RetrogradeAffect;
import com.belvono.starcity.model.User;
import com.belvono.starcity.ui.common.BaseDialogFragment;
import com.belvono.starcity.util.HoroscopeUtils;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class RetrogradeTipDialogFragment extends BaseDialogFragment {

    @BindView(R.id.text_tip)
    TextView textTip;

    Unbinder unbinder;

    private String horoscopeSign;
    private String userName;
    private String strengthText;
    private String sunKeyword;
    private String ascKeyword;
    /**
     * Inclusive length of the retrograde in days; it stays 0 when either date is empty, and
     * bindTipText then shows a generic duration.
     */
    private int retrogradeDays;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        User user = UserCache.getInstance().getUser();
        MercuryRetrogradeManager retrogradeManager = MercuryRetrogradeManager.getInstance();
        // The tip is marked as shown before the null checks, so it counts as shown even when the
        // dialog dismisses itself at once.
        retrogradeManager.markTipShown();
        PlanetRetrograde retrograde = retrogradeManager.getRetrograde();
        // Returning here leaves strengthText null, which makes bindTipText skip building the text.
        if (user == null || retrograde == null) {
            dismiss();
            return;
        }

        // 用户昵称
        if (!TextUtils.isEmpty(user.Name)) {
            userName = user.Name;
        }
        // The sign label comes from the user's horoscope, not from the retrograde's sign.
        horoscopeSign = HoroscopeUtils.getSignLabel(user.Horoscope);
        strengthText = describeStrength(retrograde.AffectStrength);
        RetrogradeAffect sunAffect = retrograde.SunAffect;
        // A missing or empty keyword leaves its field null, so the matching span in bindTipText
        // covers no text.
        if (sunAffect != null && !TextUtils.isEmpty(sunAffect.Keyword)) {
            sunKeyword = sunAffect.Keyword;
        }
        RetrogradeAffect ascAffect = retrograde.AscAffect;
        if (ascAffect != null && !TextUtils.isEmpty(ascAffect.Keyword)) {
            ascKeyword = ascAffect.Keyword;
        }

        String start = retrograde.RetrogradeStart;
        String end = retrograde.RetrogradeEnd;
        // Both dates must be non-empty; Joda parses each string into a DateTime before the days
        // are counted.
        if (!TextUtils.isEmpty(start)
                && !TextUtils.isEmpty(end)) {
            DateTime startDate = new DateTime(start);
            DateTime endDate = new DateTime(end);
            Days days = Days.daysBetween(startDate, endDate);
            if (days != null) {
                // daysBetween counts whole days between the two instants, and adding 1 counts both
                // ends: a retrograde that starts and ends on the same day gives 0 + 1 = 1, and one
                // that ends three days after it starts gives 4.
                retrogradeDays = days.getDays() + 1;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_retrograde_tip, container, false);
        unbinder = ButterKnife.bind(this, view);
        bindTipText();
        return view;
    }

    private void bindTipText() {
        // Null strengthText means onCreate returned early, so the TextView keeps its layout text.
        if (strengthText == null) {
            return;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("诶呀呀呀，水逆又来了，这次将会持续");
        // A positive count is formatted with the CHINA locale; otherwise a generic duration phrase
        // takes its place.
        if (retrogradeDays > 0) {
            ssb.append(String.format(Locale.CHINA, "%d天", retrogradeDays));
        } else {
            ssb.append("一段时间");
        }
        ssb.append("，这真的不怨我…不用担心，在这段时间里我会一直陪伴你。让我看看...");
        if (!TextUtils.isEmpty(horoscopeSign)) {
            ssb.append(horoscopeSign).append("的");
        }

        // Each span starts at the builder length recorded before an append and ends at the length
        // after it.
        int nameIndex = ssb.length();
        if (!TextUtils.isEmpty(userName)) {
            ssb.append(userName);
            // The span is end-exclusive, so the comma appended next stays uncolored; without a
            // nickname, neither the name nor the comma is added.
            ssb.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.mercury_user_name)),
                    nameIndex,
                    ssb.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
            ssb.append("，");
        }
        ssb.append("这次水逆对你的影响");

        int strengthIndex = ssb.length();
        // strengthText is non-null here, since the dialog returned early otherwise and
        // describeStrength never returns null.
        ssb.append(strengthText);
        ssb.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.earth_element_color)),
                strengthIndex,
                ssb.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        ssb.append("，主要会影响你");

        // Unlike the name, the keyword span is set even when the keyword is null, which gives an
        // empty span at that position.
        int sunKwIndex = ssb.length();
        if (sunKeyword != null) {
            ssb.append(sunKeyword);
        }
        ssb.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.earth_element_color)),
                sunKwIndex,
                ssb.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        ssb.append("和");

        int ascKwIndex = ssb.length();
        if (ascKeyword != null) {
            ssb.append(ascKeyword);
        }
        ssb.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.earth_element_color)),
                ascKwIndex,
                ssb.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        ssb.append("方面。");
        textTip.setText(ssb);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Maps strength to three labels with inclusive upper bounds: 0.4 gives the first label, 0.5 or
     * 0.8 the second, and 0.81 the third; values at or below 0, negatives included, also get the
     * first.
     */
    private String describeStrength(float strength) {
        if (strength <= 0.4f) {
            return "较弱";
        } else if (strength <= 0.8f) {
            return "一般";
        } else {
            return "明显";
        }
    }
}
