/*
 * Lets the user choose who may chat with them. A tap on the everyone option or the privacy option
 * sends the chosen mode to the server. Only an accepted reply updates the cached chat mode and
 * closes the dialog. A rejected reply or a failed request shows a retry toast and leaves the
 * dialog open.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.request.ChatModeRequest;
import com.belvono.starcity.model.response.ServerResponse;
import com.belvono.starcity.ui.common.BaseDialogFragment2;
import com.belvono.starcity.util.ui.ToastUtils;

public class ChatModeDialogFragment extends BaseDialogFragment2 {

    public static ChatModeDialogFragment newInstance() {
        return new ChatModeDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_chat_mode, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Both options go through the same handler, and any other id does nothing.
     */
    @OnClick({R.id.chat_every_one, R.id.chat_privacy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_every_one:
                changeChatMode(true);
                break;
            case R.id.chat_privacy:
                changeChatMode(false);
                break;
            default:
                break;
        }
    }

    private void changeChatMode(boolean everyone) {
        // Everyone maps to 1 and friends-only to 0, and the same int is cached after success.
        int mode = everyone ? 1 : 0;
        ChatModeRequest request = new ChatModeRequest(mode);
        ApiClient.getService().changeChatMode(request)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(response -> onChatModeResponse(everyone, mode, response),
                        new SafeErrorAction(this::onRequestError));
    }

    /**
     * ErrorCode 0 and 1 both count as success. A null reply or any other code shows the
     * network-error toast and keeps the dialog and the cached mode unchanged.
     */
    final void onChatModeResponse(boolean everyone, int mode, ServerResponse response) {
        if (response == null || (response.ErrorCode != 0 && response.ErrorCode != 1)) {
            ToastUtils.showToastAsync(getContext(), "网络异常，请稍候重试");
            return;
        }

        if (everyone) {
            ToastUtils.showToastAsync(getContext(), "允许任何人和我聊天");
        } else {
            ToastUtils.showToastAsync(getContext(), "只允许朋友和我聊天");
        }

        // The cache is written only after the server has accepted the change, so a failed request
        // never alters the locally known mode.
        UserCache.getInstance().setChatMode(mode);
        dismiss();
    }

    /**
     * Transport failures only log and toast, and the dialog stays open so the user can pick again.
     */
    private void onRequestError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtils.showToastAsync(getContext(), "网络异常，请稍候重试");
    }
}
