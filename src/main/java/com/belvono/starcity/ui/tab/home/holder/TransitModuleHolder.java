/*
 * Binds the home tab's transit card and starts its screenshot share. The constructor fills a
 * header from the cached user, and bindModule fills the background, lucky panel, main aspect,
 * extra-aspect count and fortune views from the module's Transit. The bound transit is kept so
 * that taps open the report or detail screens with it. share runs an Rx chain that, through helper
 * objects, calls back into captureShareImage, notifyShareUpdate and reportShareError.
 */
package com.belvono.starcity.ui.tab.home.holder;

import android.content.Context;
import android.content.Intent;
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
import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.Lucky;
import com.belvono.starcity.model.LuckyColorInfo;
import com.belvono.starcity.model.MottoData;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.local.HomeModule;
import com.belvono.starcity.model.transit.Transit;
import com.belvono.starcity.model.transit.TransitAspect;
import com.belvono.starcity.ui.common.BaseViewHolder;
import com.belvono.starcity.ui.share.object.ShareObject;
import com.belvono.starcity.ui.share.object.TransitShareInfoContext;
import com.belvono.starcity.ui.share.object.TransitShareUpdateListener;
import com.belvono.starcity.ui.tab.home.view.LuckyColorView;
import com.belvono.starcity.ui.tab.home.view.RecentFortuneView;
import com.belvono.starcity.ui.tab.home.view.TransitChatView;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.util.DateTimeUtils;
import com.belvono.starcity.util.HoroscopeUtils;
import com.belvono.starcity.util.ImageUrls;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ScreenshotHelper;
import com.belvono.starcity.util.ui.ToastUtils;

import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

import rx.Observable;
import rx.Subscriber;

public class TransitModuleHolder extends BaseViewHolder
        implements View.OnClickListener {

    @BindView(R.id.transit_top_desc)
    TextView transitTopDesc;
    @BindView(R.id.transit_chat_view)
    TransitChatView transitChatView;
    @BindView(R.id.more_transit_text)
    TextView moreTransitText;
    @BindView(R.id.more_transit_layout)
    View moreTransitLayout;
    @BindView(R.id.more_transit_num)
    TextView moreTransitNum;
    @BindView(R.id.transit_share_layout)
    View mTransitShareLayout;

    @BindView(R.id.bg_transit_image)
    SimpleDraweeView mTransitImageBackground;
    @BindView(R.id.share_frame)
    View mShareFrame;
    @BindView(R.id.fortune_share_layout)
    View mFortuneShareLayout;

    @BindView(R.id.text_date)
    TextView textDate;
    @BindView(R.id.text_week)
    TextView textWeek;
    @BindView(R.id.text_proverbs_english)
    TextView textProverbsEnglish;
    @BindView(R.id.text_proverbs)
    TextView textProverbs;
    @BindView(R.id.text_luck_color)
    LuckyColorView textLuckColor;
    @BindView(R.id.text_luck_match)
    TextView textLuckMatch;
    @BindView(R.id.text_luck_number)
    TextView textLuckNumber;

    @BindView(R.id.love_fortune)
    RecentFortuneView loveFortune;
    @BindView(R.id.wealth_fortune)
    RecentFortuneView wealthFortune;

    /**
     * Used to start activities and show toasts from click and error handlers.
     */
    private Context context;
    /**
     * Last bound transit, or null; onClick serialises it for the report screens and passes its
     * main aspect to the detail screen.
     */
    private Transit transit;

    public static TransitModuleHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.holder_tab_home_transit, parent, false);

        // The inflated view gets layout params only when a parent is passed, so without a parent
        // it is given full-width, wrap-height RecyclerView params here.
        if (parent == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
        }
        return new TransitModuleHolder(context, view);
    }

    @Override
    public void bindData(Object data) {
        HomeModule module = (HomeModule) data;
        bindModule(module);
    }

    private TransitModuleHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
        // The chat view's background is cleared so the card's own background image shows through.
        transitChatView.clearBackground();

        // One listener handles all four click sources; onClick tells them apart by view id.
        itemView.setOnClickListener(this);
        mTransitShareLayout.setOnClickListener(this);
        loveFortune.setOnClickListener(this);
        wealthFortune.setOnClickListener(this);

        // The header is built once per holder from whatever user is cached at construction. A
        // later change of user is not reflected until a new holder is made.
        UserCache cache = UserCache.getInstance();
        User user = cache.getUser();
        if (user != null) {
            StringBuilder s = new StringBuilder();
            String label = HoroscopeUtils.getSignLabel(user.Horoscope);
            if (!TextUtils.isEmpty(label)) {
                s.append(label);
            }
            if (!TextUtils.isEmpty(user.Name)) {
                // The name is appended with the joining character even when the sign label is
                // empty; with both empty the header is set to empty text.
                s.append("的").append(user.Name);
            }
            transitTopDesc.setText(s);
        }
    }

    public void bindModule(HomeModule module) {
        // Stored even when null, so a module without a transit clears the reference used by
        // onClick while leaving the views as they were.
        transit = module.getTransitModule();
        if (transit != null) {
            Image bgImg = transit.getBGImg();
            if (bgImg != null && !TextUtils.isEmpty(bgImg.URL)) {
                // The background is loaded at a 300 by 400 thumbnail size rather than full size.
                String url = ImageUrls.getThumbnailUrl(bgImg.URL, 300, 400);
                mTransitImageBackground.setImageURI(Uri.parse(url));
            }

            bindLucky(transit.getLuck());

            TransitAspect aspect = transit.getMainAspect();
            if (aspect != null) {
                transitChatView.bindAspect(aspect);
            }
            List<TransitAspect> aspects = transit.getAspectList();
            // An empty or null list hides both the text and the badge, so a recycled holder never
            // shows a stale count.
            if (aspects != null && aspects.size() > 0) {
                int num = aspects.size();
                moreTransitText.setVisibility(View.VISIBLE);
                moreTransitNum.setVisibility(View.VISIBLE);
                moreTransitText.setText(String.format(Locale.CHINA,
                        "还有%d个影响你的行运", num));
                // the badge shows at most 99
                moreTransitNum.setText(String.valueOf(num <= 99 ? num : 99));
            } else {
                moreTransitText.setVisibility(View.GONE);
                moreTransitNum.setVisibility(View.GONE);
            }

            if (transit.getLoveFortune() != null) {
                loveFortune.bind(transit.getLoveFortune(), true);
                loveFortune.setVisibility(View.VISIBLE);
            } else loveFortune.setVisibility(View.GONE);
            if (transit.getWealthFortune() != null) {
                wealthFortune.bind(transit.getWealthFortune(), false);
                wealthFortune.setVisibility(View.VISIBLE);
            } else wealthFortune.setVisibility(View.GONE);
        }
    }

    /**
     * Every field is set only when its source value is non-null, so missing pieces keep earlier
     * text. The weekday and date are also filled only when lucky data is present.
     */
    private void bindLucky(Lucky lucky) {
        if (lucky != null) {
            int num = lucky.getLuckyNumber();
            textLuckNumber.setText(String.valueOf(num));

            String direction = lucky.getLuckyDirection();
            if (direction != null) {
                textLuckMatch.setText(direction);
            }

            LuckyColorInfo colorInfo = lucky.getLuckyColor();
            if (colorInfo != null) {
                textLuckColor.setColorLabel(colorInfo.getHex(), colorInfo.getCname());
            }

            MottoData motto = lucky.getMotto();
            if (motto != null) {
                String chinese = motto.getChinese();
                if (chinese != null) {
                    textProverbs.setText(chinese);
                }
                String english = motto.getEnglish();
                if (english != null) {
                    textProverbsEnglish.setText(english);
                }
            }

            // The date is taken in the Asia/Shanghai zone rather than the device zone, so the
            // card's day matches that zone.
            DateTime now = DateTime.now(DateTimeZone.forID("Asia/Shanghai"));
            String week = DateTimeUtils.getWeekdayName(now.getDayOfWeek());
            textWeek.setText(String.format("%s 运势简报", week));

            // Prints month.day.year, for example 03.07.2024.
            String date = DateTimeFormat.forPattern("MM.dd.yyyy")
                    .withLocale(Locale.CHINA)
                    .print(now);
            if (date != null) {
                textDate.setText(date);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.transit_share_layout: {
                // The holder is put in the shared TransitShareInfoContext before the share screen
                // starts, so it is reachable from there.
                TransitShareInfoContext.getInstance().setHolder(this);
                Intent intent = ActivityRouter.getLimitShareIntent(context, new ShareObject
                        .Builder()
                        .setType(4)
                        .setEvent("share_transit")
                        .setTitle("看星座，交朋友")
                        .build());
                context.startActivity(intent);
                break;
            }
            default: {
                // jsonData stays null when nothing has been bound, and the report screens then
                // receive null.
                String jsonData = null;
                if (transit != null) {
                    jsonData = new Gson().toJson(transit);
                }
                switch (v.getId()) {
                    case R.id.love_fortune: {
                        // Report kind 1 is love and 2 is wealth; any other id, such as the item
                        // view itself, opens the main aspect's detail screen.
                        Intent intent = ActivityRouter.getTransitReportIntent(
                                context, jsonData, 1);
                        context.startActivity(intent);
                        break;
                    }

                    case R.id.wealth_fortune: {
                        Intent intent = ActivityRouter.getTransitReportIntent(
                                context, jsonData, 2);
                        context.startActivity(intent);
                        break;
                    }

                    default: {
                        // Taps on the item view itself land here. With no transit bound, the
                        // detail screen gets a null aspect.
                        Intent intent = ActivityRouter.getTransitDetailIntent(context,
                                transit == null ? null : transit.getMainAspect());
                        context.startActivity(intent);
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Builds the image and hands it back off the main thread: the subscribe step runs on the IO
     * scheduler and the results are delivered on the main thread. Success goes to
     * TransitShareTextAction and failure to TransitErrorAction, both wrapping the given listener.
     */
    public void share(boolean shareTodayFortune, TransitShareUpdateListener listener) {
        Observable.create(TransitLoadOnSubscribe.create(this, shareTodayFortune))
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(TransitShareTextAction.create(listener),
                        TransitErrorAction.create(this, listener));
    }

    // Captures either the fortune layout or the whole share frame as an image.
    void captureShareImage(boolean shareTodayFortune, Subscriber subscriber) {
        // On success the subscriber gets exactly one path followed by completion. Any throwable
        // from the capture is sent to onError instead, so the chain reaches the error action.
        try {
            String filePath = ScreenshotHelper.getInstance().captureView(
                    shareTodayFortune? mFortuneShareLayout : mShareFrame, true);
            subscriber.onNext(filePath);
            subscriber.onCompleted();
        } catch (Throwable e) {
            subscriber.onError(e);
        }
    }

    /**
     * Builds the same share object as the share tap, with type 4 and the same event and title, but
     * with the captured image path added.
     */
    static void notifyShareUpdate(TransitShareUpdateListener listener, String imagePath) {
        ShareObject object = new ShareObject.Builder()
                .setType(4)
                .setEvent("share_transit")
                .setTitle("看星座，交朋友")
                .setImagePath(imagePath)
                .build();
        listener.onUpdate(object);
    }

    /**
     * The listener gets null so it learns no image is coming, and the toast is posted
     * asynchronously.
     */
    void reportShareError(TransitShareUpdateListener listener, Throwable e) {
        listener.onUpdate(null);
        e.printStackTrace();
        ToastUtils.showToastAsync(context, "截图失败");
    }

}
