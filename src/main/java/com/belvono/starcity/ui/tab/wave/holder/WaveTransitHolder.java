/*
 * View holder for the daily transit card. It shows a background thumbnail, the main aspect between
 * two planets with its title and description, and a header built from the cached user's sign, age
 * group and name. Share hides both buttons and captures the card through CaptureOnSubscribe,
 * composed with the RxSchedulers transformer. The capture ends in shareImage, which opens the
 * share screen, or in showShareError, which shows a toast, and both paths show the buttons again.
 * Full transit posts an event on the default EventBus.
 */
package com.belvono.starcity.ui.tab.wave.holder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.event.OnFullTransitEvent;
import com.belvono.starcity.model.transit.Aspect;
import com.belvono.starcity.model.transit.Transit;
import com.belvono.starcity.model.transit.TransitAspect;
import com.belvono.starcity.ui.common.BaseViewHolder;
import com.belvono.starcity.ui.common.transit.PlanetView;
import com.belvono.starcity.ui.share.object.ShareObject;
import com.belvono.starcity.util.AstrologyConstants;
import com.belvono.starcity.util.GenderUtils;
import com.belvono.starcity.util.HoroscopeUtils;
import com.belvono.starcity.util.ImageUrls;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ScreenshotHelper;
import com.belvono.starcity.util.ui.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

public class WaveTransitHolder extends BaseViewHolder {

    @BindView(R.id.bg_transit_image)
    SimpleDraweeView mTransitImageBackground;

    @BindView(R.id.planet_view)
    PlanetView planetView;

    @BindView(R.id.planet_title)
    TextView planetTitle;

    @BindView(R.id.planet_desc)
    TextView planetDesc;

    @BindView(R.id.btn_full_transit)
    TextView btnFullTransit;

    @BindView(R.id.aspect_text)
    TextView aspectText;

    @BindView(R.id.btn_share)
    TextView btnShare;

    @BindView(R.id.transit_top_desc)
    TextView transitTopDesc;

    @BindView(R.id.share_frame)
    FrameLayout shareFrame;

    /**
     * Used for string resources, the toast and starting the share activity. create passes the
     * parent's context here.
     */
    private Context context;

    @Override
    public void bindData(Object data) {
        bindTransit((Transit) data);
    }

    public WaveTransitHolder(Context context, View itemView) {
        super(itemView);

        this.context = context;
        // Must run before the header text is set below, because it fills the @BindView fields
        // through WaveTransitHolder_ViewBinding.
        ButterKnife.bind(this, itemView);

        User currentUser = UserCache.getInstance().getUser();
        // With no cached user, the header keeps the layout's own text.
        if (currentUser != null) {
            // Parts are joined with no separator. An empty sign, age label or name is skipped, and
            // the fixed suffix is always appended.
            StringBuilder desc = new StringBuilder();
            String signLabel = HoroscopeUtils.getSignLabel(currentUser.Horoscope);
            if (!TextUtils.isEmpty(signLabel)) desc.append(signLabel);
            String genderLabel = GenderUtils.getAgeGroupLabel(currentUser.Gender);
            if (!TextUtils.isEmpty(genderLabel)) desc.append(genderLabel);
            if (!TextUtils.isEmpty(currentUser.Name)) desc.append(currentUser.Name);
            desc.append("的今日运势");

            transitTopDesc.setText(desc);
        }
    }

    public static WaveTransitHolder create(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_wave_transit, parent, false);

        return new WaveTransitHolder(parent.getContext(), view);
    }

    public void bindTransit(Transit transit) {
        if (transit == null) {
            return;
        }

        Image bgImg = transit.getBGImg();
        // The background changes only when a URL is present, and a 600 by 800 thumbnail is
        // requested.
        if (bgImg != null && !TextUtils.isEmpty(bgImg.URL)) {
            String thumbnailUrl = ImageUrls.getThumbnailUrl(bgImg.URL, 600, 800);
            mTransitImageBackground.setImageURI(Uri.parse(thumbnailUrl));
        }

        TransitAspect transitAspect = transit.getMainAspect();
        // With no main aspect, nothing below runs, so a recycled holder keeps the previous card's
        // planets and texts.
        if (transitAspect != null) {
            Aspect aspectItem = transitAspect.getAspect();

            // Hiding the planet view leaves aspectText holding its earlier text.
            if (transitAspect.isNull() || aspectItem == null) {
                planetView.setVisibility(View.GONE);
            } else {
                int px = aspectItem.getPX();
                int py = aspectItem.getPY();
                int id = aspectItem.getID();

                planetView.setVisibility(View.VISIBLE);
                planetView.setPlanets(px, py);

                // 设置描述文字
                String textPx = AstrologyConstants.getPlanetSymbol(px);
                String textPy = AstrologyConstants.getPlanetSymbol(py);

                // -1 means there is no aspect string resource. The aspect word is then empty and
                // the line is just the two planet symbols around the fixed middle text.
                int aspectId = AstrologyConstants.getAspectName(id);
                String textAspect = aspectId != -1 ? context.getResources().getString(aspectId) : "";

                StringBuilder desc = new StringBuilder();
                // Order is px symbol, aspect name, a fixed literal, then py symbol.
                desc.append(textPx).append(textAspect).append("你的").append(textPy);

                aspectText.setText(desc);
            }

            String title = transitAspect.getTitle();
            // A null title or description leaves the old text in place.
            if (title != null) {
                planetTitle.setText(title);
            }

            String desc = transitAspect.getDesc();
            if (desc != null) {
                planetDesc.setText(desc);
            }
        }
    }

    @OnClick({
            R.id.btn_share,
            R.id.btn_full_transit
    })
    public void onClick(View v) {
        // Clicks arrive through the debounced listeners set up by the view binding.
        switch (v.getId()) {
            case R.id.btn_share:
                startShare();
                break;
            case R.id.btn_full_transit:
                // The holder does not open the full transit itself. Any EventBus subscriber for
                // OnFullTransitEvent handles it.
                EventBus.getDefault().post(new OnFullTransitEvent());
                break;
        }
    }

    private void startShare() {
        // The buttons are hidden before the capture so they are left out of the screenshot.
        // INVISIBLE keeps the layout size the same, so the card does not shift.
        btnShare.setVisibility(View.INVISIBLE);
        btnFullTransit.setVisibility(View.INVISIBLE);

        // Subscribing starts the capture. Only one of the two actions runs, receiving either the
        // file name or the error.
        Observable
                .create(CaptureOnSubscribe.of(this))
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(ShareImageAction.of(this), ShareErrorAction.of(this));
    }

    void captureScreenshot(Subscriber<? super Object> subscriber) {
        try {
            // Captures the item view as it is drawn now and emits the returned file name as the
            // only value.
            String filename = ScreenshotHelper.getInstance().capture(itemView);
            subscriber.onNext(filename);
            subscriber.onCompleted();
        } catch (Throwable t) {
            subscriber.onError(t);
        }
    }

    void shareImage(String filePath) {
        // Shown again before the share screen opens, undoing the hiding done in startShare.
        btnShare.setVisibility(View.VISIBLE);
        btnFullTransit.setVisibility(View.VISIBLE);

        ShareObject shareObj = new ShareObject.Builder()
                .setType(2)
                .setEvent("share_today_simple_transit")
                .setTitle("看星座，交朋友")
                .setImagePath(filePath)
                .build();

        // Uses the holder's context, so that context must be able to start an activity.
        Intent intent = ActivityRouter.getLimitShareIntent(context, shareObj);
        context.startActivity(intent);
    }

    void showShareError(Throwable error) {
        // Prints the stack trace and then shows the buttons again, the same cleanup shareImage
        // does on success.
        error.printStackTrace();

        btnShare.setVisibility(View.VISIBLE);
        btnFullTransit.setVisibility(View.VISIBLE);

        ToastUtils.showToastAsync(context, "截图失败");
    }

}
