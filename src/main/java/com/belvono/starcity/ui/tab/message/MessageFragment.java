/*
 * Runs the message tab: it shows a not-connected banner with status text and the cached user's
 * avatar, and once the messenger reports a login it adds a DialogMenuHandler child fragment into
 * the content container. The connected and connecting flags from the messenger's global state are
 * bound after the view exists and unbound in onDestroyView. Each change to either flag recomputes
 * the status text, and when connected it tries an access-token login if not yet logged in. A
 * successful login re-runs updateConnectionView, which adds the child fragment at most once,
 * tracked by the initialized flag that survives recreation through the saved state. EventBus
 * events drive manual connection checks and avatar refreshes between onCreate and onDestroy.
 */
package com.belvono.starcity.ui.tab.message;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.event.ForceCheckConnectionEvent;
import com.belvono.starcity.model.event.InfoUpdateEvent;
import com.belvono.starcity.model.event.ScrollTopEvent;
import com.belvono.starcity.ui.tab.message.dialog.DialogMenuHandler;
import com.belvono.starcity.util.PushRegistrar;
import com.belvono.starcity.util.router.ActivityRouter;

import im.actor.core.AndroidMessenger;
import im.actor.core.network.NetworkState;
import im.actor.core.viewmodel.GlobalStateVM;
import im.actor.core.viewmodel.generics.BooleanValueModel;
import im.actor.runtime.mvvm.Value;
import im.actor.sdk.controllers.ActorBinder;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.controllers.auth.AuthManager;
import im.actor.sdk.util.ActorSDKMessenger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageFragment extends BaseFragment {
    // Connectivity
    private View notConnectLayout;
    private TextView stateText;
    private SimpleDraweeView avatarView;

    // connectivity check timestamp
    private long lastConnectionCheck;
    /**
     * Time in ms of the last access-token login attempt; it starts at 0, so the first attempt
     * always passes the 15-second gap check.
     */
    private long lastAuthAttempt;
    /**
     * True once the DialogMenuHandler child has been added; while true, updateConnectionView
     * neither adds another child nor shows the not-connected banner again.
     */
    private boolean initialized = false;
    // The connection flags' subscriptions, made with the view and dropped in onDestroyView.
    private final ActorBinder connectionBinder = new ActorBinder();

    public MessageFragment() {
        setUnbindOnPause(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered only in onDestroy, so events can arrive before the
        // first onCreateView, which is why onEvent(InfoUpdateEvent) checks avatarView for null.
        EventBus.getDefault().register(this);
        if (savedInstanceState != null) {
            // Restores whether the child fragment was already added, so a recreated fragment does
            // not add a second one.
            initialized = savedInstanceState.getBoolean("is_inited");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View res = inflater.inflate(R.layout.fragment_tab_message, container, false);

        // Connectivity
        notConnectLayout = res.findViewById(R.id.not_connect_layout);
        notConnectLayout.setOnClickListener(this::onNotConnectClick);
        stateText = (TextView) res.findViewById(R.id.message_state);
        FrameLayout topLayout = (FrameLayout) res.findViewById(R.id.top_layout);
        res.findViewById(R.id.btn_add_friend).setOnClickListener(this::onAddFriendClick);
        avatarView = (SimpleDraweeView) res.findViewById(R.id.user_avatar);
        // No user is cached when signed out; showAvatar then leaves the avatar as it is.
        showAvatar(UserCache.getInstance().getUser());
        avatarView.setOnClickListener(this::onAvatarClick);
        // A static method reference works here because scrolling to the top needs no fragment
        // state, only a posted event.
        topLayout.setOnClickListener(MessageFragment::onScrollTopClick);
        return res;
    }

    /**
     * Not connect click
     *
     * @param v view
     */
    final void onNotConnectClick(View v) {
        // Throttled inside checkConnection, so repeated taps within 15 seconds of the last check
        // do nothing.
        checkConnection();
    }

    /**
     * Add friend click
     *
     * @param v view
     */
    final void onAddFriendClick(@SuppressWarnings("unused") View v) {
        startActivity(ActivityRouter.getMatchSearchIntent(getContext()));
    }

    /** 头像点击 */
    final void onAvatarClick(@SuppressWarnings("unused") View v) {
        getContext().startActivity(ActivityRouter.getMyProfileIntent(getContext()));
    }

    /** 顶栏滚动到顶部点击 */
    static void onScrollTopClick(@SuppressWarnings("unused") View v) {
        EventBus.getDefault().post(new ScrollTopEvent(2));
    }

    private void showAvatar(User user) {
        String avatarUrl = user != null ? user.AvatarURL : null;
        // A null user or a null or empty URL leaves whatever image is already shown.
        if (TextUtils.isEmpty(avatarUrl)) {
            return;
        }
        avatarView.setImageURI(Uri.parse(avatarUrl));
    }

    private void checkConnection() {
        // Checks run at most once per 15 seconds; for example, a tap at 10 000 ms after a check at
        // 0 ms returns early, and because the timestamp is only set when a check goes ahead, the
        // window counts from the last real check.
        long now = System.currentTimeMillis();
        long timeDiff = now - lastConnectionCheck;
        if (timeDiff < 15 * 1000) {
            return;
        }
        lastConnectionCheck = now;
        //check connection
        final AndroidMessenger messenger = ActorSDKMessenger.messenger();
        // Without a messenger nothing is checked, yet the timestamp is already set, so the next
        // try still waits 15 seconds.
        if (messenger != null) {
            Context context = getContext();
            if (context != null) {
                ConnectivityManager manager = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();
                // With no active or connected network no state is reported, but the forced
                // connection check below still runs.
                if (info != null && info.isConnected()) {

                    // Mobile maps to MOBILE; Wi-Fi, WiMAX and Ethernet all map to WI_FI; any other
                    // connected type is reported as UNKNOWN.
                    NetworkState state = NetworkState.UNKNOWN;
                    switch (info.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                            state = NetworkState.MOBILE;
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                        case ConnectivityManager.TYPE_WIMAX:
                        case ConnectivityManager.TYPE_ETHERNET:
                            state = NetworkState.WI_FI;
                            break;
                        default:
                            break;
                    }
                    ActorSDKMessenger.messenger().onNetworkChanged(state);
                }
            }
            messenger.forceConnectionCheck();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both steps touch stateText and notConnectLayout, so they must run after onCreateView has
        // found those views.
        subscribeConnectionState();
        updateConnectionView();
    }

    private void updateConnectionView() {
        // Show content if logged in
        final AndroidMessenger messenger = ActorSDKMessenger.messenger();
        if (messenger != null) {
            // Logged in: hide the banner and add the child fragment once; commitAllowingStateLoss
            // lets the add go through even after state has been saved, as can happen when the
            // login callback calls this method.
            if (messenger.isLoggedIn()) {
                notConnectLayout.setVisibility(View.GONE);
                if (!initialized) {
                    initialized = true;
                    getChildFragmentManager().beginTransaction()
                            .add(R.id.content, new DialogMenuHandler())
                            .commitAllowingStateLoss();
                }
            }
        }
        // Reached with no messenger, when not logged in, or after the add above; once initialized
        // is true this never runs, so a later logout does not bring the banner back here.
        if(!initialized) {
            notConnectLayout.setVisibility(View.VISIBLE);
            stateText.setText(R.string.tab_message_not_connect);
        }
    }

    @SuppressWarnings("unchecked")
    private void subscribeConnectionState() {
        final AndroidMessenger messenger = ActorSDKMessenger.messenger();
        if (messenger != null) {
            final GlobalStateVM globalState = messenger.getGlobalState();
            final BooleanValueModel isConnected = globalState.getIsConnected();
            if (isConnected != null) {
                connectionBinder.bind(isConnected, (goingNullValue, notifyingValue) -> onConnectedChanged(globalState, goingNullValue, notifyingValue));
            }
            final BooleanValueModel isConnecting = globalState.getIsConnecting();
            if (isConnecting != null) {
                connectionBinder.bind(isConnecting, (goingNullValue, notifyingValue) -> onConnectingChanged(globalState, goingNullValue, notifyingValue));
            }
        }
    }

    /**
     * Called when the connecting flag changes: goingNullValue carries the new connecting value,
     * and the connected value is read from its own model, counting as false when that model is
     * absent.
     */
    final void onConnectingChanged(GlobalStateVM globalState, Boolean goingNullValue, Value notifyingValue) {
        BooleanValueModel connectedValueModel = globalState.getIsConnected();
        boolean isConnecting = goingNullValue.booleanValue();
        boolean isConnected = connectedValueModel != null && connectedValueModel.get().booleanValue();
        // Update connection state
        updateConnectionState(isConnected, isConnecting);

    }

    /**
     * Mirror of onConnectingChanged: here goingNullValue is the new connected value and connecting
     * is read from its model.
     */
    final void onConnectedChanged(GlobalStateVM globalState, Boolean goingNullValue, Value notifyingValue) {
        BooleanValueModel connectingValueModel = globalState.getIsConnecting();
        boolean isConnected = goingNullValue.booleanValue();
        boolean isConnecting = connectingValueModel != null && connectingValueModel.get().booleanValue();
        // Update connection state
        updateConnectionState(isConnected, isConnecting);
    }

    /**
     * Connected wins over connecting: connected=true with connecting=true shows the tab_message
     * text and triggers a login attempt; only both false shows the not-connected text.
     */
    public void updateConnectionState(boolean isConnected, boolean isConnecting) {
        if (isConnected) {
            authenticateIfNeeded();
            stateText.setText(R.string.tab_message);
        } else if (isConnecting) {
            stateText.setText(R.string.tab_message_connecting);
        } else {
            stateText.setText(R.string.tab_message_not_connect);
        }
    }

    /**
     * Attempts an access-token login only when not logged in, at most once per 15 seconds, and
     * only if the cached user has an access token.
     */
    private void authenticateIfNeeded() {
        AndroidMessenger messenger = ActorSDKMessenger.messenger();
        if (messenger == null) {
            return;
        }
        if (!messenger.isLoggedIn()) {
            long now = System.currentTimeMillis();
            long timeDiff = now - lastAuthAttempt;
            // Strictly greater, so an attempt exactly 15 000 ms after the previous one still
            // waits.
            if (timeDiff > 15 * 1000) {
                lastAuthAttempt = now;
                User user = UserCache.getInstance().getUser();
                if (user != null && user.AccessToken != null) {
                    AuthManager.startAccessTokenAuth(messenger.doStartAccessTokenAuth(user.AccessToken), new AuthManager.IMAuthCallback() {
                        @Override
                        public void onSuccess() {
                            try {
                                // The callback can arrive after the fragment has left its
                                // activity, so it checks getActivity first; push registration and
                                // the view refresh then run, with any error printed instead of
                                // thrown.
                                if (getActivity() != null) {
                                    PushRegistrar.getInstance().registerIfPending(getActivity());
                                    updateConnectionView();
                                }
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(boolean isValidationFailure) {

                        }
                    });
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Uses the same key read back in onCreate.
        bundle.putBoolean("is_inited", initialized);
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // Before onCreateView there is no view, so only the super call takes effect.
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe
    public void onEvent(ForceCheckConnectionEvent event) {
        // Goes through the same 15-second throttle as a tap on the banner.
        this.checkConnection();
    }

    /**
     * User info update
     *
     * @param event info update event
     */
    @Subscribe
    public void onEvent(InfoUpdateEvent event) {
        if (event != null && event.userInfo != null && avatarView != null) {
            showAvatar(event.userInfo);
        }
    }

    @Override
    public void onDestroyView() {
        // Dropping the bindings here stops flag changes from writing to the views of a destroyed
        // layout; onViewCreated binds again for the next view.
        connectionBinder.unbindAll();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
