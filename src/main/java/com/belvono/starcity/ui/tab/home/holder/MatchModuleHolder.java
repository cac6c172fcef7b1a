/*
 * Renders the home-feed match card: a title with one highlighted keyword, up to two matched users,
 * and a countdown in minutes until the matches refresh. The list adapter builds a holder through
 * create and then calls bindData with a HomeModule, which is cast and passed to bindModule.
 * bindModule clears both match views first, so a recycled holder does not keep the previous item's
 * users. A tap on the more-matches area logs an analytics event and then opens a collection screen
 * through the router.
 */
package com.belvono.starcity.ui.tab.home.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.R;
import com.belvono.starcity.model.DestinyBrief;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.local.HomeModule;
import com.belvono.starcity.ui.common.BaseViewHolder;
import com.belvono.starcity.ui.tab.home.view.MatchView;
import com.belvono.starcity.util.analytics.StatisticsHelper;
import com.belvono.starcity.util.router.ActivityRouter;

import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Minutes;

public class MatchModuleHolder extends BaseViewHolder {

    @Override
    public void bindData(Object object) {
        // Throws ClassCastException if the adapter passes anything other than a HomeModule.
        bindModule((HomeModule) object);
    }

    public static MatchModuleHolder create(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.holder_tab_home_match, parent, false);
        // Inflating without a root gives the view no layout params, so it is given full-width,
        // wrap-content RecyclerView params here.
        if (parent == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
        return new MatchModuleHolder(view);
    }

    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.left_match)
    MatchView leftMatch;
    @BindView(R.id.right_match)
    MatchView rightMatch;
    @BindView(R.id.match_update_time)
    TextView updateTime;

    private MatchModuleHolder(View itemView) {
        super(itemView);
        // Binding fills the four view fields and wires the click handler, so it must run before
        // bindModule touches any of them.
        ButterKnife.bind(this, itemView);
    }

    public void bindModule(HomeModule module) {
        // Resetting before the null check means a module without match data leaves both match
        // views empty rather than stale; the title and update-time views keep their previous
        // content in that case.
        leftMatch.reset();
        rightMatch.reset();

        DestinyBrief dd = module.getMatchModule();
        if (dd == null) {
            return;
        }

        String title = dd.getBasis();
        String keyword = dd.getBasisHighlight();
        // If the keyword is absent, indexOf returns -1 and the span is skipped, so the title is
        // shown unstyled; for example, title "abc" with keyword "bc" gives start 1 and end 3.
        int keywordStart = title.indexOf(keyword);
        int keywordEnd = keywordStart + keyword.length();
        SpannableString spannable = new SpannableString(title);
        if (keywordStart >= 0) {
            // 在对应的关键字上设置高亮颜色
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#28B09E")),
                    keywordStart, keywordEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        titleText.setText(spannable);

        // 绑定用户信息
        List<User> matches = dd.getDestinyList();
        if (matches != null && !matches.isEmpty()) {
            // Only the first two users are shown; extra entries are ignored, and a single user
            // leaves the right view in its reset state.
            int length = matches.size();
            if (length > 0) {
                leftMatch.bind(matches.get(0));
            }
            if (length > 1) {
                rightMatch.bind(matches.get(1));
            }
        }

        // 更新时间
        long expireTime = dd.getExpirationTime();
        if (expireTime > 0) {
            DateTime expireDateTime = new DateTime(expireTime, DateTimeZone.forID("Asia/Shanghai"));
            DateTime now = DateTime.now();
            // The difference is taken between absolute instants, so the zone given above does not
            // change the count; partial minutes are truncated, so 90 seconds left gives 1.
            int minutes = Minutes.minutesBetween(now, expireDateTime).getMinutes();
            // An expiry that has passed or is under a minute away still shows 1, so the text never
            // reads zero or negative.
            if (minutes <= 0) {
                minutes = 1;
            }
            String timeText = String.format(Locale.CHINA, "%s 分钟后更新", minutes);
            updateTime.setText(timeText);
            updateTime.setVisibility(View.VISIBLE);
        } else {
            // A zero or negative expiration time means no refresh time is known, so the label is
            // hidden and takes no space.
            updateTime.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.more_match_layout)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more_match_layout: {
                Context context = view.getContext();
                if (context == null) {
                    return;
                }
                // The event is logged before the screen opens, once per handled tap.
                StatisticsHelper.trackEvent(context, "counter_home_destiny");
                context.startActivity(ActivityRouter.getCollection2004Intent(context));
                break;
            }

            default:
                break;
        }
    }

}
