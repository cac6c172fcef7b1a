/*
 * Binds the home tab's greeting card: the current-sign line, today's date pieces, greeting, avatar
 * and the count of days since the user registered. Each bind first recomputes the date strings for
 * the Asia/Shanghai zone through updateDate and then reads them from fields. The user-dependent
 * views are filled only when the module carries a user.
 */
package com.belvono.starcity.ui.tab.home.holder;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belvono.starcity.R;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.local.HomeModule;
import com.belvono.starcity.ui.common.BaseViewHolder;
import com.belvono.starcity.util.DateTimeUtils;
import com.belvono.starcity.util.HoroscopeUtils;

import im.actor.sdk.util.Screen;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.format.DateTimeFormat;

public class UserModuleHolder extends BaseViewHolder {

    @BindView(R.id.user_avatar)
    SimpleDraweeView userAvatar;
    @BindView(R.id.text_hello)
    TextView textHello;
    @BindView(R.id.text_create_time)
    TextView textCreateTime;
    @BindView(R.id.text_state)
    TextView textState;
    @BindView(R.id.text_date)
    TextView textDate;
    @BindView(R.id.text_year)
    TextView textYear;
    @BindView(R.id.text_week)
    TextView textWeek;

    /**
     * Scratch values rewritten by updateDate on every bind and read immediately afterwards; they
     * hold no state between binds.
     */
    private String dateText;
    private String yearText;
    private String weekText;
    private String greeting;

    public static UserModuleHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.holder_tab_home_user, parent, false);

        // As in the transit card, explicit RecyclerView params are given only when no parent was
        // supplied to the inflater.
        if (parent == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
        }
        return new UserModuleHolder(view);
    }

    @Override
    public void bindData(Object data) {
        HomeModule module = (HomeModule) data;
        bindModule(module);
    }

    private UserModuleHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindModule(HomeModule module) {
        int signIndex = module.getCurrentSign();
        String label = HoroscopeUtils.getSignLabel(signIndex);
        int colorId = HoroscopeUtils.getElementColorRes(signIndex);
        // A null label leaves textState as it was. Every 座 in the label is replaced by 月 before it
        // is shown.
        if (label != null) {
            SpannableString s = new SpannableString(String.format(
                    Locale.CHINA, "目前是 %s", label.replace("座", "月")));
            // Start index 4 is the length of the "目前是 " prefix (three characters plus a space), so
            // only the label is coloured. EXCLUSIVE_INCLUSIVE also extends the colour to text
            // later appended at the end.
            s.setSpan(new ForegroundColorSpan(textState.getResources().getColor(colorId)),
                    4, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            textState.setText(s);
        }

        // updateDate must run before the user block, which reads greeting and the date fields it
        // sets.
        DateTime now = DateTime.now(DateTimeZone.forID("Asia/Shanghai"));
        updateDate(now);
        User user = module.getUserModule();
        if (user != null) {
            String nickname = user.Name;
            if (!TextUtils.isEmpty(nickname)) {
                // The greeting depends on the hour, e.g. a bind at 09:00 and one at 21:00 can
                // produce different text. Without a nickname the old greeting text stays.
                textHello.setText(String.format(Locale.CHINA, "%s，%s", greeting, nickname));
            }
            textDate.setText(dateText);
            textYear.setText(yearText);
            textWeek.setText(weekText);

            String avatarUrl = user.AvatarURL;
            if (!TextUtils.isEmpty(avatarUrl)) {
                // The avatar is decoded at 45 dp square instead of its full size.
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(avatarUrl))
                        .setResizeOptions(new ResizeOptions(Screen.dp(45.0F), Screen.dp(45.0F)))
                        .build();
                PipelineDraweeController controller = (PipelineDraweeController)
                        Fresco.newDraweeControllerBuilder()
                                .setOldController(userAvatar.getController())
                                .setImageRequest(request)
                                .build();
                userAvatar.setController(controller);
            }

            String createTime = user.CreateTime;
            if (!TextUtils.isEmpty(createTime)) {
                // the day of registration counts as day 1
                int days = Days.daysBetween(
                        new DateTime(createTime).withTimeAtStartOfDay(),
                        now)
                        .getDays() + 1;
                textCreateTime.setText(String.format(Locale.CHINA, "今天是你入住电波的第 %d 天", days));
            }
        }
    }

    /**
     * All values come from the same instant, so year, weekday, greeting and month.day agree, e.g.
     * 03.07 for the seventh of March.
     */
    private void updateDate(DateTime now) {
        yearText = String.valueOf(now.getYear());
        weekText = DateTimeUtils.getWeekdayName(now.getDayOfWeek());
        greeting = DateTimeUtils.getGreeting(now.getHourOfDay());
        dateText = DateTimeFormat.forPattern("MM.dd").withLocale(Locale.CHINA).print(now);
    }

}
