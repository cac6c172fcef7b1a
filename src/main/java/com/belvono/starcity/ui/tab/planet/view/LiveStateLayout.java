/*
 * Compact entry view for planet live activity, made of an avatar, a title, a description line and
 * a badge count. It starts in a default state with a bundled avatar and fixed title, and returns
 * to it on every tap. A tap also opens the screen from ActivityRouter.getLiveStateIntent.
 * refreshLiveState always requests the live state list, while refreshLiveStateIfStale skips the
 * request when a successful load happened within the last three minutes. Both feed a successful
 * response into updateLiveDisplay, which shows the capped count and the first live anchor's avatar
 * and name.
 */
package com.belvono.starcity.ui.tab.planet.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.AppPreferences;
import com.belvono.starcity.model.Planet;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.LiveStateRequest;
import com.belvono.starcity.model.response.LiveStateResponse;
import com.belvono.starcity.util.router.ActivityRouter;

import java.util.List;

import rx.functions.Action1;

public class LiveStateLayout extends FrameLayout {

    @BindView(R.id.state_user_avatar) SimpleDraweeView mStateUserAvatar;
    @BindView(R.id.state_title) TextView mStateTitle;
    @BindView(R.id.state_desc) TextView mStateDesc;
    @BindView(R.id.live_count) TextView mLiveCount;

    /**
     * Time of the last successful load in milliseconds. Only successful responses set it, so
     * failed or unsuccessful requests do not start the pause. Zero means never loaded, which lets
     * the first stale check pass.
     */
    private long lastLoadTime = 0;

    public LiveStateLayout(@NonNull Context context) {
        this(context, null);
    }

    public LiveStateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveStateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_live_state_layout, this);
        // Binding must follow the inflate so the annotated views exist. It must also come before
        // showDefaultState, which writes to them.
        ButterKnife.bind(this);
        showDefaultState();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onLayoutClick(context, view);
            }
        });
    }

    private void onLayoutClick(Context context, View view) {
        // The badge and anchor details are cleared before leaving, so the view shows the default
        // entry on return until the next refresh.
        showDefaultState();
        Intent intent = ActivityRouter.getLiveStateIntent(context);
        context.startActivity(intent);
    }

    private void showDefaultState() {
        mStateUserAvatar.setImageURI("res:///" + R.drawable.ic_live_state_default);
        mStateTitle.setText(" 星球动态");
        mStateDesc.setVisibility(GONE);
        mLiveCount.setVisibility(GONE);
    }

    public void refreshLiveStateIfStale() {
        // 3分钟内如果已经加载过数据，不重复加载
        final long currentTimeMillis = System.currentTimeMillis();
        // Worked example: after a load at t=1,000,000 ms, a call at 1,150,000 (150 s later)
        // returns here, while one at 1,200,000 (200 s later) goes on to request.
        if (currentTimeMillis - lastLoadTime <= 180000) {
            return;
        }
        int gender = AppPreferences.getInstance().getLiveStateTime();
        ApiClient.getService().getLiveStateList(new LiveStateRequest(gender, 0))
                .compose(RxSchedulers.<LiveStateResponse>ioMainTransformer())
                .subscribe(
                        new Action1<LiveStateResponse>() {
                            @Override
                            public void call(LiveStateResponse liveStateResponse) {
                                // Passes the time captured before the request, so the pause is
                                // measured from when the request began rather than when the reply
                                // arrived.
                                onLiveStateLoaded(currentTimeMillis, liveStateResponse);
                            }
                        },
                        new SafeErrorAction(
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        onLoadError(throwable);
                                    }
                                }
                        )
                );
    }

    private void onLiveStateLoaded(long loadTime, LiveStateResponse response) {
        // A null or unsuccessful response leaves the display and lastLoadTime unchanged.
        if (response == null || !response.isSuccessful()) {
            return;
        }
        lastLoadTime = loadTime;
        int count = response.getDiffCount();
        List<Planet> planets = response.getPlanets();
        updateLiveDisplay(count, planets);
    }

    static void onLoadError(Throwable throwable) {

    }

    public void refreshLiveState() {
        int gender = AppPreferences.getInstance().getLiveStateTime();
        ApiClient.getService().getLiveStateList(new LiveStateRequest(gender, 0))
                .compose(RxSchedulers.<LiveStateResponse>ioMainTransformer())
                .subscribe(
                        new Action1<LiveStateResponse>() {
                            @Override
                            public void call(LiveStateResponse liveStateResponse) {
                                onLiveStateRefreshed(liveStateResponse);
                            }
                        },
                        new SafeErrorAction(
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        onRefreshError(throwable);
                                    }
                                }
                        )
                );
    }

    private void onLiveStateRefreshed(LiveStateResponse response) {
        if (response == null || !response.isSuccessful()) {
            return;
        }
        // Unlike the stale-checked path, this records the arrival time, so the three-minute pause
        // runs from the reply.
        lastLoadTime = System.currentTimeMillis();
        int count = response.getDiffCount();
        List<Planet> planets = response.getPlanets();
        updateLiveDisplay(count, planets);
    }

    static void onRefreshError(Throwable throwable) {

    }

    private void updateLiveDisplay(int count, List<Planet> planets) {
        // A zero or negative count leaves the view as it is; nothing reverts to the default state
        // here.
        if (count > 0) {
            if (count > 99) {
                // Caps the badge at two digits; for example, a count of 150 is shown as 99.
                count = 99;
            }
            mLiveCount.setText(String.valueOf(count));
            mLiveCount.setVisibility(VISIBLE);

            // Only the first living planet with anchor info is used. An empty avatar or name
            // leaves the earlier image or title in place, and the loop stops there even if either
            // was empty.
            for (Planet planet : planets) {
                if (planet.isLiving()) {
                    User user = planet.getAnchorInfo();
                    if (user != null) {
                        String avatar = user.getAvatarURL();
                        if (!TextUtils.isEmpty(avatar)) {
                            mStateUserAvatar.setImageURI(Uri.parse(avatar));
                        }

                        if (!TextUtils.isEmpty(user.getName())) {
                            mStateTitle.setText(user.getName());
                        }

                        // Only the visibility of the description changes here; its text is not set
                        // anywhere in this class.
                        mStateDesc.setVisibility(VISIBLE);
                        break;
                    }
                }
            }
        }
    }
}
