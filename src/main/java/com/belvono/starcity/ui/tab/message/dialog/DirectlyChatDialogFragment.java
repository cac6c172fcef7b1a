/*
 * Offers two actions for another user: pay a fixed gift price to chat without a friend request, or
 * follow them. The user arrives as JSON in the arguments, is rebuilt in onCreate, and drives the
 * texts set in onCreateView. The paid path first checks the local coin balance, then sends one
 * bankForceFlirt request at a time. On success it records the new bill and chat-window info and
 * hands the user to a UserActionListener, found on the host activity or else on the parent
 * fragment. Server codes 2 and 3 open a black-list tip or a recharge dialog instead.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.CoinAccountManager;
import com.belvono.starcity.cache.UserRelationManager;
import com.belvono.starcity.model.DCRecord;
import com.belvono.starcity.model.DcInfo;
import com.belvono.starcity.model.InCoinBill;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.ToUserIdRequest;
import com.belvono.starcity.model.response.ForceFlirtResponse;
import com.belvono.starcity.ui.common.BaseDialogFragment;
import com.belvono.starcity.util.GenderUtils;
import com.belvono.starcity.util.ui.DialogHelper;
import com.belvono.starcity.util.ui.ToastUtils;

import im.actor.sdk.util.ActorSDKMessenger;

import java.util.Locale;

public class DirectlyChatDialogFragment extends BaseDialogFragment {

    /**
     * Null when the arguments hold no user string. In that case updateTexts leaves the layout's
     * default texts.
     */
    protected User user;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.text_dc)
    TextView dcText;
    @BindView(R.id.text_follow)
    TextView followText;

    /**
     * Gift price shown in the description. The balance check multiplies it by 100, so 20 is
     * checked as 2000.
     */
    private static final int coinPrice = 20;

    /**
     * True while a bankForceFlirt call is in flight, so extra taps on the gift button send no
     * second request. Both the reply handler and the error handler clear it.
     */
    private boolean requesting;

    public static DirectlyChatDialogFragment newInstance(User user) {
        DirectlyChatDialogFragment fragment = new DirectlyChatDialogFragment();

        Bundle bundle = new Bundle();
        // The user travels as JSON so the fragment can be rebuilt from its arguments. onCreate
        // parses the same "user_info" key.
        bundle.putString("user_info", new Gson().toJson(user));
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        String userString = args.getString("user_info");
        if (!TextUtils.isEmpty(userString)) {
            user = new Gson().fromJson(userString, User.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dialog_chat, container, false);
        ButterKnife.bind(this, rootView);

        updateTexts();

        return rootView;
    }

    private void updateTexts() {
        if (user == null) {
            return;
        }
        String pronoun = GenderUtils.getPronoun(user.Gender);
        String content = String.format(Locale.CHINA, "送%s见面礼(%d波波币)，\n可跳过好友申请，直接聊天。\n有效时间为24h", pronoun, coinPrice);
        SpannableString spannableString = new SpannableString(content);
        // With a one-character pronoun, indices 0 to 5 hold 送, the pronoun, 见面礼 and "(". That puts
        // 6 to 11 (end exclusive) on "20波波币". A pronoun of any other length shifts which
        // characters get coloured.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1E9B")), 6, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        desc.setText(spannableString);

        // An empty pronoun keeps the layout's default button labels rather than producing bare
        // labels such as 送礼物.
        if (!TextUtils.isEmpty(pronoun)) {
            dcText.setText(String.format(Locale.CHINA, "送%s礼物", pronoun));
            followText.setText(String.format(Locale.CHINA, "喜欢%s", pronoun));
        }
    }

    @OnClick({R.id.touch_layout, R.id.btn_follow, R.id.btn_dc})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dc:
                sendDirectlyChat();
                break;
            case R.id.btn_follow:
                onFollowClick();
                break;
            default:
                dismiss();
                break;
        }
    }

    /**
     * Looks for a listener on the activity first and falls back to the parent fragment. The dialog
     * is dismissed even when neither one implements UserActionListener.
     */
    private void onFollowClick() {
        Activity activity = getActivity();
        if (activity != null && activity instanceof UserActionListener) {
            UserActionListener listener = (UserActionListener) activity;
            listener.followUser();
        } else {
            Fragment fragment = getParentFragment();
            if (fragment != null && fragment instanceof UserActionListener) {
                UserActionListener listener = (UserActionListener) fragment;
                listener.followUser();
            }
        }

        dismiss();
    }

    private void sendDirectlyChat() {
        CoinAccountManager manager = CoinAccountManager.getInstance();
        // A low local balance opens the recharge dialog without contacting the server. A server
        // reply with code 3 leads to the same dialog.
        if (!manager.hasEnoughInCoin(coinPrice * 100)) {
            DialogHelper.showRechargeDialog(getContext());
            return;
        }

        if (!requesting) {
            requesting = true;
            ApiClient.getService().bankForceFlirt(new ToUserIdRequest(user.Id))
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(response -> onFlirtResponse(manager, response),
                            new SafeErrorAction(this::onRequestError));
        }
    }

    /**
     * Code 0 applies the bill and the chat record, opens the chat and closes the dialog. Code 2
     * shows the black-list tip as a child dialog, and code 3 opens recharge. Any other code shows
     * a toast from getErrorMessage.
     */
    final void onFlirtResponse(CoinAccountManager manager, ForceFlirtResponse response) {
        final int errorCode = response.ErrorCode;
        if (errorCode == 0) {
            // update inCoinBill in accountManager
            try {
                InCoinBill inCoinBill = response.getSincoinBill();
                if (inCoinBill != null) {
                    manager.onInCoinBill(inCoinBill);
                }

                DCRecord record = response.getDCRecord();
                if (record != null) {
                    int targetId = record.getUserID();
                    String expireTime = record.getExpireTime();
                    // Stores the new chat window on this fragment's user copy, so chatWithUser
                    // receives it. It is also mirrored in UserRelationManager under the record's
                    // user id.
                    user.DCInfo = new DcInfo(expireTime, targetId, ActorSDKMessenger.myUid());
                    UserRelationManager.getInstance().updateDcInfo(targetId, expireTime, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Activity activity = getActivity();
            if (activity != null && activity instanceof UserActionListener) {
                UserActionListener listener = (UserActionListener) activity;
                listener.chatWithUser(user);
            } else {
                Fragment fragment = getParentFragment();
                if (fragment != null && fragment instanceof UserActionListener) {
                    UserActionListener listener = (UserActionListener) fragment;
                    listener.chatWithUser(user);
                }
            }

            dismiss();

        } else if (errorCode == 2) {
            BlackListTipDialogFragment dialog = new BlackListTipDialogFragment();
            // commitAllowingStateLoss lets the tip appear even after the host has saved its state.
            // The cost is that the transaction may be lost when the host is restored.
            getChildFragmentManager().beginTransaction().add(dialog, null).commitAllowingStateLoss();
        } else if (errorCode == 3) {
            DialogHelper.showRechargeDialog(getContext());
        } else {
            ToastUtils.showSingleToast(getContext(), getErrorMessage(errorCode));
        }

        // Reset after any reply is handled, so a later tap can retry, for example after
        // recharging.
        requesting = false;
    }

    /**
     * Only clears the in-flight flag and logs. No toast is shown and the dialog stays open.
     */
    private void onRequestError(Throwable throwable) {
        requesting = false;
        throwable.printStackTrace();
    }

    /**
     * Maps codes to toast text. Codes without an entry, including negative ones, get the generic
     * network message.
     */
    private String getErrorMessage(int code) {
        String msg;
        switch (code) {
            case 1:
                msg = "请求失败，请稍后重试";
                break;
            case 3:
                msg = "余额不足，请充值";
                break;
            case 4:
                msg = "请求错误";
                break;
            default:
                msg = "网络异常，请稍后重试！";
                break;
        }
        return msg;
    }
}
