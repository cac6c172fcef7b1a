/*
 * Inflates a transit card layout, binds its views with ButterKnife and fills them from a
 * TransitAspect. The card shows an explanation line with planet symbols and a colored span, a
 * day-based progress bar and caption, and a count of other residents. Callers pick the card's look
 * with showShareState, showShareStateWithoutTitle or showProgressState, and wire the detail screen
 * with setAspectClickListener. The share paths capture the card as an image through
 * ScreenshotHelper, hide the share button during the capture, restore it on both success and
 * error, and then open the share screen.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.model.transit.Aspect;
import com.belvono.starcity.model.transit.TransitAspect;
import com.belvono.starcity.ui.common.transit.PlanetView;
import com.belvono.starcity.ui.share.object.ShareObject;
import com.belvono.starcity.util.AstrologyConstants;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ScreenshotHelper;
import com.belvono.starcity.util.ui.ToastUtils;

import im.actor.sdk.util.Screen;

import java.util.Locale;

import rx.Observable;
import rx.Subscriber;

public class TransitChatView extends FrameLayout {

    @BindView(R.id.progress_layout)
    View progressLayout;

    @BindView(R.id.main_aspect_layout)
    View mainAspectTitleLayout;

    @BindView(R.id.background)
    View backgroundView;

    @BindView(R.id.planet_view)
    PlanetView planetView;

    @BindView(R.id.planet_explain)
    TextView planetExplain;

    @BindView(R.id.planet_title)
    TextView planetTitle;

    @BindView(R.id.planet_desc)
    TextView planetDesc;

    @BindView(R.id.planet_progress)
    ProgressBar planetProgress;

    @BindView(R.id.planet_progress_text)
    TextView planetProgressText;

    @BindView(R.id.share_text)
    TextView shareText;

    @BindView(R.id.btn_share)
    ImageView btnShare;

    @BindView(R.id.share_layout)
    FrameLayout shareLayout;

    public TransitChatView(Context context) {
        this(context, null);
    }

    public TransitChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransitChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        inflate(context, R.layout.view_transit_chat_layout, this);
        // Must run after inflate, since the generated binding looks up each field's id among the
        // views just added; binding fails if any id is missing.
        ButterKnife.bind(this);
    }

    /**
     * Example: totalDay 10 and startDay 4 give leftDay 6, a bar at 4 of 10, and a caption saying 6
     * more days of 10. When startDay equals totalDay, leftDay is 0 and the caption switches to
     * ending today.
     */
    public void bindAspect(TransitAspect transitAspect) {
        Aspect aspect = transitAspect.getAspect();
        int startDay = transitAspect.getStartDay();
        int totalDay = transitAspect.getTotalDay();
        int leftDay = totalDay - startDay;

        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
        // With no aspect, the planet graphic and explanation are hidden, and the progress block
        // gets 10 dp of top padding in their place.
        if (transitAspect.isNull() || aspect == null) {
            progressLayout.setPadding(0, Screen.dp(10), 0, 0);
            planetView.setVisibility(View.GONE);
            planetExplain.setVisibility(View.GONE);
        } else {
            int pX = aspect.getPX();
            int pY = aspect.getPY();
            int id = aspect.getID();

            // Only aspect ids 5 and 10 get the red bar, and every other id gets blue. The drawable
            // is set on each bind, so a reused view does not keep the previous color.
            if (id == 5 || id == 10) {
                // 相位 5 和 10 使用红色进度条
                planetProgress.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progress_bar_red));
            } else {
                planetProgress.setProgressDrawable(getResources().getDrawable(R.drawable.shape_progress_bar_blue));
            }

            // 转运行星相位
            planetView.setVisibility(View.VISIBLE);
            planetView.setPlanets(pX, pY);
            String pXSymbol = AstrologyConstants.getPlanetSymbol(pX);
            String pYSymbol = AstrologyConstants.getPlanetSymbol(pY);
            int aspectID = AstrologyConstants.getAspectName(id);
            // Stays empty when the constants lookup returns -1, so the sentence is built without
            // an aspect word.
            String aspectName = "";
            if (aspectID != -1) {
                aspectName = getResources().getString(aspectID);
            }

            // The sentence runs: transit planet symbol, aspect name, the user's own planet symbol,
            // then the influence word.
            contentBuilder.append("行运").append(pXSymbol);
            contentBuilder.append(aspectName);
            contentBuilder.append("你的").append(pYSymbol).append("所致，影响在 ");

            // Marks where the influence word starts, so the color span covers only that word.
            int prePos = contentBuilder.length();
            // The strengthening word is used on the first day or the last day; any day in between
            // gets the continuing word.
            if (startDay == 1 || leftDay == 0) {
                contentBuilder.append("增强");
            } else {
                contentBuilder.append("持续");
            }
            int colorRes = AstrologyConstants.getAspectColor(aspect.getID());
            // A -1 color lookup leaves the word in the text's default color.
            if (colorRes != -1) {
                contentBuilder.setSpan(
                        new ForegroundColorSpan(getResources().getColor(colorRes)),
                        prePos,
                        contentBuilder.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                );
            }

            progressLayout.setPadding(0, 0, 0, 0);
            planetExplain.setVisibility(View.VISIBLE);
            planetExplain.setText(contentBuilder);
        }

        String planetTitleStr = transitAspect.getTitle();
        // A null title or description leaves the text the view already had.
        if (planetTitleStr != null) {
            planetTitle.setText(planetTitleStr);
        }

        String planetDescStr = transitAspect.getDesc();
        if (planetDescStr != null) {
            planetDesc.setText(planetDescStr);
        }

        // Max is set before progress so that startDay is not clamped against an older, smaller
        // max.
        planetProgress.setMax(totalDay);
        planetProgress.setProgress(startDay);
        String desc = "还将持续" + leftDay + "天";
        if (leftDay == 0) {
            desc = "今天结束";
        }
        planetProgressText.setText(String.format(Locale.CHINA, "%s，共%d天", desc, totalDay));

        // 显示"xx 位居民和你一样，正在经历这个运势"
        int affectPeopleNum = transitAspect.getAffectPeopleNum();
        // A count of 0 or less hides the line rather than showing zero residents.
        if (affectPeopleNum > 0) {
            shareText.setText(
                    String.format(Locale.CHINA, "%d 位居民和你一样，正在经历这个运势", affectPeopleNum));
            shareText.setVisibility(View.VISIBLE);
        } else {
            shareText.setVisibility(View.GONE);
        }
    }

    public void setAspectClickListener(final TransitAspect aspect) {
        // The lambda keeps this aspect, and calling again replaces it, so a click opens the aspect
        // given most recently.
        backgroundView.setOnClickListener(v -> openAspectDetail(aspect, v));
    }

    final void openAspectDetail(TransitAspect aspect, View v) {
        Intent intent = ActivityRouter.getTransitDetailIntent(getContext(), aspect);
        getContext().startActivity(intent);
    }

    /**
     * Rounds the top of the card and the bottom of the share strip so they read as one block, then
     * makes the strip share on click; the title row keeps its current visibility.
     */
    public void showShareState() {
        shareLayout.setBackgroundResource(R.drawable.shape_background_half_corner_bottom_80);
        backgroundView.setBackgroundResource(R.drawable.shape_background_half_corner_top_80);
        shareLayout.setVisibility(View.VISIBLE);
        shareLayout.setOnClickListener(this::onShareTitleClick);
    }

    void onShareTitleClick(View v) {
        captureAndShare();
    }

    /**
     * Same as showShareState, but it also hides the main aspect title row.
     */
    public void showShareStateWithoutTitle() {
        shareLayout.setBackgroundResource(R.drawable.shape_background_half_corner_bottom_80);
        backgroundView.setBackgroundResource(R.drawable.shape_background_half_corner_top_80);
        shareLayout.setVisibility(View.VISIBLE);
        mainAspectTitleLayout.setVisibility(View.GONE);
        shareLayout.setOnClickListener(this::onShareClick);
    }

    void onShareClick(View v) {
        captureAndShare();
    }

    /**
     * Hides both the progress block and the title row and switches to the corner_60 background.
     */
    public void showProgressState() {
        progressLayout.setVisibility(View.GONE);
        mainAspectTitleLayout.setVisibility(View.GONE);
        backgroundView.setBackgroundResource(R.drawable.shape_background_corner_60);
    }

    public void clearBackground() {
        backgroundView.setBackground(null);
    }

    private void captureAndShare() {
        // Hidden so the share button does not appear in the captured image; shareImage and
        // onCaptureFailed each make it visible again.
        btnShare.setVisibility(View.INVISIBLE);
        // The capture runs inside Observable.create on the schedulers that
        // RxSchedulers.ioMainTransformer applies. A success goes to shareImage and any error to
        // onCaptureFailed.
        Observable
                .<String>create(this::captureScreenshot)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(
                        this::shareImage,
                        this::onCaptureFailed);
    }

    void captureScreenshot(Subscriber<? super String> subscriber) {
        try {
            // Any throwable from the helper is passed to onError instead of being thrown, so it
            // reaches onCaptureFailed.
            String imgPath = ScreenshotHelper.getInstance().capture(this);
            subscriber.onNext(imgPath);
            subscriber.onCompleted();
        } catch (Throwable e) {
            subscriber.onError(e);
        }
    }

    void shareImage(String imgPath) {
        btnShare.setVisibility(View.VISIBLE);
        // The share payload carries type 2, an event name for this card and the captured image
        // path; the router turns it into the share screen's intent.
        ShareObject shareObject = new ShareObject.Builder()
                .setType(2)
                .setEvent("share_today_simple_transit")
                .setTitle("看星座，交朋友")
                .setImagePath(imgPath)
                .build();
        Intent intent = ActivityRouter.getLimitShareIntent(getContext(), shareObject);
        getContext().startActivity(intent);
    }

    void onCaptureFailed(Throwable throwable) {
        btnShare.setVisibility(View.VISIBLE);
        throwable.printStackTrace();
        ToastUtils.showToastAsync(getContext(), "截图失败");
    }
}
