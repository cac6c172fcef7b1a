/*
 * Shows the chat screen's top bar: the peer's name as the title, a typing indicator, the unread
 * message count, and buttons for back, profile and synastry. The peer travels as a long in the
 * fragment arguments and is rebuilt in onCreate, which must run before onCreateView and onResume
 * read it. onCreateView inflates the bar and subscribes to the app's dialog counter, whose changes
 * reach updateUnreadCount through onChanged; onDestroyView unsubscribes. Each onResume binds the
 * title and typing state again, using user data for private peers and group data for groups.
 */
package com.belvono.starcity.ui.tab.message.chat.bar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvono.starcity.MyApplication;
import com.belvono.starcity.R;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.im.ChatCodes;
import com.belvono.starcity.model.User;
import com.belvono.starcity.ui.web.config.UrlConstants;
import com.belvono.starcity.util.analytics.StatisticsHelper;
import com.belvono.starcity.util.router.ActivityRouter;

import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.core.viewmodel.generics.IntValueModel;
import im.actor.core.viewmodel.generics.StringValueModel;
import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueChangedListener;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.controllers.conversation.view.TypingDrawable;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.IMUserInfo;
import im.actor.sdk.util.IMUserUpdateContext;
import im.actor.sdk.view.TintDrawable;

import java.util.Locale;

/**
 * Implements ValueChangedListener so that it can subscribe itself directly to the dialog counter.
 */
public class ChatBarFragment extends BaseFragment implements ChatCodes, ValueChangedListener {

    public static final int MAX_PEER_COUNT = 5;
    protected Peer peer;
    protected View rootView;

    protected TextView typingText;
    protected View typingContainer;
    protected ImageView typingImage;

    private IMUserUpdateContext userContext;

    // 消息条数
    private TextView unreadCountView;

    @Override
    public void onChanged(Object val, Value valueModel) {
        // The counter is an IntValueModel, so the value is cast to Integer before the label is
        // updated.
        updateUnreadCount((Integer) val, valueModel);
    }

    public static ChatBarFragment newInstance(Peer peer) {
        return new ChatBarFragment(peer);
    }

    public ChatBarFragment() {
        // Set in the no-arg constructor, so both the framework's re-creation path and the Peer
        // constructor (through this()) get this setting.
        setUnbindOnPause(true);
    }

    @SuppressLint("ValidFragment")
    public ChatBarFragment(Peer peer) {
        this();
        Bundle bundle = new Bundle();
        // Only the peer's unique id is stored in the arguments. It survives fragment re-creation
        // and is turned back into a Peer by Peer.fromUniqueId in onCreate.
        bundle.putLong("peer", peer.getUnuqueId());
        setArguments(bundle);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // peer is null until this line runs, so every later callback that reads peer depends on
        // onCreate having run first.
        this.peer = Peer.fromUniqueId(getArguments().getLong("peer"));
    }

    private TextView titleView;

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        this.rootView = inflater.inflate(R.layout.bar_conversation, container, false);

        // Goes through the activity's back handling, not finish(), so whatever the activity does
        // on back still applies.
        rootView.findViewById(R.id.home).setOnClickListener(this::onBackClick);

        titleView = (TextView) rootView.findViewById(R.id.title);

        unreadCountView = (TextView) rootView.findViewById(R.id.extra_un_read_count);
        // If the application has no dialog counter, the unread label is never filled from this
        // fragment.
        IntValueModel dialogCounter = MyApplication.getInstance().getDialogCounter();
        if (dialogCounter != null) {
            // 未读消息条数
            dialogCounter.subscribe(this);
        }

        // Both buttons are shown and wired only when the peer id is at least
        // ChatCodes.MIN_USER_ID. Smaller ids get them GONE, so they take no space in the bar.
        View mBtnUserProfile = rootView.findViewById(R.id.btn_user);
        View mBtnSynastry = rootView.findViewById(R.id.btn_synastry);

        // 用户信息
        if (peer.getPeerId() >= ChatCodes.MIN_USER_ID) {
            mBtnUserProfile.setVisibility(View.VISIBLE);
            mBtnSynastry.setVisibility(View.VISIBLE);
            // 合盘
            mBtnSynastry.setOnClickListener(this::onSynastryClick);
            mBtnUserProfile.setOnClickListener(this::onProfileClick);
        } else {
            mBtnUserProfile.setVisibility(View.GONE);
            mBtnSynastry.setVisibility(View.GONE);
        }

        typingImage = (ImageView) rootView.findViewById(R.id.typingImage);
        // 设置绘制
        typingImage.setImageDrawable(new TypingDrawable());
        typingText = (TextView) rootView.findViewById(R.id.typing);

        // 正在输入
        typingContainer = rootView.findViewById(R.id.typingContainer);
        // INVISIBLE keeps the typing row's space in the layout. It starts hidden until a typing
        // binding in onResume changes it.
        typingContainer.setVisibility(View.INVISIBLE);

        return rootView;
    }

    final void onBackClick(View v) {
        Activity activity = getActivity();
        // getActivity() is null once the fragment is detached, and a late click then does nothing.
        if (activity != null) activity.onBackPressed();
    }

    /**
     * 合盘
     */
    final void onSynastryClick(View v) {
        openSynastry();
    }

    /**
     * 点击用户信息按钮
     */
    private void onProfileClick(View v) {
        Intent intent;
        // A locally cached IMUserInfo decides which profile screen opens: the chat profile when
        // one exists, the user profile otherwise. A null intent from the router starts nothing.
        IMUserInfo userInfo = IMUserUpdateContext.getInstance().get(peer.getPeerId());
        // 本地有该用户信息时打开聊天资料页, 否则打开用户资料页
        if (userInfo != null) {
            intent = ActivityRouter.getChatProfileIntent(getContext(), peer.getPeerId());
        } else {
            intent = ActivityRouter.getUserProfileIntent(getContext(), peer.getPeerId());
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        IntValueModel dialogCounter = MyApplication.getInstance().getDialogCounter();
        if (dialogCounter != null) {
            // Mirrors the subscribe in onCreateView, so the counter stops calling into a fragment
            // whose views are gone.
            dialogCounter.unsubscribe(this);
        }
        super.onDestroyView();
    }

    /**
     * 参与合盘
     */
    public void openSynastry() {
        User authUser = UserCache.getInstance().getUser();
        // Stops before tracking or navigation if there is no signed-in user, no peer, or a peer id
        // of -1.
        if (authUser == null || peer == null || peer.getPeerId() == -1) {
            return;
        }
        // 埋点
        StatisticsHelper.trackEvent(getContext(), "counter_im_synastry_msg");
        // Locale.CHINA fixes the %d formatting instead of following the device locale. For
        // example, user 12 and peer 34 give SITE_BASE_URL followed by "synastry/12/34".
        String url = String.format(Locale.CHINA, "%ssynastry/%d/%d", UrlConstants.SITE_BASE_URL,
                authUser.Id, peer.getPeerId());
        Intent intent = ActivityRouter.getArticleIntent(getContext(), url);
        getContext().startActivity(intent);
    }


    @Override
    public void onResume() {
        super.onResume();

        // The same id is read as a user id for private peers and as a group id for group peers.
        int uid = peer.getPeerId();

        // 绑定标题
        if (peer.getPeerType() == PeerType.PRIVATE) {
            // 用户信息
            StringValueModel nameCache = null;
            if (userContext == null) {
                userContext = IMUserUpdateContext.getInstance();
            }
            // The cached local name is preferred. It is wrapped in a new StringValueModel so that
            // bind() can treat it the same way as the messenger's name model.
            IMUserInfo userInfo = userContext.get(uid);
            // 优先取本地缓存的用户信息
            if (userInfo != null) {
                // 注意key值
                nameCache = new StringValueModel("user." + uid + ".name", userInfo.name);
            }

            // The UserVM is fetched even when the cached name wins, because typing is bound
            // through its id.
            UserVM userVM = ActorSDKMessenger.users().get(uid);
            // 缓存没有时读取 im 的
            final StringValueModel nameModel = (nameCache == null) ? userVM.getName() :
                    nameCache;
            bind(titleView, nameModel);
            // 正在输入状态
            bindPrivateTyping(typingText, typingContainer, titleView,
                    ActorSDKMessenger.messenger().getTyping(userVM
                            .getId
                                    ()));
        } else if (peer.getPeerType() == PeerType.GROUP) {
            // Titles for group peers come from the group's name model in the messenger.
            final GroupVM g = ActorSDKMessenger.groups().get(uid);
            bind(titleView, g.getName());

            // Channels get a white-tinted megaphone on the left of the title. All other group
            // types have their compound drawables set to null.
            if (g.getGroupType() == GroupType.CHANNEL) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(
                        new TintDrawable(getResources().getDrawable(R.drawable.ic_megaphone_18dp_black), Color.WHITE),
                        null, null, null);
            } else {
                titleView.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null, null);
            }
            // Only GROUP-type groups bind typing. Channels leave the typing row as onCreateView
            // set it.
            if (g.getGroupType() == GroupType.GROUP) {
                // 在输入状态
                bindGroupTyping(typingText, typingContainer, titleView,
                        ActorSDKMessenger.messenger().getGroupTyping(g.getId()));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // 自己不加主菜单
        if (UserCache.getInstance().isCurrentUser(peer.getPeerId())) {
            // For the signed-in user's own chat this returns after super, so chat_menu_new is not
            // inflated and the menu is not cleared.
            return;
        }

        // The menu is cleared before inflating, so items added earlier by super or the host
        // activity do not appear alongside chat_menu_new.
        menu.clear();
        inflater.inflate(R.menu.chat_menu_new, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Handles both the home item and the profile item here, then still returns the
            // superclass result rather than reporting the item as consumed.
            getActivity().finish();
        } else if (id == R.id.menu_profile) {
            Intent intent = ActivityRouter.getUserProfileIntent(getContext(), peer.getPeerId());
            if (intent != null) {
                getContext().startActivity(intent);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void startCall(boolean isVideo) {
        execute(peer.getPeerType() == PeerType.PRIVATE ? (isVideo ? ActorSDKMessenger.messenger().doVideoCall(peer
                .getPeerId()) : ActorSDKMessenger.messenger().doCall(peer.getPeerId())) : ActorSDKMessenger.messenger()
                .doGroupCall(peer.getPeerId()), R.string.progress_common);
    }

    /**
     * 未读消息条数
     *
     * @param val        未读消息
     * @param valueModel 会话
     */
    public void updateUnreadCount(Integer val, Value<Integer> valueModel) {
        // Skipped while the view is not yet inflated. A positive count fills the label, for
        // example 3 gives the format with 3. Zero or less empties it.
        if (unreadCountView != null) {
            if (val > 0) {
                unreadCountView.setText(String.format(Locale.CHINA, "消息(%d)", val));
            } else {
                unreadCountView.setText("");
            }
        }
    }
}
