/*
 * Shows a recent fortune report with its desc, the hint rows for today's entry and a share button.
 * setFortune stores the report and the love flag, then hands today's hint list to setHints, which
 * builds one FortuneHintView per hint. A tap on the share button, wired by the binding class, runs
 * a screenshot capture on an IO thread and then either opens a share screen or shows a toast on
 * the main thread.
 */
package com.belvono.starcity.ui.transit.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.R;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.model.transit.Fortune;
import com.belvono.starcity.model.transit.FortuneHint;
import com.belvono.starcity.model.transit.RecentFortune;
import com.belvono.starcity.ui.share.object.ShareObject;
import com.belvono.starcity.ui.tab.home.view.FortuneView;
import com.belvono.starcity.util.DateTimeUtils;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ScreenshotHelper;
import com.belvono.starcity.util.ui.ToastUtils;

import im.actor.sdk.util.Screen;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import rx.Observable;
import rx.Subscriber;

public class FortuneReportView extends FrameLayout {

    @BindView(R.id.fortune_view)
    FortuneView fortuneView;

    @BindView(R.id.fortune_desc)
    TextView fortuneDesc;

    @BindView(R.id.fortune_hint_layout)
    LinearLayout fortuneHintLayout;

    @BindView(R.id.share_text)
    TextView shareText;

    /**
     * Holds the last values passed to setFortune and setHints. Nothing shown in this class reads
     * them back.
     */
    boolean love;
    RecentFortune recentFortune;
    List<FortuneHint> fortuneHints;

    public FortuneReportView(Context context) {
        this(context, null);
    }

    public FortuneReportView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FortuneReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context){
        inflate(context, R.layout.view_fortune_report_layout, this);
        ButterKnife.bind(this);
    }

    /**
     * Expects a non-null fortune whose fortune list is non-null. The love flag chooses both the
     * FortuneView binding and the share label.
     */
    public void setFortune(RecentFortune fortune, boolean love){
        recentFortune = fortune;
        this.love = love;

        fortuneView.bindFortune(fortune, love);

        if (TextUtils.isEmpty(fortune.getDesc())){
            fortuneDesc.setVisibility(GONE);
        }else{
            fortuneDesc.setText(fortune.getDesc());
            fortuneDesc.setVisibility(VISIBLE);
        }

        // 为今天的 fortune 添加 hint
        List<Fortune> fortuneList = fortune.getFortuneList();
        // Only the first entry dated today supplies hints. If no entry is dated today, the hint
        // layout and fortuneHints keep what an earlier call set.
        for (int i=0; i<fortuneList.size(); i++){
            Fortune item = fortuneList.get(i);
            if (isToday(item.getBaseLineTime())){
                setHints(item.getFortuneHintList());
                break;
            }
        }

        if (love){
            shareText.setText("分享我的今日恋爱运");
        }else{
            shareText.setText("分享我的今日财运");
        }
    }

    /**
     * Reads the time string as a Joda DateTime in the Asia/Shanghai zone before the today check. A
     * string Joda cannot parse throws.
     */
    private boolean isToday(String dateTime){
        DateTime today = new DateTime(dateTime,
                DateTimeZone.forID("Asia/Shanghai"));
        return DateTimeUtils.isToday(today);
    }

    private void setHints(List<FortuneHint> hints){
        fortuneHints = hints;
        // A null or empty list hides the layout but leaves any old hint views inside it.
        if (hints == null || hints.isEmpty()){
            fortuneHintLayout.setVisibility(GONE);
            return;
        }

        // Clears earlier rows so repeated calls do not pile up duplicates.
        fortuneHintLayout.removeAllViews();
        for(FortuneHint hint : hints){
            FortuneHintView hintView = new FortuneHintView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Puts a 5dp gap above each row, giving full-width rows stacked in order.
            layoutParams.setMargins(0, Screen.dp(5), 0, 0);
            hintView.setLayoutParams(layoutParams);
            hintView.setHint(hint);
            fortuneHintLayout.addView(hintView);
        }
        fortuneHintLayout.setVisibility(VISIBLE);
    }

    @OnClick(R.id.btn_share_report)
    public void onClick() {
        share();
    }

    /**
     * Subscribes the capture with the IO-to-main transformer. The subscription is not kept, so it
     * is not cancelled if the view goes away.
     */
    private void share(){
        Observable.create(subscriber -> captureScreenshot(subscriber))
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(imagePath -> startShare((String) imagePath),
                        throwable -> showShareError(throwable));
    }

    /**
     * Reports the captured image path and then completes. Any throwable from capture goes to
     * onError, which ends up in showShareError.
     */
    private void captureScreenshot(Subscriber subscriber){
        try{
            String imagePath = ScreenshotHelper.getInstance().capture(this, false);
            subscriber.onNext(imagePath);
            subscriber.onCompleted();
        }catch (Throwable e){
            subscriber.onError(e);
        }
    }

    /**
     * Sends a share object of type 2 carrying the screenshot path to the intent from
     * ActivityRouter, then starts that activity from this view's context.
     */
    final void startShare(String imagePath){
        Intent intent = ActivityRouter.getLimitShareIntent(getContext(),
                new ShareObject.Builder()
                .setType(2)
                .setEvent("share_today_simple_transit")
                .setTitle("看星座，交朋友")
                .setImagePath(imagePath)
                .build());
        getContext().startActivity(intent);
    }

    private void showShareError(Throwable error){
        error.printStackTrace();
        ToastUtils.showToastAsync(getContext(), "截图失败");
    }
}
