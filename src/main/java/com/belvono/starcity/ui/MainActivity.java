/*
 * Hosts the main four-tab screen shown after login. A RadioGroup selects which fragment from
 * MainPagerAdapter fills the content frame, and each switch also toggles the wave-state bar, the
 * live-state bar and the open-planet button. On create it signs in to the Actor messenger with the
 * cached access token, starts cache fetches, and sends users without a cached profile to login. On
 * each resume it limits refreshes of wave data and of the React Native planet list to at most once
 * per three minutes. Callbacks from WaveManager, LiveStateManager, the messenger's dialog counter
 * and level-up feed, and the app lifecycle monitor update badges and buttons; the EventBus,
 * lifecycle, wave, live, level-up and dialog-counter registrations are undone in onDestroy.
 */
package com.belvono.starcity.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.belvono.starcity.AppStatusDelegate;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.AppPreferences;
import com.belvono.starcity.cache.CoinAccountManager;
import com.belvono.starcity.cache.EmoticonManager;
import com.belvono.starcity.cache.GiftCache;
import com.belvono.starcity.cache.LocationCache;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.cache.UserRelationManager;
import com.belvono.starcity.im.call2.SessionHelper;
import com.belvono.starcity.model.LatLngInfo;
import com.belvono.starcity.model.MomentWave;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.event.ForceCheckConnectionEvent;
import com.belvono.starcity.model.event.OnFullTransitEvent;
import com.belvono.starcity.model.event.PlanetTabRefreshEvent;
import com.belvono.starcity.model.event.ScrollTopEvent;
import com.belvono.starcity.model.live.LiveCrashInfo;
import com.belvono.starcity.model.request.LiveJoinRequest;
import com.belvono.starcity.model.request.WaveIdRequest;
import com.belvono.starcity.model.response.PlanetLiveResponse;
import com.belvono.starcity.model.response.ServerResponse;
import com.belvono.starcity.model.response.StartUpResponse;
import com.belvono.starcity.model.response.WaveActiveResponse;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.base.MyBaseTabFragment;
import com.belvono.starcity.ui.live.activity.LiveActivity;
import com.belvono.starcity.ui.live.activity.LivePrepareActivity;
import com.belvono.starcity.ui.setting.VersionUpdateDialogFragment;
import com.belvono.starcity.ui.tab.planet.view.LiveStateLayout;
import com.belvono.starcity.ui.tab.wave.TabWaveFragment;
import com.belvono.starcity.ui.tab.wave.dialog.WaveReachTimeDialog;
import com.belvono.starcity.ui.tab.wave.manager.WaveChangeListener;
import com.belvono.starcity.ui.tab.wave.manager.WaveManager;
import com.belvono.starcity.ui.tab.wave.view.WaveStateLayout;
import com.belvono.starcity.util.AppLifecycleMonitor;
import com.belvono.starcity.util.AppLogger;
import com.belvono.starcity.util.DateTimeUtils;
import com.belvono.starcity.util.LiveStateManager;
import com.belvono.starcity.util.LocationManager;
import com.belvono.starcity.util.PushRegistrar;
import com.belvono.starcity.util.analytics.StatisticsHelper;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ConfirmCallback;
import com.belvono.starcity.util.ui.DialogHelper;
import com.belvono.starcity.util.ui.StatusBarUtils;
import com.belvono.starcity.util.ui.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import im.actor.core.AndroidMessenger;
import im.actor.core.viewmodel.LevelUpCallback;
import im.actor.core.viewmodel.generics.BooleanValueModel;
import im.actor.core.viewmodel.generics.IntValueModel;
import im.actor.runtime.android.AndroidContext;
import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueChangedListener;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.controllers.auth.AuthManager;
import im.actor.sdk.util.ActorSDKMessenger;

import java.util.Date;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MainActivity extends MyBaseActivity implements RadioGroup.OnCheckedChangeListener, DefaultHardwareBackBtnHandler, WaveChangeListener, WaveStateLayout.WaveStateReadListener, LiveStateManager.OnStateChangeListener, AppLifecycleMonitor.AppForegroundListener, LevelUpCallback, ValueChangedListener<Integer> {

    // Tab number
    public static final int TAB_PLANET = 0;
    /**
     * Tab numbers double as adapter positions: onCheckedChanged maps each radio id to one of them
     * and passes it to instantiateItem, and ScrollTopEvent carries them so fragments know which
     * list to scroll.
     */
    public static final int TAB_WAVE = 1;
    public static final int TAB_MESSAGE = 2;
    public static final int TAB_SYNASTRY = 3;

    /**
     * Equals the number of tab positions, 0 to 3, defined above.
     */
    public static final int TAB_COUNT = 4;
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * 24 * 3600 * 1000 = 86,400,000 ms, which fits in int before widening to long; three days is
     * 259,200,000 ms. Both limit how often onStartUpResponse repeats a non-forced update reminder.
     */
    private static final long ONE_DAY_MILLIS = 24 * 3600 * 1000;
    private static final long THREE_DAY_MILLIS = 3 * ONE_DAY_MILLIS;

    /**
     * These views are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.tab_group)
    RadioGroup mTabGroup;
    @BindView(R.id.tab_content)
    FrameLayout mTabContent;
    @BindView(R.id.open_planet)
    FrameLayout mBtnOpenPlanet;
    @BindView(R.id.wave_state_layout)
    WaveStateLayout mWaveStateLayout;
    @BindView(R.id.live_state_layout)
    LiveStateLayout mLiveStateLayout;
    @BindView(R.id.message_count)
    TextView mMessageCount;
    @BindView(R.id.open_planet_tip)
    View mOpenPlanetTip;
    @BindView(R.id.planet_text)
    TextView mPlanetText;
    @BindView(R.id.tab_wave_count)
    TextView mTabWaveCount;

    /**
     * updateChecking blocks overlapping update checks, imActivityOpen pairs messenger open and
     * close calls, initialResumeDone limits the location request to the first resume, and
     * recordPermissionAskedOnce counts never-ask-again results.
     */
    private boolean updateChecking, imActivityOpen, initialResumeDone, recordPermissionAskedOnce;

    // Checked tab
    private int currentTab;
    /**
     * Zero means no earlier press; onBackPressed needs a value of at least 1 before it treats a
     * press as the second of a pair.
     */
    private long lastBackPressTime = 0;
    /**
     * Set only after a successful wave fetch, so a failed request is retried on the next resume
     * instead of waiting three minutes.
     */
    private long lastWaveRefreshTime = 0;
    /**
     * Stamped both when JavaScript is told to refresh and when a PlanetTabRefreshEvent arrives, so
     * either one restarts the three-minute window in forceRefreshIfStale.
     */
    private long lastLiveRefreshTime = 0;
    /**
     * Holds the tab that the last checked-change selected, so the click that caused the selection
     * is not taken for a repeat tap.
     */
    private int doubleClickTab = DOUBLE_CLICK_READY;
    /**
     * -1 lies outside the 0 to 3 tab range, so it never matches a tab.
     */
    public final static int DOUBLE_CLICK_READY = -1;

    private ReactInstanceManager reactInstanceManager;
    /**
     * Built during construction and driven by hand instead of by a ViewPager; onCheckedChanged and
     * the OnFullTransitEvent handler both look up fragments through it.
     */
    private FragmentPagerAdapter tabPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
    /**
     * Created in onCreate on the main thread, so everything posted to it runs on the UI thread.
     */
    private Handler handler;
    /**
     * Kept so the pending wave-end callback can be removed; null means nothing is scheduled.
     */
    private Runnable waveEndRunnable;

    /**
     * Event name emitted to JavaScript through RCTDeviceEventEmitter; the React side must listen
     * for this exact string.
     */
    private static final String FORCE_REFRESH_EVENT = "EventForceRefresh";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Registered for the whole lifetime of the activity and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        MyApplication.getInstance().mIsQuiting = false;

        // Runs before the login check below, so IM login and cache fetches start even when the
        // activity then redirects to login and finishes.
        initSessions();
        handler = new Handler();

        // Get the react native instance manager.
        reactInstanceManager = MyApplication.getInstance().getReactNativeHost().getReactInstanceManager();

        // Must follow ButterKnife.bind because it uses the bound views, and must precede
        // handleIntent, which checks the message tab through mTabGroup.
        initViews();

        // Process intent.
        handleIntent(getIntent());

        // With a cached user the update check and first-launch guide run; otherwise the login
        // screen opens and finish keeps this screen out of the back stack.
        if (UserCache.getInstance().getUser() != null) {
            checkAppUpdate();
            checkPendingRoute();
        } else {
            startActivity(ActivityRouter.createLoginIntent(this));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Host lifecycle calls attach the shared React instance to this activity; passing this as
        // the back handler sends unhandled JavaScript back presses to invokeDefaultOnBackPressed.
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostResume(this, this);
        }

        StatisticsHelper.onPageResume(this);
        // The wave, live and React refreshes each check their own timestamps, so frequent resumes
        // cause few network calls.
        refreshWaveInfo();
        refreshLiveState();
        forceRefreshIfStale();

        EventBus.getDefault().post(new ForceCheckConnectionEvent());
        // Pairs with onImActivityClosed in onStop; the imActivityOpen flag keeps repeated resumes
        // from notifying the messenger twice.
        onImActivityOpen();

        // Location permission is requested only on the first resume of this activity instance.
        if (!initialResumeDone) {
            PermissionHelper.requestLocationPermission(this);
            initialResumeDone = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(this);
        }

        StatisticsHelper.onPagePause(this);
    }

    @Override
    protected void onStop() {
        // Closing the IM activity here mirrors the open call made in onResume.
        onImActivityClosed();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Teardown detaches the React host, drops any pending wave-end timer, then removes each
        // listener registered during onCreate and initViews.
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(this);
        }
        cancelWaveEndCallback();
        unsubscribeLevelUp();
        unsubscribeDialogCounter();
        unregisterLiveCallback();
        WaveManager.getInstance().clearListener();
        EventBus.getDefault().unregister(this);
        AppLifecycleMonitor.get(getApplication()).removeListener(this);
        super.onDestroy();
    }

    /** Check if need to guide user to some specific routes. */
    private void checkPendingRoute() {
        AppPreferences prefs = AppPreferences.getInstance();
        if (prefs.isFirstLaunch()) {
            // The guide opens on top of this activity, and the app version is recorded right after
            // launching it.
            startActivity(ActivityRouter.createGuideIntent(this));
            prefs.markAppVersion();
        }
    }

    /**
     * IM login and user-context sync run first, followed by independent fetches for gifts, the
     * user profile and chat relations whose results are not awaited here.
     */
    private void initSessions() {
        loginIm();
        syncUserContext();

        // Fetch user data.
        GiftCache.getInstance().fetchGifts();
        UserCache.getInstance().refreshUser();
        UserRelationManager.getInstance().fetchChatRelation();
    }

    private void syncUserContext() {
        // The messenger runtime's context is set only when absent, while the token and privacy
        // flag are copied from the cached user on every call.
        if (AndroidContext.getContext() == null) {
            AndroidContext.setContext(MyApplication.getInstance());
        }
        User user = UserCache.getInstance().getUser();
        if (user != null) {
            AndroidContext.setToken(user.AccessToken);
            AndroidContext.setIsPrivacy(user.HideNoticePreview);
        }
    }

    private void initViews() {
        // The wave bar is initialised and this activity receives its mark-read clicks through
        // WaveStateReadListener.
        mWaveStateLayout.initState();
        mWaveStateLayout.setOnLightClickListener(this);

        // Set system bar colors
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        StatusBarUtils.setNavigationBarColor(this, R.color.colorPrimaryDark);

        // Set radio checked listener on the fly.
        mTabGroup.setOnCheckedChangeListener(this);
        // Manually change state here for early initialization of tab content.
        mTabGroup.check(R.id.tab_planet);

        // Removed again in onDestroy; drives onBecameForeground and onBecameBackground.
        AppLifecycleMonitor.get(getApplication()).addListener(this);

        EmoticonManager.getInstance().fetchUserData();

        CoinAccountManager.getInstance().refreshBankAccounts();

        // Watch wave data change.
        WaveManager.getInstance().setListener(this);

        // restoreLiveCrashDialog runs last, once views and listeners are set, since confirming its
        // dialog can start a live.
        registerLiveCallback();
        restoreLiveCrashDialog();
    }

    /**
     * Three gates in order: the button must be visible, which onCheckedChanged allows only on the
     * planet tab; preferences must still allow the tip; and the user must be high level. The tip
     * is marked shown before it appears.
     */
    private void showOpenPlanetTip() {
        if (mBtnOpenPlanet.getVisibility() == View.GONE) {
            return;
        }
        AppPreferences prefs = AppPreferences.getInstance();
        if (!prefs.shouldShowOpenPlanetTip()) {
            return;
        }
        if (!UserCache.getInstance().isHighLevel()) {
            return;
        }

        prefs.markOpenPlanetTipShown();
        mOpenPlanetTip.setVisibility(View.VISIBLE);
    }

    /**
     * Asks whether to resume a live that was left over from the last run.
     */
    private void restoreLiveCrashDialog() {
        final AppPreferences prefs = AppPreferences.getInstance();
        String crashJson = prefs.getLiveCrashInfo();
        // No stored record means no dialog.
        if (TextUtils.isEmpty(crashJson)) {
            return;
        }

        // Gson.fromJson returns null when the stored JSON is the literal null, hence the check
        // below.
        LiveCrashInfo crashInfo = new Gson().fromJson(crashJson, LiveCrashInfo.class);
        if (crashInfo == null) {
            return;
        }

        final int liveId = crashInfo.getLiveId();
        final String createTime = crashInfo.getCreateTime();
        // Ids of zero or below are treated as no live to resume.
        if (liveId <= 0) {
            return;
        }

        ConfirmCallback callback = new ConfirmCallback() {
            @Override
            public void onConfirm() {
                // Proceeds only when ensureIdle returns false, the same result onOpenPlanetClicked
                // treats as clear to continue; a createTime that DateTimeUtils does not consider
                // recent shows a toast instead of rejoining.
                if (!LiveStateManager.getInstance().ensureIdle(MainActivity.this)) {
                    if (DateTimeUtils.isRecent(createTime)) {
                        resumeLive(liveId);
                    } else {
                        ToastUtils.showToast(MainActivity.this, "星球已经关闭，请重新开启！");
                    }
                }
            }

            @Override
            public void onCancel() {
                // Only cancelling clears the stored record; confirming leaves it in preferences.
                prefs.clearLiveCrashInfo();
            }
        };

        DialogHelper.showConfirmDialog(this, "是否继续上次开启的群聊星球？", callback);
    }

    private void resumeLive(int liveId) {
        // Joins the stored live with the second LiveJoinRequest argument set to true; success goes
        // to onPlanetLiveResult and errors reach onPlanetLiveError through SafeErrorAction.
        ApiClient.getService()
                .joinLive(new LiveJoinRequest(liveId, true))
                .compose(RxSchedulers.<PlanetLiveResponse>ioMainTransformer())
                .subscribe(this::onPlanetLiveResult, new SafeErrorAction(this::onPlanetLiveError));
    }

    void onPlanetLiveResult(PlanetLiveResponse response) {
        // A null or unsuccessful response shows the same failure toast as a network error.
        if (response == null || !response.isSuccessful()) {
            ToastUtils.showToast(this, "星球开启失败，请重新开启");
            return;
        }

        // LiveActivity receives the live as JSON plus a resume flag and opens with a fade-in.
        Intent intent = new Intent(this, LiveActivity.class);
        intent.putExtra("extra_live_resume", true);
        intent.putExtra("extra_live_info", new Gson().toJson(response.getPlanetLive()));
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, 0);
    }

    void onPlanetLiveError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtils.showToast(this, "星球开启失败，请重新开启");
    }

    private void forceRefreshIfStale() {
        long now = System.currentTimeMillis();
        // Three minutes is 180,000 ms; a call 100,000 ms after the last refresh returns early, one
        // at 200,000 ms emits again.
        if (now - lastLiveRefreshTime < 3 * 60 * 1000) {
            return;
        }

        // Without a React context nothing is emitted and the timestamp is left unchanged, so the
        // next call tries again.
        ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(FORCE_REFRESH_EVENT, null);
            lastLiveRefreshTime = now;
        }
    }

    private void refreshLiveState() {
        mLiveStateLayout.refreshLiveStateIfStale();
    }

    @Subscribe
    public void onEvent(PlanetTabRefreshEvent event) {
        // Refreshing here also stamps lastLiveRefreshTime, so forceRefreshIfStale skips its emit
        // for the next three minutes.
        if (mLiveStateLayout != null) {
            mLiveStateLayout.refreshLiveState();
        }
        lastLiveRefreshTime = System.currentTimeMillis();
    }

    private void refreshWaveInfo() {
        long now = System.currentTimeMillis();
        // Uses <= where forceRefreshIfStale uses <, so exactly 180,000 ms still counts as fresh
        // here.
        if (now - lastWaveRefreshTime <= (3 * 60 * 1000)) {
            return;
        }

        // The lambda captures now, so the stored stamp is the moment the request started rather
        // than when it returned.
        ApiClient.getService()
                .activeWaveDetailInfo()
                .compose(RxSchedulers.<WaveActiveResponse>ioMainTransformer())
                .subscribe(response -> onWaveActiveResult(now, response), new SafeErrorAction(Throwable::printStackTrace));
    }

    void onWaveActiveResult(long refreshTime, WaveActiveResponse response) {
        if (response == null || !response.isSuccessful()) {
            return;
        }

        lastWaveRefreshTime = refreshTime;

        // Update wave tab unread count.
        int unread = response.getUnreadReplyNum();
        // Example: 150 unread shows 99+ and 7 shows 7; the badge stays hidden while the wave tab
        // is current, matching onCheckedChanged.
        if (unread > 0) {
            String text = unread > 99 ? "99+" : String.valueOf(unread);
            mTabWaveCount.setText(text);
            if (currentTab != TAB_WAVE) {
                mTabWaveCount.setVisibility(View.VISIBLE);
            }
        } else {
            // Empty text tells onCheckedChanged not to show the badge again on later tab switches.
            mTabWaveCount.setText("");
            mTabWaveCount.setVisibility(View.GONE);
        }

        // Update moment wave info.
        MomentWave wave = response.getRequestWaveInfo();
        // The same wave goes to the state bar and to WaveManager, whose listener is this activity.
        mWaveStateLayout.setWaveWithUnread(wave, unread);
        WaveManager.getInstance().updateWave(wave, true);
    }

    private void subscribeDialogCounter() {
        // Without a counter the badge is hidden and no count updates will arrive.
        IntValueModel count = MyApplication.getInstance().getDialogCounter();
        if (count != null) {
            count.subscribe(this);
        } else {
            mMessageCount.setVisibility(View.GONE);
        }
    }

    private void unsubscribeDialogCounter() {
        IntValueModel count = MyApplication.getInstance().getDialogCounter();
        if (count != null) {
            count.unsubscribe(this);
        }
    }

    private void updateMessageCount(Integer count) {
        if (mMessageCount != null) {
            // Null or zero hides the badge; any positive count is shown in full, with no 99+ cap
            // unlike the wave badge.
            if (count != null && count > 0) {
                mMessageCount.setText(String.valueOf(count));
                mMessageCount.setVisibility(View.VISIBLE);
            } else {
                mMessageCount.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // A deep-link flag switches to the message tab; the null check covers calls made before
        // the views are bound.
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            if (mTabGroup != null) {
                mTabGroup.check(R.id.tab_message);
            }
        }
    }

    /**
     * Maps the radio id to a tab number, updates badges and overlay views, swaps the fragment and
     * triggers per-tab refreshes; unknown ids fall back to the planet tab.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int pos;
        switch (checkedId) {
            case R.id.tab_planet:
                pos = TAB_PLANET;
                break;
            case R.id.tab_wave:
                pos = TAB_WAVE;
                break;
            case R.id.tab_message:
                StatisticsHelper.trackEvent(this, "page_im_list");
                pos = TAB_MESSAGE;
                break;
            case R.id.tab_synastry:
                pos = TAB_SYNASTRY;
                break;
            default:
                pos = TAB_PLANET;
                break;
        }

        // Set before the click listener runs for the same tap, so onViewClicked can tell a fresh
        // selection from a repeat tap.
        doubleClickTab = pos;
        currentTab = pos;

        // Show wave state, hide wave count.
        boolean isWave = pos == TAB_WAVE;
        // Empty text means no unread waves, so the badge stays hidden on every tab.
        if (!TextUtils.isEmpty(mTabWaveCount.getText())) {
            mTabWaveCount.setVisibility(isWave ? View.GONE : View.VISIBLE);
        }
        mWaveStateLayout.setVisibility(isWave ? View.VISIBLE : View.GONE);

        // Show planet button
        boolean isPlanet = pos == TAB_PLANET;
        mBtnOpenPlanet.setVisibility(isPlanet ? View.VISIBLE : View.GONE);
        mLiveStateLayout.setVisibility(isPlanet ? View.VISIBLE : View.GONE);

        // Manage tab fragment
        Fragment tabFragment = (Fragment) tabPagerAdapter.instantiateItem(mTabContent, pos);
        tabPagerAdapter.setPrimaryItem(mTabContent, 0, tabFragment);
        tabPagerAdapter.finishUpdate(mTabContent);
        if (tabFragment instanceof MyBaseTabFragment) {
            ((MyBaseTabFragment) tabFragment).onTabSelected(pos);
        }

        // The wave tab refetches wave info, the planet tab refreshes live state and may show the
        // tip, and the message tab checks the IM connection, each under its own throttle or
        // condition.
        if (isWave) {
            refreshWaveInfo();
        } else if (isPlanet) {
            refreshLiveState();
            forceRefreshIfStale();
            showOpenPlanetTip();
        } else if (pos == TAB_MESSAGE) {
            checkImConnection();
        }

        if (!isPlanet && mOpenPlanetTip.getVisibility() == View.VISIBLE) {
            mOpenPlanetTip.setVisibility(View.GONE);
        }
    }

    /**
     * Posts a reconnect check only when the messenger reports it is disconnected; a missing
     * messenger or state does nothing, and exceptions are printed instead of thrown.
     */
    private void checkImConnection() {
        try {
            AndroidMessenger messenger = ActorSDKMessenger.messenger();
            if (messenger != null) {
                BooleanValueModel connected = messenger.getGlobalState().getIsConnected();
                if (connected != null) {
                    if (!connected.get()) {
                        EventBus.getDefault().post(new ForceCheckConnectionEvent());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a RadioButton tap the checked-change callback runs before this click listener. A tap that
     * switches to the wave tab finds doubleClickTab set and only resets it; a later tap on the
     * already selected tab finds it reset and posts ScrollTopEvent.
     */
    @OnClick({R.id.tab_wave, R.id.tab_message, R.id.open_planet, R.id.open_planet_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_wave:
                if (doubleClickTab == TAB_WAVE) {
                    doubleClickTab = DOUBLE_CLICK_READY; // Double click wave tab
                } else if (currentTab == TAB_WAVE) {
                    EventBus.getDefault().post(new ScrollTopEvent(TAB_WAVE));
                }
                break;
            case R.id.tab_message:
                if (doubleClickTab == TAB_MESSAGE) {
                    doubleClickTab = DOUBLE_CLICK_READY;
                } else if (currentTab == TAB_MESSAGE) {
                    EventBus.getDefault().post(new ScrollTopEvent(TAB_MESSAGE));
                }
                break;
            case R.id.open_planet:
                // The tip is hidden before any gate in onOpenPlanetClicked can return early.
                mOpenPlanetTip.setVisibility(View.GONE);
                onOpenPlanetClicked();
                break;
            case R.id.open_planet_tip:
                mOpenPlanetTip.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Gates in order: ensureIdle returning true stops here; low-level users see the locked screen;
     * the router may intercept; only a logged-in, connected messenger leads to the record-audio
     * permission request, while a disconnected one gets a reconnect check and a toast.
     */
    private void onOpenPlanetClicked() {
        if (LiveStateManager.getInstance().ensureIdle(this)) {
            return;
        }
        if (!UserCache.getInstance().isHighLevel()) {
            startActivity(ActivityRouter.createPlanetLockedIntent(this));
            overridePendingTransition(R.anim.fade_in, 0);
            return;
        }

        if (!ActivityRouter.interceptOpenPlanet(this)) {
            AndroidMessenger messenger = ActorSDKMessenger.messenger();
            if (messenger != null && messenger.isLoggedIn()) {
                BooleanValueModel state = messenger.getGlobalState().getIsConnected();
                if (state != null && state.get()) {
                    PermissionHelper.requestRecordPermission(this);
                } else {
                    EventBus.getDefault().post(new ForceCheckConnectionEvent());
                    ToastUtils.showToast(this, "星球网络异常，请稍后重试！");
                }
            }
        }
    }

    /**
     * Skips the request while LocationCache reports no update is needed; the callback stores the
     * fix in that same cache.
     */
    public void requestUserLocation() {
        LocationCache cache = LocationCache.getInstance();
        if (!cache.shouldUpdate()) {
            return;
        }
        LocationManager.getInstance().requestLocation(
                (latitude, longitude, address) -> setLocation(cache, latitude, longitude, address));
    }

    /**
     * Static, so the location callback holds only the cache and not the activity.
     */
    static void setLocation(LocationCache cache, float latitude, float longitude, String address) {
        cache.saveLocation(new LatLngInfo(latitude, longitude, address));
    }

    @NeedsPermission({
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECORD_AUDIO})
    public void startPermissionGrant() {
        // Below API 23 runtime checks are skipped, so both steps run; on newer versions each runs
        // only when its own permissions are granted.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions((Context) this, new String[]{Manifest.permission.RECORD_AUDIO})){
            initSignalSystem();
        }

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                (PermissionUtils.hasSelfPermissions((Context) this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                        &&PermissionUtils.hasSelfPermissions((Context) this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}))){
            requestUserLocation();
        }
    }

    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    public void startLive() {
        // Opens the live preparation screen.
        startActivity(new Intent(this, LivePrepareActivity.class));
    }

    /**
     * Runs when record-audio is denied and is also called from startPermissionGrant and
     * onRecordNeverAsk, so the session starts whether or not recording is allowed.
     */
    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    public void initSignalSystem() {
        SessionHelper.startSession();
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    public void onRecordNeverAsk() {
        // The first never-ask-again result still starts the session silently; later ones show a
        // toast instead.
        if (!recordPermissionAskedOnce) {
            initSignalSystem();
            recordPermissionAskedOnce = true;
        } else {
            ToastUtils.showToast(this, "请在设置中手动授予电波录音权限！");
        }
    }

    @Subscribe
    public void onEvent(OnFullTransitEvent event) {
        // Manually set to synastry tab.
        if (mTabGroup != null) {
            // Checking the radio button runs onCheckedChanged, which switches the visible
            // fragment.
            mTabGroup.check(R.id.tab_synastry);
        }

        if (tabPagerAdapter != null) {
            // Looks up the wave tab's fragment through the adapter, which adds it if not yet
            // created, and removes its transit item.
            Fragment fragment = (Fragment) tabPagerAdapter.instantiateItem(mTabContent, TAB_WAVE);
            if (fragment != null && fragment instanceof TabWaveFragment) {
                ((TabWaveFragment) fragment).removeTransitItem();
            }
        }
    }

    @Override
    public void onBackPressed() {
        long currentTime = new Date().getTime();
        // Example: presses at t and t + 2,500 ms exit; a second press at t + 3,500 ms only
        // restarts the window and shows the toast again.
        if (lastBackPressTime >= 1 && (currentTime - lastBackPressTime) <= 3000) {
            // During a live, the second press sends the user to the home screen so this activity
            // stays alive instead of finishing.
            if (MyApplication.getInstance().mIsLiving || LiveStateManager.getInstance().isBusy()) {
                Intent goHome = new Intent(Intent.ACTION_MAIN);
                goHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                goHome.addCategory(Intent.CATEGORY_HOME);
                startActivity(goHome);
            } else {
                finish();
            }
        } else {
            lastBackPressTime = currentTime;
            ToastUtils.showToastResource(this, R.string.exit_starcity);
        }
    }

    /**
     * The null check lets setup continue if the manager has no instance; the listener is cleared
     * in onDestroy.
     */
    private void registerLiveCallback() {
        LiveStateManager manager = LiveStateManager.getInstance();
        if (manager != null) {
            manager.setListener(this);
        }
    }

    private void unregisterLiveCallback() {
        LiveStateManager manager = LiveStateManager.getInstance();
        if (manager != null) {
            manager.clearListener();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void loginIm() {
        AndroidMessenger messenger = ActorSDKMessenger.messenger();
        if (messenger == null) {
            return;
        }

        // A messenger already logged in subscribes at once; otherwise the cached access token
        // starts auth and the same steps run on success, plus any pending push registration.
        if (messenger.isLoggedIn()) {
            onImActivityOpen();
            subscribeLevelUp();
            subscribeDialogCounter();
            initActorUpdates();
        } else {
            User user = UserCache.getInstance().getUser();
            // Without a user or token no auth starts and nothing is subscribed.
            if (user == null || user.AccessToken == null) {
                return;
            }

            AuthManager.startAccessTokenAuth(messenger.doStartAccessTokenAuth(user.AccessToken), new AuthManager.IMAuthCallback() {
                @Override
                public void onSuccess() {
                    onImActivityOpen();
                    subscribeLevelUp();
                    subscribeDialogCounter();
                    PushRegistrar.getInstance().registerIfPending(MainActivity.this);
                    initActorUpdates();
                }

                @Override
                public void onFailure(boolean invalidUser) {
                    // Failure is only logged, so the message badge and level-up feed stay
                    // unsubscribed for this activity.
                    AppLogger.logVerbose(TAG, "IM login failure!!!");
                }
            });
        }
    }

    private void initActorUpdates() {
        // Installs AppStatusDelegate as the Actor SDK update delegate once IM login is known to
        // have succeeded.
        ActorSDK.sharedActor().setUpdateDelegate(new AppStatusDelegate());
    }

    /**
     * Subscribes only with a logged-in messenger, so the unsubscribe below uses the same guard.
     */
    private void subscribeLevelUp() {
        AndroidMessenger messenger = ActorSDKMessenger.messenger();
        if (messenger == null || !messenger.isLoggedIn()) {
            return;
        }

        messenger.subscribeToUserLevelUp(this);
    }

    private void unsubscribeLevelUp() {
        AndroidMessenger messenger = ActorSDKMessenger.messenger();
        if (messenger == null || !messenger.isLoggedIn()) {
            return;
        }
        messenger.unSubscribeToUserLevelUp();
    }

    private void onImActivityOpen() {
        // The flag pairs open and close calls: repeated resume or foreground events call
        // onActivityOpen once until a matching close.
        if (ActorSDKMessenger.messenger() == null || imActivityOpen) {
            return;
        }
        imActivityOpen = true;
        ActorSDKMessenger.messenger().onActivityOpen();
    }

    private void onImActivityClosed() {
        if (ActorSDKMessenger.messenger() == null || !imActivityOpen) {
            return;
        }
        imActivityOpen = false;
        ActorSDKMessenger.messenger().onActivityClosed();
    }

    private void checkAppUpdate() {
        // A check already in flight makes later calls return until its response or error clears
        // the flag.
        if (updateChecking) {
            return;
        }

        updateChecking = true;
        ApiClient.getService()
                .checkUpdate()
                .compose(RxSchedulers.<StartUpResponse>ioMainTransformer())
                .subscribe(this::onStartUpResponse, new SafeErrorAction(this::onCheckUpdateError));
    }

    void onStartUpResponse(StartUpResponse response) {
        // Cleared first so a later check can run even when this response is ignored.
        updateChecking = false;

        // A nonzero ErrorCode or a missing suggestion means no dialog.
        if (response.ErrorCode != 0 || response.VersionUpdateSuggest == null) {
            return;
        }

        boolean isForce = false;
        boolean shouldNotice = false;
        long updateNoticeTime = AppPreferences.getInstance().getUpdateNoticeTime();
        // OH, OL, N
        switch (response.VersionUpdateSuggest.UpdateSuggest) {
            case "N":
                shouldNotice = true;
                isForce = true;
                break;

            case "OH":
                shouldNotice = System.currentTimeMillis() - updateNoticeTime >= ONE_DAY_MILLIS;
                break;

            case "OL":
                shouldNotice = System.currentTimeMillis() - updateNoticeTime >= THREE_DAY_MILLIS;
                break;
        }

        // Skipped once the activity is finishing; commitNowAllowingStateLoss adds the dialog
        // synchronously even after state has been saved.
        if (!isFinishing() && shouldNotice) {
            String info = response.VersionUpdateSuggest.SuggestText;
            VersionUpdateDialogFragment updateDialog = VersionUpdateDialogFragment.newInstance(info, isForce);
            getSupportFragmentManager().beginTransaction().add(updateDialog, "version_update").commitNowAllowingStateLoss();
        }
    }

    void onCheckUpdateError(Throwable throwable) {
        updateChecking = false;
    }

    /**
     * Updates the wave bar; a null wave also cancels any pending wave-end timer.
     */
    @Override
    public void onChange(MomentWave wave) {
        mWaveStateLayout.setWave(wave);

        if (wave == null) {
            cancelWaveEndCallback();
        }
    }

    /**
     * Each call replaces the earlier timer; an endTime of 0 only cancels.
     */
    @Override
    public void onWaveEnd(long endTime) {
        cancelWaveEndCallback();
        if (endTime == 0) {
            return;
        }

        if (waveEndRunnable == null) {
            // Recreated after each cancel, because cancelWaveEndCallback sets it back to null.
            waveEndRunnable = this::resetWaveState;
        }
        AppLogger.logVerbose("addCallBack", String.valueOf(endTime));
        // Handler.postAtTime reads endTime on the SystemClock.uptimeMillis clock.
        handler.postAtTime(waveEndRunnable, endTime);
    }

    /**
     * Clears the wave display through onChange(null), which also cancels the timer, then shows the
     * reach-time dialog to active users; any throwable is caught and printed.
     */
    void resetWaveState() {
        try {
            onChange(null);
            if (UserCache.getInstance().isUserActive()) {
                WaveReachTimeDialog dialog = new WaveReachTimeDialog();
                getSupportFragmentManager().beginTransaction().add(dialog, null).commitAllowingStateLoss();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Removes the queued runnable and forgets it, so onWaveEnd must create a new one.
     */
    private void cancelWaveEndCallback() {
        if (waveEndRunnable != null) {
            AppLogger.logVerbose("removeCallbacks", "end");
            handler.removeCallbacks(waveEndRunnable);
            waveEndRunnable = null;
        }
    }

    /**
     * Called from the wave bar; a successful response clears the unread state in both the bar and
     * the tab badge.
     */
    @Override
    public void markRead(int waveId) {
        ApiClient.getService()
                .markWaveRead(new WaveIdRequest(waveId))
                .compose(RxSchedulers.<ServerResponse>ioMainTransformer())
                .subscribe(this::onWaveReadResult, new SafeErrorAction(Throwable::printStackTrace));
    }

    void onWaveReadResult(ServerResponse response) {
        if (response == null || !response.isSuccessful()) {
            return;
        }

        mWaveStateLayout.clearUnread();
        mTabWaveCount.setText("");
        mTabWaveCount.setVisibility(View.GONE);
    }

    /**
     * React Native calls this when JavaScript leaves a back press unhandled; routing it through
     * onBackPressed keeps the two-press exit rule.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        onBackPressed();
    }

    /**
     * Level up page is shown only while the app is in foreground.
     */
    @Override
    public void onLevelUp(int oldLevel, String header, String body) {
        try {
            // The old level is stored before the foreground check, so it is saved even when the
            // level-up page is not shown.
            UserCache.getInstance().setLevelPoint(oldLevel);

            AppLifecycleMonitor m = AppLifecycleMonitor.get(MyApplication.getInstance());
            if (m != null && m.isForeground()) {
                showOpenPlanetTip();
                startActivity(ActivityRouter.createLevelUpIntent(this, oldLevel, header, body));
                overridePendingTransition(0, R.anim.fade_in);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Dialog-counter callback; each new value updates the message badge.
     */
    @Override
    public void onChanged(Integer val, Value<Integer> valueModel) {
        updateMessageCount(val);
    }

    /**
     * Returning to foreground asks for a connection check and reopens the messenger activity
     * through the paired flag.
     */
    @Override
    public void onBecameForeground() {
        EventBus.getDefault().post(new ForceCheckConnectionEvent());
        onImActivityOpen();
    }

    @Override
    public void onBecameBackground() {
        onImActivityClosed();
    }

    /**
     * Posted through the main-thread handler so the button update runs on the UI thread whichever
     * thread delivers the state.
     */
    @Override
    public void onChange(boolean state) {
        handler.post(() -> updatePlanetButton(state));
    }

    /**
     * true shows the active live text and open icon, false the idle text and closed icon.
     */
    void updatePlanetButton(boolean active) {
        String text = active ? "正在live" : "开启星球";
        int resId = active ? R.drawable.icon_planet_open : R.drawable.icon_planet_close;
        mPlanetText.setText(text);
        mBtnOpenPlanet.setBackgroundResource(resId);
    }
}
