/*
 * Shows a fortune chart together with a one-line summary of the factors that affect today's
 * fortune. bind passes the whole RecentFortune to the embedded FortuneView. It then searches the
 * fortune list for the entry whose baseline time falls on today in Shanghai time, and renders that
 * entry's hints as text with an icon before each one. The layout is inflated and its widgets bound
 * in the constructor.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.model.transit.Fortune;
import com.belvono.starcity.model.transit.FortuneHint;
import com.belvono.starcity.model.transit.RecentFortune;
import com.belvono.starcity.ui.view.CenteredImageSpan;
import com.belvono.starcity.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * 运势
 */
public class RecentFortuneView extends FrameLayout {
    @BindView(R.id.fortune_view) FortuneView fortuneView;
    @BindView(R.id.fortune_text) TextView fortuneText;
    @BindView(R.id.fortune_desc_layout) LinearLayout fortuneDescLayout;

    public RecentFortuneView(Context context) {
        this(context, null);
    }

    public RecentFortuneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecentFortuneView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_recent_fortune_layout, this);
        ButterKnife.bind(this);
    }

    public void bind(RecentFortune recentFortune, boolean animate) {
        // The chart gets the whole RecentFortune before the hint text is worked out, and the
        // animate flag is passed to it.
        fortuneView.bindFortune(recentFortune, animate);

        // Only the first entry dated today is used. If none matches, the hint layout and text stay
        // as they were. The fortune list must not be null.
        for (int i=0; i< recentFortune.getFortuneList().size(); i++) {
            Fortune fortune = recentFortune.getFortuneList().get(i);
            String baselineTime = fortune.getBaseLineTime();

            if (isBaseLineCurrent(baselineTime)) {
                showHints(fortune.getFortuneHintList());
                break;
            }
        }
    }

    private void showHints(List<FortuneHint> hintList) {
        // With no hints, the whole description section is hidden.
        if (hintList == null || hintList.isEmpty()) {
            fortuneDescLayout.setVisibility(View.GONE);
            return;
        }

        fortuneDescLayout.setVisibility(View.VISIBLE);
        StringBuilder sb = new StringBuilder();
        int hintCount = hintList.size();
        // The text starts with the count, e.g. 2 hints give "2个影响因素：", which is 7 characters.
        sb.append(hintCount).append("个影响因素：");

        List<Integer[]> fortuneAffectList = new ArrayList<>();

        for (int i=0; i< hintCount; i++) {
            FortuneHint fortuneHint = hintList.get(i);
            // Each entry stores the offset where the hint begins, taken before its text is added,
            // together with the hint's affect type. The three spaces added next serve as
            // placeholder characters for the icon.
            Integer[] fortuneAffect = new Integer[] {
                    sb.length(), fortuneHint.getAffectType()
            };

            fortuneAffectList.add(fortuneAffect);

            // With prefix length 7 and hints "A" and "BC", the offsets are 7 and 13, giving "…：
            // A/    BC". The "/ " separator follows every hint except the last.
            sb.append("   ").append(fortuneHint.getDesc());
            if (i != hintCount - 1) {
                sb.append("/ ");
            }
        }

        Spannable spannable = new SpannableString(sb);
        for (Integer[] fortuneAffect: fortuneAffectList) {
            int loc = fortuneAffect[0];
            int type = fortuneAffect[1];

            Drawable d = getResources().getDrawable(getAffectIcon(type));
            // An ImageSpan draws with the drawable's bounds, so they are set to its intrinsic size
            // first.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // The span covers two of the three placeholder spaces (loc to loc+2), so one space is
            // left between the icon and the hint text. The EXCLUSIVE flags keep text inserted at
            // the edges outside the span.
            spannable.setSpan(new CenteredImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE),
                    loc, loc + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        fortuneText.setText(spannable);
    }

    /**
     * Maps an affect type to an icon. 1, and any value other than 2 or 3 (e.g. 0), gets the
     * positive icon. 2 gets the negative icon, and 3 gets the wave icon.
     */
    private int getAffectIcon(int type) {
        int res;
        switch (type) {
            // 利好
            case 1:
            default:
                res = R.drawable.icon_aspect_positive;
                break;
            // 利空
            case 2:
                res = R.drawable.icon_aspect_negative;
                break;
            // 变动
            case 3:
                res = R.drawable.icon_aspect_wave;
                break;
        }

        return res;
    }

    private boolean isBaseLineCurrent(String baseLineTime) {
        // Joda parses the string as an ISO date-time in the Asia/Shanghai zone. A malformed string
        // makes the constructor throw IllegalArgumentException.
        return DateTimeUtils.isToday(new DateTime(baseLineTime,
                DateTimeZone.forID("Asia/Shanghai")));
    }
}
