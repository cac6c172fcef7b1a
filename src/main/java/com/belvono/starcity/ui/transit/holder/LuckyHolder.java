/*
 * Row holder for the daily lucky card: a background image, today's date and weekday, a Chinese and
 * an English motto, and a lucky number, direction and color from a TransitReportModule.
 * ButterKnife binds the views of holder_transit_report_lucky. After each bind the holder measures
 * its content once, caches that height, and gives it both to the shared ScreenshotHelper and to
 * the item's own layout params. The date always comes from the Asia/Shanghai zone, not the
 * device's zone.
 */
package com.belvono.starcity.ui.transit.holder;

import android.content.Context;
import android.graphics.PointF;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.Lucky;
import com.belvono.starcity.model.LuckyColorInfo;
import com.belvono.starcity.model.MottoData;
import com.belvono.starcity.model.local.TransitReportModule;
import com.belvono.starcity.ui.common.BaseViewHolder;
import com.belvono.starcity.ui.tab.home.view.LuckyColorView;
import com.belvono.starcity.util.DateTimeUtils;
import com.belvono.starcity.util.ImageUrls;
import com.belvono.starcity.util.ui.ScreenshotHelper;

import im.actor.sdk.util.Screen;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

public class LuckyHolder extends BaseViewHolder {
    /**
     * Content height in pixels from the first successful measure. It is 0 until that measure
     * succeeds, and once positive it is reused for every later bind of this holder.
     */
    private int cachedHeight;

    @BindView(R.id.bg_transit_image)
    SimpleDraweeView mTransitBackground;

    @BindView(R.id.content_container)
    View mContentLayout;

    // week day 和 date
    @BindView(R.id.text_date)
    TextView textDate;
    @BindView(R.id.text_week)
    TextView textWeek;

    // 谚语
    @BindView(R.id.text_proverbs_english)
    TextView textProverbsEnglish;
    @BindView(R.id.text_proverbs)
    TextView textProverbs;

    // 吉数字和吉颜色
    @BindView(R.id.text_luck_color)
    LuckyColorView textLuckColor;
    @BindView(R.id.text_luck_match)
    TextView textLuckMatch;
    @BindView(R.id.text_luck_number)
    TextView textLuckNumber;

    @Override
    public void bindData(Object data) {
        bind((TransitReportModule) data);
    }

    private LuckyHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // set anchor
        mTransitBackground.getHierarchy().setActualImageFocusPoint(new PointF(0.5f, 0.0f));
    }

    public static LuckyHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.holder_transit_report_lucky, parent, false);
        // Full-width params are set here only when there is no parent; with a parent, inflate
        // already gets layout params from it.
        if (parent == null)
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new LuckyHolder(view);
    }

    public void bind(TransitReportModule module) {

        Image backgroundImg = module.getBGImg();
        // With no URL the image is not changed, so a recycled holder keeps its previous
        // background.
        if (backgroundImg != null && !TextUtils.isEmpty(backgroundImg.URL)) {
            // Asks for a 600 by 800 thumbnail, not the full-size image.
            String imageUrl = ImageUrls.getThumbnailUrl(backgroundImg.URL, 600, 800);
            mTransitBackground.setImageURI(Uri.parse(imageUrl));
        }

        Lucky lucky = module.getLucky();

        // 吉数字
        int luckyNumber = lucky.getLuckyNumber();
        textLuckNumber.setText(String.valueOf(luckyNumber));
        // 吉方位
        String luckyDirection = lucky.getLuckyDirection();
        // Each optional field below is checked on its own; a null one leaves that view's earlier
        // text in place.
        if (luckyDirection != null) textLuckMatch.setText(luckyDirection);
        // 吉颜色
        LuckyColorInfo colorInfo = lucky.getLuckyColor();
        if (colorInfo != null) {
            textLuckColor.setColorLabel(colorInfo.getHex(), colorInfo.getCname());
        }
        // 箴言
        MottoData motto = lucky.getMotto();
        if (motto != null) {
            String chinese = motto.getChinese();
            if (chinese != null) textProverbs.setText(chinese);

            String english = motto.getEnglish();
            if (english != null) textProverbsEnglish.setText(english);
        }

        // date / week day
        // 使用北京时间
        DateTime dateTime = DateTime.now(DateTimeZone.forID("Asia/Shanghai"));
        String weekday = DateTimeUtils.getWeekdayName(dateTime.getDayOfWeek());
        textWeek.setText(weekday);

        // Two-digit month and day, dot-separated, then a four-digit year, formatted with the China
        // locale.
        String date =  DateTimeFormat.forPattern("MM.dd.yyyy").withLocale(java.util.Locale.CHINA).print(dateTime);
        if (date != null) textDate.setText(date);

        // Runs after all text is set, because the measured height depends on that content.
        adjustItemHeight();
    }

    /**
     * 根据总体高度调整外层高度
     */
    private void adjustItemHeight() {
        // The view is measured only until a height has been cached; later binds reuse it even if
        // the text length changes.
        if (cachedHeight <= 0) {
            int contentH = mContentLayout.getMeasuredHeight();
            // Before the first layout the view has no measured height, so it is measured by hand.
            // The width is exactly the screen width minus 24dp, for example 1080 - 72 = 1008px at
            // density 3. The height spec 0 means UNSPECIFIED.
            if (contentH <= 0) {
                int measureWidth = View.MeasureSpec.makeMeasureSpec(Screen.getWidth() - Screen.dp(24), View.MeasureSpec.EXACTLY);
                mContentLayout.measure(measureWidth, 0);
                contentH = mContentLayout.getMeasuredHeight();
            }
            // A result of 0 leaves cachedHeight at 0, so the next bind measures again.
            if (contentH > 0) {
                cachedHeight = contentH;
            }
        }
        if (cachedHeight > 0) {
            // ScreenshotHelper is a shared singleton, so the most recently bound lucky card sets
            // its item height.
            ScreenshotHelper.getInstance().setItemHeight(cachedHeight);
            // The item is fixed to the content height. The 55dp top margin lies outside that
            // height, so the row takes up content height plus 55dp.
            ViewGroup.LayoutParams layoutParams =  new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cachedHeight);
            int paddingTop = Screen.dp(55);
            ((RecyclerView.LayoutParams)layoutParams).topMargin = paddingTop;
            itemView.setLayoutParams(layoutParams);
        }
    }
}
