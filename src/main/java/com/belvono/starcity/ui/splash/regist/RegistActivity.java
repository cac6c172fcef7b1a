/*
 * Holds the single UserRegisterRequest that every wizard step fills, along with the resend
 * countdown and the avatar from an open-id account. jump moves between steps. It hides the current
 * fragment, then shows or adds the next one by tag and puts the move on the back stack. Results
 * from pickers come back through onNewIntent and go to the step named by each extra's tag. The
 * countdown and setBirthTime also find their step by tag, so a step that isn't added is simply
 * skipped.
 */
package com.belvono.starcity.ui.splash.regist;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.model.local.location.LocalCoordinate;
import com.belvono.starcity.model.request.UserRegisterRequest;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.splash.regist.fragment.AvatorFragment;
import com.belvono.starcity.ui.splash.regist.fragment.BasicInfoFragment;
import com.belvono.starcity.ui.splash.regist.fragment.RegistFragment;
import com.belvono.starcity.ui.splash.regist.fragment.TimePickerFragment;
import com.belvono.starcity.ui.splash.regist.fragment.VerifyCodeFragment;
import com.belvono.starcity.util.DeviceInfoUtils;
import com.belvono.starcity.util.router.IntentKeys;
import com.belvono.starcity.util.router.RouterInterface;

/**
 * The registration wizard: phone number, verify code, avatar and name, basic info (with the birth
 * time picker). Each step is a fragment named by its tag; the request being built lives here.
 * An open-id registration (WeChat, Weibo, QQ) starts with the account's id, name and avatar.
 */
public class RegistActivity extends MyBaseActivity implements IntentKeys {

    /**
     * The countdown lasts 60 000 ms and ticks once a second.
     */
    private static final long COUNT_DOWN_MILLIS = 60 * 1000;

    /**
     * Shared state: the step fragments read and fill this request through the activity.
     */
    public UserRegisterRequest registerRequest;
    /**
     * The avatar URL from an open-id account, or null for a plain phone registration.
     */
    public String tempAvatarUrl;
    /**
     * True from startCountDownTime until onFinish runs.
     */
    public boolean isCountDownTicking;

    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);

        // Built with the device id before any open-id details are added.
        registerRequest = new UserRegisterRequest(DeviceInfoUtils.getDeviceId(this));
        Intent intent = getIntent();
        String authId = intent.getStringExtra(AUTH_ID);
        String authName = intent.getStringExtra(AUTH_NAME);
        // A missing type reads as 0; any value other than the three open-id types leaves the
        // request without an open-id.
        switch (intent.getIntExtra(REGIST_TYPE, 0)) {
            case RouterInterface.REGIST_WECHAT:
                registerRequest.setWeChatInfo(authId, authName);
                break;
            case RouterInterface.REGIST_WEIBO:
                registerRequest.setWeiboInfo(authId, authName);
                break;
            case RouterInterface.REGIST_QQ:
                registerRequest.setQQInfo(authId, authName);
                break;
            default:
                break;
        }
        tempAvatarUrl = intent.getStringExtra(AUTH_AVATAR_URL);

        // The first step is added only on a first creation; after recreation the FragmentManager
        // restores the steps itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.regist_container, new RegistFragment(), "regist")
                    .commit();
        }
    }

    /**
     * Shows the step of the tag above the step it is called from; Back returns to that step.
     */
    public void jump(String tag, Fragment from) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment next = manager.findFragmentByTag(tag);
        // An existing step is reused so its input survives; an unknown tag adds nothing and the
        // call returns.
        if (next == null) {
            next = createStep(tag);
        }
        if (next == null) {
            return;
        }
        android.support.v4.app.FragmentTransaction transaction = manager.beginTransaction();
        if (from != null) {
            transaction.hide(from);
        }
        // A step that is already added is only shown again; adding it a second time under the same
        // tag would create a duplicate.
        if (next.isAdded()) {
            transaction.show(next);
        } else {
            transaction.add(R.id.regist_container, next, tag);
        }
        // The back-stack entry is named after the tag; commitAllowingStateLoss does not throw when
        // called after state is saved, but such a transaction can be lost on restore.
        transaction.addToBackStack(tag).commitAllowingStateLoss();
    }

    private Fragment createStep(String tag) {
        switch (tag) {
            case "regist":
                return new RegistFragment();
            case "verify_code":
                return new VerifyCodeFragment();
            case "avator":
                return new AvatorFragment();
            case "basic_info":
                return new BasicInfoFragment();
            case "time_picker":
                return new TimePickerFragment();
            default:
                return null;
        }
    }

    public void setCountryCodeAndNumber(String countryCode, String phoneNumber) {
        registerRequest.setPhoneNumber(countryCode, phoneNumber);
    }

    /**
     * Starts the 60 s wait before another verify code may be asked for.
     */
    public void startCountDownTime() {
        // Cancelling the old timer keeps at most one countdown running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        isCountDownTicking = true;
        countDownTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The step is looked up on every tick because it may have been removed in the
                // meantime; when it is absent the tick is dropped.
                VerifyCodeFragment fragment = findStep("verify_code", VerifyCodeFragment.class);
                if (fragment != null) {
                    // The whole seconds left are shown, for example 59 999 ms / 1000 = 59.
                    fragment.showCountdown(millisUntilFinished / 1000);
                }
            }

            @Override
            public void onFinish() {
                isCountDownTicking = false;
                VerifyCodeFragment fragment = findStep("verify_code", VerifyCodeFragment.class);
                if (fragment != null) {
                    fragment.onCountdownFinished();
                }
            }
        }.start();
    }

    public void setBirthTime(int hour, int minute) {
        BasicInfoFragment fragment = findStep("basic_info", BasicInfoFragment.class);
        if (fragment != null) {
            fragment.setBirthTime(hour, minute);
        }
    }

    private <T extends Fragment> T findStep(String tag, Class<T> type) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null both when no fragment has the tag and when its type does not match.
        return type.isInstance(fragment) ? type.cast(fragment) : null;
    }

    /**
     * The pickers answer with a new intent: the country code, the cropped avatar, or a place.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each extra is checked on its own, so one intent may update the country code, the avatar
        // and the places together.
        String code = intent.getStringExtra(COUNTRY_CODE);
        if (!TextUtils.isEmpty(code)) {
            RegistFragment fragment = findStep("regist", RegistFragment.class);
            if (fragment != null) {
                fragment.setCountryCode(code);
            }
        }
        String cropPath = intent.getStringExtra(IMAGE_CROP_RESULT);
        if (!TextUtils.isEmpty(cropPath)) {
            AvatorFragment fragment = findStep("avator", AvatorFragment.class);
            if (fragment != null) {
                fragment.showAvatar(cropPath);
            }
        }
        String birthArea = intent.getStringExtra(BIRTH_AREA);
        String liveArea = intent.getStringExtra(LIVE_AREA);
        // The place extras are read only when the basic-info step exists; otherwise they are
        // dropped.
        BasicInfoFragment basicInfo = findStep("basic_info", BasicInfoFragment.class);
        if (basicInfo != null) {
            if (!TextUtils.isEmpty(birthArea)) {
                // The place arrives as JSON text and is parsed into a LocalCoordinate.
                basicInfo.setBirthPlace(new Gson().fromJson(birthArea, LocalCoordinate.class));
            }
            if (!TextUtils.isEmpty(liveArea)) {
                basicInfo.setLivePlace(new Gson().fromJson(liveArea, LocalCoordinate.class));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so no tick or finish reaches the fragments after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
