/*
 * Shows a confirmation dialog for a pending share and takes all its input from the
 * ShareSelectManager singleton. When the view is created, the header shows either the single
 * selected peer or the avatars of the multi-selected peers, and each recipient is collected into
 * mPeerIdList. The body shows a text or link preview, or an image preview, of the ShareMessage. On
 * send, a typed note is stored on the message and the messenger's login and connection are
 * checked. Missing users are then loaded, and each recipient gets the shared content followed by
 * the note. The dismiss-update listener runs when the per-peer stream completes without error.
 */
package com.belvono.starcity.ui.share.dialog;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.model.local.share.PeerInterface;
import com.belvono.starcity.model.local.share.ShareMessage;
import com.belvono.starcity.ui.common.BaseDialogFragment2;
import com.belvono.starcity.ui.share.ShareSelectManager;
import com.belvono.starcity.ui.share.object.ShareObject;
import com.belvono.starcity.util.ImageUrls;
import com.belvono.starcity.util.ui.ToastUtils;

import im.actor.core.AndroidMessenger;
import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.entity.Peer;
import im.actor.core.viewmodel.generics.BooleanValueModel;
import im.actor.runtime.function.Consumer;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class ShareDialogFragment extends BaseDialogFragment2 {

    /**
     * Its wording switches between the single-recipient and multi-recipient forms.
     */
    @BindView(R.id.hint_text)
    TextView hintText;

    @BindView(R.id.peer_avatar)
    SimpleDraweeView peerAvatar;

    @BindView(R.id.peer_name)
    TextView peerName;

    @BindView(R.id.share_text)
    TextView shareText;

    @BindView(R.id.share_photo)
    SimpleDraweeView sharePhoto;

    @BindView(R.id.et_leave_message)
    EditText leaveMessageEditText;

    /**
     * Only one of this layout and multiShareLayout is made visible, as chosen in
     * initHeadPeerInterface.
     */
    @BindView(R.id.single_share_layout)
    LinearLayout singleShareLayout;

    @BindView(R.id.multi_share_layout)
    LinearLayout multiShareLayout;

    /**
     * Read only in the send stream's completion callback, and may be null.
     */
    private OnDismissUpdateListener mDismissUpdateListener;
    private ShareSelectManager mShareSelectManager;

    // 分享的消息，包含对象和留言
    private ShareMessage mShareMessage;

    // 接收分享的peer
    private List<ApiUserOutPeer> mPeerIdList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mShareSelectManager = ShareSelectManager.getInstance();
        // When the manager is not ready the dialog is dismissed before any view is built.
        if (!mShareSelectManager.isReady()) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_share, container, false);
        // Binding has to come before initView, because initView writes to the bound fields.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        initHeadPeerInterface();
        initBodyShareMessage();
    }

    /**
     * 初始化头像顶部
     */
    private void initHeadPeerInterface() {
        // A non-null single-select peer takes priority over any multi-select map.
        PeerInterface singleSelectPeer = mShareSelectManager.getSingleSelectPeer();
        if (singleSelectPeer != null) {
            hintText.setText("发送给：");
            singleShareLayout.setVisibility(View.VISIBLE);
            multiShareLayout.setVisibility(View.GONE);
            // Each recipient is stored as its id plus access salt, which is the form
            // loadMissingUsers takes.
            mPeerIdList.add(new ApiUserOutPeer(singleSelectPeer.getId(), singleSelectPeer.getAccessSalt()));

            String name = singleSelectPeer.getName();
            if (name != null) {
                peerName.setText(name);
            }
            String avatarURL = singleSelectPeer.getAvatarURL();
            bindAvatarView(peerAvatar, avatarURL);
        } else {
            hintText.setText("分别发送给：");
            singleShareLayout.setVisibility(View.GONE);
            multiShareLayout.setVisibility(View.VISIBLE);
            Map<Integer, PeerInterface> peerInterfaceMap = mShareSelectManager.getSelectPeerMap();
            // With no selected peers, mPeerIdList stays empty; send then emits no peers, but
            // completion still calls the dismiss listener.
            if (peerInterfaceMap == null || peerInterfaceMap.isEmpty()) {
                return;
            }
            // Counts the filled avatar slots in multiShareLayout. Peers beyond its children are
            // still recipients but show no avatar, e.g. five peers and three image children give
            // three avatars.
            int avatarIndex = 0;
            for (Map.Entry<Integer, PeerInterface> entry : peerInterfaceMap.entrySet()) {
                PeerInterface peerInterface = entry.getValue();
                if (peerInterface != null) {
                    mPeerIdList.add(new ApiUserOutPeer(peerInterface.getId(), peerInterface.getAccessSalt()));

                    View view = multiShareLayout.getChildAt(avatarIndex);
                    // avatarIndex advances only past a SimpleDraweeView, so a child of another type at
                    // position avatarIndex stops avatars for all later peers.
                    if (view != null && view instanceof SimpleDraweeView) {
                        avatarIndex++;
                        view.setVisibility(View.VISIBLE);
                        String avatarURL = peerInterface.getAvatarURL();
                        bindAvatarView((SimpleDraweeView) view, avatarURL);
                    }
                }
            }
        }
    }

    /**
     * 初始化body分享留言信息
     */
    private void initBodyShareMessage() {
        ShareMessage shareMessage = mShareSelectManager.getShareMessage();
        if (shareMessage != null) {
            mShareMessage = shareMessage;
            ShareObject shareObject = shareMessage.getShareObject();
            if (shareObject != null) {
                // Type 0 with either extra text, or both a title and a link URL, gets a text
                // preview. Every other case goes to the image branch, which changes the views only
                // if the image file exists.
                if (shareObject.getShareType() == 0 &&
                        ( shareObject.getShareExtraText() != null ||
                                (shareObject.getShareTitle() != null && shareObject.getSharedLinkUrl() != null)) ) {
                    shareText.setVisibility(View.VISIBLE);
                    sharePhoto.setVisibility(View.GONE);

                    String extraText = shareObject.getShareExtraText();
                    if (extraText != null) {
                        // 如果有文字描述，优先文字描述
                        shareText.setText(extraText);
                    } else {
                        // 链接消息
                        StringBuilder sb = new StringBuilder("[ 链接 ] ");
                        String shareTitle = shareObject.getShareTitle();
                        if (shareTitle != null) {
                            sb.append(shareTitle);
                        }
                        shareText.setText(sb);
                    }
                } else {
                    String shareImagePath = shareObject.getShareImagePath();
                    // A null or missing path leaves both preview views as the layout set them.
                    if (shareImagePath != null && new File(shareImagePath).exists()) {
                        File shareImageFile = new File(shareImagePath);

                        // Only outWidth and outHeight are used, to size the preview.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = false;
                        BitmapFactory.decodeFile(shareImageFile.getAbsolutePath(), options);

                        int width = options.outWidth;
                        int height = options.outHeight;
                        if (width > 0 && height > 0) {
                            // Float math avoids integer division, e.g. 1080x1920 gives 0.5625. A
                            // non-positive size falls back to that same portrait ratio.
                            sharePhoto.setAspectRatio(1.0f * width / height);
                        } else {
                            sharePhoto.setAspectRatio(0.5625f);
                        }

                        shareText.setVisibility(View.GONE);
                        sharePhoto.setVisibility(View.VISIBLE);

                        sharePhoto.setImageURI(Uri.fromFile(shareImageFile));
                    }
                }
            }
        }
    }

    /**
     * 加载头像
     *
     * @param avatarView SimpleDraweeView
     * @param avatarUrl 头像地址url
     */
    private void bindAvatarView(SimpleDraweeView avatarView, String avatarUrl) {
        // An empty URL leaves the view's current image unchanged.
        if (!TextUtils.isEmpty(avatarUrl)) {
            // The thumbnail is requested at 40dp converted to pixels on both sides, so its size
            // scales with screen density.
            int size = Screen.dp(40);
            String imageUrl = ImageUrls.getThumbnailUrl(avatarUrl, size, size);
            avatarView.setImageURI(Uri.parse(imageUrl));
        }
    }


    /**
     * Cancel only dismisses; send runs onSendClick and leaves the dialog open.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_send:
                onSendClick();
                break;
        }
    }

    private void onSendClick() {
        // A null message means initBodyShareMessage found none, so nothing is sent.
        if (mShareMessage == null) {
            return;
        }

        String leaveMessage = leaveMessageEditText.getText().toString().trim();
        // An empty or whitespace-only note leaves any note already on the message untouched.
        if (!TextUtils.isEmpty(leaveMessage)) {
            mShareMessage.setLeaveMessage(leaveMessage);
        }

        AndroidMessenger messenger = ActorSDKMessenger.messenger();
        if (messenger == null || !messenger.isLoggedIn() || mPeerIdList == null) {
            ToastUtils.showToastAsync(getContext(), "电波消息系统未连接，请稍后重试");
            return;
        }

        // Being logged in is not enough; the global connected flag must also be true, and it fails
        // with the same toast.
        BooleanValueModel isConnectedModel = messenger.getGlobalState().getIsConnected();
        if (isConnectedModel == null || !isConnectedModel.get()) {
            ToastUtils.showToastAsync(getContext(), "电波消息系统未连接，请稍后重试");
            return;
        }

        // Recipients must be loaded into the messenger before their Peer values are built and sent
        // to; on failure a toast shows and nothing is sent.
        messenger.loadMissingUsers(mPeerIdList)
                .then(new Consumer() {
                    @Override
                    public void apply(Object o) {
                        Observable
                                .from(mPeerIdList)
                                .map(new Func1() {
                                    @Override
                                    public Object call(Object o) {
                                        ApiUserOutPeer userOutPeer = (ApiUserOutPeer) o;
                                        // Each uid is mapped to a Peer, and peers are emitted in
                                        // list order.
                                        return Peer.fromUniqueId(userOutPeer.getUid());
                                    }
                                })
                                .compose(RxSchedulers.ioMainTransformer())
                                .subscribe(
                                        new Action1() {
                                            @Override
                                            public void call(Object o) {
                                                // Runs once per recipient, so a success toast
                                                // appears for each peer, e.g. three toasts for three
                                                // recipients.
                                                Peer peer = (Peer) o;
                                                // 发送消息
                                                ShareObject shareObject = mShareMessage.getShareObject();
                                                if (shareObject != null) {
                                                    // Type 0 sends the extra text if present, or
                                                    // otherwise a link message that needs a title and
                                                    // URL. Other types send the image file.
                                                    if (shareObject.getShareType() == 0) {
                                                        String extraText = shareObject.getShareExtraText();
                                                        if (extraText != null) {
                                                            messenger.sendMessage(peer, extraText);
                                                        } else {
                                                            if (shareObject.getShareTitle() == null || shareObject.getSharedLinkUrl() == null) {
                                                                // invalid share object
                                                                ToastUtils.showToastAsync(getContext(), "分享失败，参数错误");
                                                                // Returning here skips the note and the success
                                                                // toast for this peer only; each later peer goes
                                                                // through the same check.
                                                                return;
                                                            }
                                                            messenger.sendLinkMessage(
                                                                    peer,
                                                                    shareObject.getShareTitle(),
                                                                    shareObject.getShareDesc(),
                                                                    shareObject.getShareImageUrl(),
                                                                    shareObject.getSharedLinkUrl()
                                                            );
                                                        }
                                                    } else {
                                                        // invalid path
                                                        String imagePath = shareObject.getShareImagePath();
                                                        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
                                                            ToastUtils.showToastAsync(getContext(), "分享失败，参数错误");
                                                            return;
                                                        }
                                                        messenger.sendPhoto(peer, new File(imagePath).getAbsolutePath());
                                                    }
                                                }

                                                // 发送留言
                                                String leaveMessage = mShareMessage.getLeaveMessage();
                                                // The note goes out as a separate text message after
                                                // the shared content.
                                                if (leaveMessage != null) {
                                                    messenger.sendMessage(peer, leaveMessage);
                                                }

                                                ToastUtils.showToastAsync(getContext(), "已发送");
                                            }
                                        },
                                        new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                // An error ends the stream, so the completion
                                                // callback and dismiss listener do not run.
                                                throwable.printStackTrace();
                                                ToastUtils.showToastAsync(getContext(), "发送失败，请重试");
                                            }
                                        },
                                        new Action0() {
                                            @Override
                                            public void call() {
                                                // Reached after every peer has been emitted without
                                                // error.
                                                if (mDismissUpdateListener != null) {
                                                    mDismissUpdateListener.onUpdate();
                                                }
                                            }
                                        }
                                );
                    }
                })
                .failure(
                        new Consumer() {
                            @Override
                            public void apply(Object o) {
                                ToastUtils.showToastAsync(getContext(), "电波坐标发生故障，请稍后重试");
                            }
                        }
                );
    }

    /**
     * The listener is read when the send stream completes, so it can be set at any time before
     * that.
     */
    public void setOnDismissUpdateListener(OnDismissUpdateListener onDismissUpdateListener) {
        mDismissUpdateListener = onDismissUpdateListener;
    }

    /**
     * Notified after all recipients have been processed without a stream error.
     */
    public interface OnDismissUpdateListener {
        void onUpdate();
    }
}
