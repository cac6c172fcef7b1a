/*
 * Hosts the retrograde elf: it inflates its layout, binds child views with ButterKnife, and lets
 * an ElfStateMachine decide what the elf shows. Clicks and feed results are forwarded to the
 * machine. The machine calls back through the ElfStateListener and ElfStateMessage methods, each
 * of which posts its UI work to the view's queue. Frame animations play on the elf's background
 * and finish by sending message 1 back to the machine. ElfAnimStateTask calls onPost to request
 * random animations and is paused or resumed as the view leaves or regains its window. bind must
 * run before any talk, menu or broadcast text appears.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.CardNotificationCache;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.PlanetRetrograde;
import com.belvono.starcity.model.response.FeedElfResponse;
import com.belvono.starcity.model.response.GlobalMessage;
import com.belvono.starcity.ui.elf.ElfAnimStateTask;
import com.belvono.starcity.ui.elf.ElfStateListener;
import com.belvono.starcity.ui.elf.ElfStateMachine;
import com.belvono.starcity.ui.elf.ElfStateMessage;
import com.belvono.starcity.ui.tab.home.dialog.RetrogradeDialogFragment;
import com.belvono.starcity.ui.tab.home.dialog.RetrogradeIntroDialogFragment;
import com.belvono.starcity.ui.web.config.UrlConstants;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ToastUtils;

import java.util.Locale;
import java.util.Random;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;

/**
 * <Pre>
 *     RetrogradeElfView = "Interact with Elf" + "Show Mercury Retrograde Transit Information"
 * </Pre>
 */

public class RetrogradeElfView extends FrameLayout implements
        ElfAnimStateTask.AsyncTaskActionListener,
        ElfStateListener,
        ElfStateMessage {

    /**
     * Both the retrograde dates and "today" are taken in this zone, so day counts follow its
     * calendar whatever the device zone is.
     */
    private static final DateTimeZone shanghaiZone = DateTimeZone.forID("Asia/Shanghai");

    /**
     * Set by bind; the talk, menu and broadcast texts read its dialogs, dates and hint.
     */
    private PlanetRetrograde retrograde;
    private DateTime retrogradeStart;
    private DateTime retrogradeEnd;
    private UserCache userStore;
    private CardNotificationCache guardianCardStore;
    private Random random = new Random();
    private ElfStateMachine stateMachine;
    /**
     * Paused on detach or focus loss, resumed on attach or focus gain; it calls back through
     * onPost.
     */
    private ElfAnimStateTask animTask;

    private Animation attentionAnim;
    private AnimationDrawable animDrawable;
    /**
     * Bound to the looper of the thread that builds the view; it holds the pending
     * end-of-animation callback so stopElfAnimation can cancel it.
     */
    private final Handler animHandler = new Handler();

    /**
     * Cached so the menu reuses one instance instead of adding another while its dialog is
     * showing.
     */
    private RetrogradeDialogFragment retrogradeDialog;
    private RetrogradeIntroDialogFragment retrogradeIntroDialog;

    @BindView(R.id.elf)
    ImageView elf;
    @BindView(R.id.elf_attention)
    ImageView elfAttention;
    @BindView(R.id.elf_talk)
    FrameLayout elfTalk;
    @BindView(R.id.elf_broadcast)
    FrameLayout elfBroadcast;
    @BindView(R.id.detail_talk)
    TextView detailTalk;
    @BindView(R.id.detail_broadcast)
    TextView detailBroadcast;
    @BindView(R.id.btn_detail_info)
    TextView detailInfoButton;
    @BindView(R.id.elf_menu)
    LinearLayout elfMenu;
    @BindView(R.id.elf_dialog_view)
    LinearLayout elfDialogView;
    @BindView(R.id.elf_feed)
    TextView elfFeed;
    @BindView(R.id.retrograde_note)
    ImageView retrogradeNote;
    @BindView(R.id.menu_text)
    TextView menuText;
    @BindView(R.id.guardian_card_send)
    FrameLayout guardianCardSend;
    @BindView(R.id.guardian_card_receive)
    FrameLayout guardianCardReceive;
    @BindView(R.id.broadcast_user_name)
    TextView broadcastUserName;
    @BindView(R.id.broadcast_desc)
    TextView broadcastDesc;
    @BindView(R.id.guardian_card_broadcast)
    LinearLayout guardianCardBroadcast;
    @BindView(R.id.menu_item_guardian_card)
    TextView menuItemGuardianCard;

    public RetrogradeElfView(Context context) {
        this(context, null);
    }

    public RetrogradeElfView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RetrogradeElfView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        // Inflation must come first, because ButterKnife.bind looks up the @BindView ids in this
        // hierarchy.
        inflate(context, R.layout.view_retrograde_elf_layout, this);
        ButterKnife.bind(this);

        guardianCardStore = CardNotificationCache.getInstance();
        stateMachine = ElfStateMachine.createStateMachine();
        stateMachine.setElfStateListener(this);
        animTask = new ElfAnimStateTask();
        animTask.setAsyncTaskActionListener(this);

        // The note and the info button each add a new RetrogradeDialogFragment, unlike the menu
        // item, which reuses retrogradeDialog.
        OnClickListener clickListener = this::openRetrogradeDialog;
        retrogradeNote.setOnClickListener(clickListener);
        detailInfoButton.setOnClickListener(clickListener);
    }

    final void openRetrogradeDialog(View view){
        Activity activity = ActivityRouter.getActivity(getContext());
        // Only an AppCompatActivity has the support fragment manager. commitAllowingStateLoss
        // avoids the exception a plain commit throws once state is saved.
        if(activity != null && activity instanceof AppCompatActivity){
            ((AppCompatActivity) activity).getSupportFragmentManager()
                    .beginTransaction()
                    .add(new RetrogradeDialogFragment(), null)
                    .commitAllowingStateLoss();
        }
    }

    public void bind(PlanetRetrograde retrograde) {
        this.retrograde = retrograde;
        this.userStore = UserCache.getInstance();
        setupAttentionAnim();

        // Converted once here so getTimeString can compare them with today.
        retrogradeStart = new DateTime(this.retrograde.RetrogradeStart, shanghaiZone);
        retrogradeEnd = new DateTime(this.retrograde.RetrogradeEnd, shanghaiZone);

        // A click anywhere on the view reports viewClick(false); clicks on the elf itself go
        // through elfClick, which passes true.
        setOnClickListener(this::onViewClick);
    }

    /**
     * 当点击水逆小精灵view时的逻辑，交给状态机处理
     */
    void onViewClick(View view) {
        stateMachine.viewClick(false);
    }

    /**
     * get random talk word
     * @return talk content
     */
    private String getRandomTalk() {
        String talk = "";
        // Returns an empty string when there are no dialogs; otherwise it picks one uniformly,
        // e.g. index 0, 1 or 2 from three lines.
        int talkSize = retrograde.Dialogs.size();
        if (talkSize != 0) {
            int randomIndex = random.nextInt(talkSize);
            talk = retrograde.Dialogs.get(randomIndex);
        }
        return talk;
    }

    private String getTimeString() {
        DateTime now = DateTime.now(shanghaiZone);
        // Both counts compare start-of-day values, so the time of day is ignored; a negative count
        // means that date has passed.
        int daysToStart = Days.daysBetween(now.withTimeAtStartOfDay(), retrogradeStart.withTimeAtStartOfDay()).getDays();
        int daysToEnd = Days.daysBetween(now.withTimeAtStartOfDay(), retrogradeEnd.withTimeAtStartOfDay()).getDays();

        // Cases are checked in this order: before start, start day, end day, after end, more than
        // 5 days left (which day it is), then a countdown. For example, a retrograde that started
        // 3 days ago and ends in 10 gives day 4; one ending in 4 days gives the countdown 4.
        if (daysToStart > 0) {
            return String.format(Locale.CHINA, "还有%d天就要水逆了", daysToStart);
        } else if (daysToStart == 0) {
            return "今天是水逆的开始";
        } else if (daysToEnd == 0) {
            return "今天是水逆的结束";
        } else if (daysToEnd < 0) {
            return "水逆已经结束了";
        } else if (daysToEnd > 5) {
            return String.format(Locale.CHINA, "今天是水逆的第%d天", Math.abs(daysToStart) + 1);
        } else {
            return String.format(Locale.CHINA, "距离水逆结束还有%d天", daysToEnd);
        }
    }

    private void setupAttentionAnim() {
        attentionAnim = AnimationUtils.loadAnimation(getContext(), R.anim.elf_attention_alpha);
        // REVERSE with 2 repeats plays three passes, forward, back and forward, before
        // onAnimationEnd runs.
        attentionAnim.setRepeatMode(Animation.REVERSE);
        attentionAnim.setRepeatCount(2);
        attentionAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The attention pulse hands over to the talk bubble and its frame animation.
                showTalk();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 当水逆小精灵在屏幕上显示或隐藏的时候处理其状态
     * @param hasWindowFocus The new focus state of the window.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing focus also resets the elf, so no bubble or half-played animation remains when
        // focus comes back.
        if (hasWindowFocus) {
            if (animTask != null) {
                animTask.resume();
            }
        } else {
            if (animTask != null) {
                animTask.pause();
                resetElfState();
            }
        }
    }

    /**
     * 当水逆小精灵被attach显示在界面上的时候
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animTask != null) {
            animTask.resume();
        }
    }

    /**
     * 当水逆小精灵被detach从界面移除的时候
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animTask != null) {
            animTask.pause();
            resetElfState();
        }
    }

    /**
     * Hide the talk bubble, stop the animation and send message 1 to the state machine
     */
    private void resetElfState() {
        if (elfTalk.getVisibility() == VISIBLE) {
            elfTalk.setVisibility(GONE);
        }
        stopElfAnimation();
        // This is the same message every finished animation sends, so the machine treats a reset
        // like an animation ending.
        stateMachine.sendMessage(1);
    }

    /**
     * 停止当前正在播放的小精灵动画
     */
    private void stopElfAnimation() {
        if (animDrawable != null) {
            animDrawable.stop();
        }
        // Removing all callbacks cancels a pending onFinish from playFrameAnim, so an interrupted
        // animation never reports completion.
        animHandler.removeCallbacksAndMessages(null);
        // Restores the still image that playFrameAnim cleared.
        elf.setImageResource(R.drawable.icon_retrograde_elf);
    }

    @OnClick({R.id.center_view,
            R.id.guardian_card_send,
            R.id.guardian_card_receive,
            R.id.elf_broadcast,
            R.id.elf_feed,
            R.id.elf,
            R.id.menu_item_retrograde_concept,
            R.id.menu_item_retrograde_affect,
            R.id.menu_item_guardian_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.guardian_card_send:
                getContext().startActivity(ActivityRouter.getArticleIntent(getContext(), UrlConstants.GUARD_REQUEST_URL));
                break;
            case R.id.guardian_card_receive:
                // Clearing the count before opening the list keeps refreshGuardianCards from
                // showing the badge again until new cards arrive.
                guardianCardStore.clearNewCardCount();
                guardianCardReceive.setVisibility(GONE);
                getContext().startActivity(ActivityRouter.getArticleIntent(getContext(), UrlConstants.MY_CARD_LIST_URL));
                break;
            case R.id.elf:
            case R.id.center_view:
                // elf toggle state click action
                elfClick();
                break;
            case R.id.elf_broadcast:
                // The label is set before the machine is told, so the menu it opens shows the
                // current count.
                int newCardCount = guardianCardStore.getNewCardCount();
                if (newCardCount > 0) {
                    menuItemGuardianCard.setText(String.format(Locale.CHINA, "查看我收到的水逆守护卡片 %d>>", newCardCount));
                } else {
                    menuItemGuardianCard.setText("查看我收到的水逆守护卡片 >>");
                }
                // elf touch on broadcast
                stateMachine.detailBroadcastClick();
                break;
            case R.id.elf_feed:
                // elf touch on feed button
                feedElf();
                break;
            case R.id.menu_item_retrograde_concept:
                showIntroDialog();
                break;
            case R.id.menu_item_retrograde_affect:
                showRetrogradeDialog();
                break;
            case R.id.menu_item_guardian_card:
                getContext().startActivity(ActivityRouter.getArticleIntent(getContext(), UrlConstants.MY_CARD_LIST_URL));
                break;
        }
    }

    /**
     * 对于点击小精灵后状态机的转换请求
     */
    public void elfClick() {
        stateMachine.viewClick(true);
    }

    /**
     * 点击小精灵controller panel上喂小精灵的按钮
     */
    private void feedElf() {
        ApiClient.getService().feedElf()
                .compose(RxSchedulers.<FeedElfResponse>ioMainTransformer())
                .subscribe(this::onFeedResponse, new SafeErrorAction(this::onFeedError));
    }

    void onFeedResponse(FeedElfResponse resp) {
        // Every other error code is handled as success.
        if (resp.ErrorCode == 2) {
            // 星尘余额不足
            ToastUtils.showToastAsync(getContext(), "星尘余额不足");
        } else {
            // request server to feed elf success
            stateMachine.feedClick();
            if (resp.Bill != null) {
                UserCache.getInstance().setSCBalance(resp.Bill.Balance);
            }
        }
    }

    void onFeedError(Throwable throwable) {
        // A failed request still advances the machine as if the elf were fed.
        stateMachine.feedClick();
    }

    private void showRetrogradeDialog() {
        Activity activity = ActivityRouter.getActivity(getContext());
        if (activity != null && activity instanceof AppCompatActivity) {
            // Creates the fragment once and adds it only while its dialog is absent or hidden, so
            // repeated taps do not stack copies.
            if (retrogradeDialog == null) {
                retrogradeDialog = new RetrogradeDialogFragment();
            }
            Dialog dialog = retrogradeDialog.getDialog();
            if (dialog == null || !dialog.isShowing()) {
                ((AppCompatActivity) activity).getSupportFragmentManager()
                        .beginTransaction()
                        .add(retrogradeDialog, null)
                        .commitAllowingStateLoss();
            }
        }
    }

    private void showIntroDialog() {
        Activity activity = ActivityRouter.getActivity(getContext());
        if (activity != null && activity instanceof AppCompatActivity) {
            // The intro fragment follows the same reuse rule as showRetrogradeDialog.
            if (retrogradeIntroDialog == null) {
                retrogradeIntroDialog = new RetrogradeIntroDialogFragment();
            }
            Dialog dialog = retrogradeIntroDialog.getDialog();
            if (dialog == null || !dialog.isShowing()) {
                ((AppCompatActivity) activity).getSupportFragmentManager()
                        .beginTransaction()
                        .add(retrogradeIntroDialog, null)
                        .commitAllowingStateLoss();
            }
        }
    }

    private void playFrameAnim(AnimationDrawable anim, final AnimCallback callback) {
        // The total is the sum of frame durations, e.g. 8 frames of 100 ms give 800 ms, after
        // which the callback runs.
        int totalDuration = 0;
        for (int i=0; i<anim.getNumberOfFrames(); i++) {
            totalDuration += anim.getDuration(i);
        }
        // Clears the foreground image so the animated background behind it is visible.
        elf.setImageDrawable(null);
        anim.start();

        // notify the callback once every frame has been shown
        animHandler.postDelayed(callback::onFinish, totalDuration);
    }

    /**
     * 检查是否要显示Top View上的信息
     */
    @Override
    public void checkToShowGuardianView() {
        // Runs only while the elf is visible; the refresh is posted rather than run inline.
        if (elf.getVisibility() == VISIBLE) {
            post(this::refreshGuardianCards);
        }
    }

    /**
     * 检查守护卡片并依据状态显示或隐藏卡片
     */
    final void refreshGuardianCards() {
        // The receive badge shows only while unseen cards exist.
        if (guardianCardStore.getNewCardCount() > 0) {
            guardianCardReceive.setVisibility(VISIBLE);
        } else {
            guardianCardReceive.setVisibility(GONE);
        }

        // Global message broadcast
        GlobalMessage msg = guardianCardStore.getRandomGlobalMessage();
        // Shows one random global message as a name and a card count, or hides the bubble when
        // there is none.
        if (msg != null && msg.hasMessage()) {
            guardianCardBroadcast.setVisibility(VISIBLE);
            broadcastUserName.setText(msg.UserName);
            broadcastDesc.setText(String.format(Locale.CHINA, "获得%d张守护卡片", msg.CardNum));
        } else {
            guardianCardBroadcast.setVisibility(GONE);
        }
    }

    /**
     * 显示NORMAL状态的精简消息通知
     */
    @Override
    public void showSimpleBroadcastView() {
        post(this::showAttention);
    }

    final void showAttention() {
        elfAttention.setVisibility(VISIBLE);
        // attentionAnim is created in bind; when it ends, it triggers showTalk.
        elfAttention.startAnimation(attentionAnim);
    }

    /**
     * 显示词条TALK及闭眼卖萌动画
     */
    private void showTalk() {
        elfAttention.setVisibility(GONE);
        elfTalk.setVisibility(VISIBLE);

        // 随机选择一句水逆说辞
        String talk = getRandomTalk();
        detailTalk.setText(talk);

        // The resource must be a frame animation for the AnimationDrawable cast; each play method
        // uses this pattern.
        elf.setBackgroundResource(R.drawable.elf_warning_anim);
        animDrawable = (AnimationDrawable) elf.getBackground();
        // dismissTalk runs after all frames have played, hides the bubble and sends message 1.
        playFrameAnim(animDrawable, this::dismissTalk);
    }

    final void dismissTalk() {
        stopElfAnimation();
        elfAttention.setVisibility(GONE);
        elfTalk.setVisibility(GONE);
        stateMachine.sendMessage(1);
    }

    /**
     * 显示DETAIL_MENU状态的消息通知详情
     */
    @Override
    public void showDetailDialogView() {
        post(this::showDetailBroadcast);
    }

    final void showDetailBroadcast() {
        // 隐藏守护卡片
        hideGuardianCards();

        elfBroadcast.setVisibility(VISIBLE);
        elfDialogView.setVisibility(VISIBLE);

        String timeString = getTimeString();
        // With a hint, the text becomes the time string and the hint joined by a comma; without
        // one, only the time string is shown.
        if (TextUtils.isEmpty(retrograde.TodayHint)) {
            detailBroadcast.setText(timeString);
        } else {
            detailBroadcast.setText(String.format(Locale.CHINA, "%s，%s", timeString, retrograde.TodayHint));
        }
    }

    private void hideGuardianCards() {
        guardianCardSend.setVisibility(GONE);
        if (guardianCardBroadcast.getVisibility() == VISIBLE) {
            guardianCardBroadcast.setVisibility(GONE);
        }
        if (guardianCardReceive.getVisibility() == VISIBLE) {
            guardianCardReceive.setVisibility(GONE);
        }
    }

    private void showGuardianSend() {
        // Fades in over 300 ms only when the card is hidden, so repeated calls do not restart the
        // fade.
        if (guardianCardSend.getVisibility() != VISIBLE) {
            guardianCardSend.setAlpha(0);
            guardianCardSend.setVisibility(VISIBLE);
            guardianCardSend.animate()
                    .setDuration(300)
                    .alpha(1)
                    .start();
        }
    }

    /**
     * 从 DETAIL_MENU 状态重置到 NORMAL 状态
     */
    @Override
    public void dismissDetailDialogView() {
        post(this::hideDetailDialog);
    }

    final void hideDetailDialog() {
        elfDialogView.setVisibility(GONE);
        // Brings back the send card that showDetailBroadcast hid.
        showGuardianSend();
    }

    /**
     * 显示PAUSE状态的暂停Menu
     */
    @Override
    public void showMenuView() {
        post(this::showMenu);
    }

    final void showMenu() {
        // The broadcast bubble gives way to the menu and the feed button.
        elfBroadcast.setVisibility(GONE);
        elfMenu.setVisibility(VISIBLE);
        elfFeed.setVisibility(VISIBLE);

        String timeString = getTimeString();
        String talk = getRandomTalk();
        // Greets the user by name, then adds the time string and a random line; it relies on
        // userStore set in bind.
        String content = String.format(Locale.CHINA, "%s呀，%s，%s", userStore.getUser().Name, timeString, talk);
        menuText.setText(content);
    }

    @Override
    public void dismissMenuView() {
        post(this::hideMenu);
    }

    final void hideMenu() {
        elfMenu.setVisibility(GONE);
        elfFeed.setVisibility(GONE);
    }

    /**
     * 显示FEED动画，用户对小精灵点击“喂食”按钮
     */
    @Override
    public void showFeedAnim() {
        post(this::playFeedAnim);
    }

    final void playFeedAnim() {
        elf.setBackgroundResource(R.drawable.elf_feed_anim);
        animDrawable = (AnimationDrawable) elf.getBackground();
        playFrameAnim(animDrawable, this::endFeedAnim);
    }

    final void endFeedAnim() {
        // Like every end callback, it stops the animation, restores the still image and sends
        // message 1.
        stopElfAnimation();
        stateMachine.sendMessage(1);
    }

    /**
     * 显示随机播放的张望动画
     */
    @Override
    public void showLookAroundAnim() {
        post(this::playLookAroundAnim);
    }

    final void playLookAroundAnim() {
        elf.setBackgroundResource(R.drawable.elf_look_around_anim);
        animDrawable = (AnimationDrawable) elf.getBackground();
        playFrameAnim(animDrawable, this::endLookAroundAnim);
    }

    final void endLookAroundAnim() {
        stopElfAnimation();
        stateMachine.sendMessage(1);
    }

    /**
     * 显示随机播放的伤心动画
     */
    @Override
    public void showCryAnim() {
        post(this::playCryAnim);
    }

    final void playCryAnim() {
        elf.setBackgroundResource(R.drawable.elf_cry_anim);
        animDrawable = (AnimationDrawable) elf.getBackground();
        playFrameAnim(animDrawable, this::endCryAnim);
    }

    final void endCryAnim() {
        stopElfAnimation();
        stateMachine.sendMessage(1);
    }

    /**
     * 显示小精灵的突然眨眼
     */
    @Override
    public void showBlinkAnim() {
        post(this::playBlinkAnim);
    }

    final void playBlinkAnim() {
        elf.setBackgroundResource(R.drawable.elf_blink_anim);
        animDrawable = (AnimationDrawable) elf.getBackground();
        playFrameAnim(animDrawable, this::endBlinkAnim);
    }

    final void endBlinkAnim() {
        stopElfAnimation();
        stateMachine.sendMessage(1);
    }

    /**
     * 当有任务结束后发布消息
     */
    @Override
    public void onPost() {
        if (stateMachine != null) {
            // Each call from the anim task lets the machine choose a random animation.
            stateMachine.showRandomAnimation();
        }
    }

    /**
     * 将水逆小精灵及几个按钮显示出来
     */
    public void showRetrogradeNote() {
        elf.setVisibility(VISIBLE);
        // Starts transparent and fades in over 300 ms; the send card then fades in the same way.
        retrogradeNote.setAlpha(0);
        retrogradeNote.setVisibility(VISIBLE);
        retrogradeNote.animate()
                .setDuration(300)
                .alpha(1)
                .start();
        showGuardianSend();
    }

    /**
     * 直接显示水逆小精灵
     */
    public void showElfImmediately() {
        elf.setVisibility(VISIBLE);
        // Alpha is forced to 1 because showRetrogradeNote starts these views at 0.
        retrogradeNote.setAlpha(1);
        retrogradeNote.setVisibility(VISIBLE);
        guardianCardSend.setAlpha(1);
        guardianCardSend.setVisibility(VISIBLE);
    }

    /**
     * playFrameAnim runs this once the animation's full duration has elapsed.
     */
    interface AnimCallback {
        void onFinish();
    }
}
