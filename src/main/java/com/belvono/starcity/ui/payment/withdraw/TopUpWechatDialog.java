/*
 * Dialog fragment prompting the user to follow a WeChat official account. onCreateView reads the
 * account name from MyApplication, or uses a fixed default when that is empty. It shows the name
 * in a formatted message and stores it in wechatName. onClick handles both the OK button and the
 * root view. Only OK copies the name to the clipboard, but every handled click dismisses, so
 * onClick relies on onCreateView having set wechatName.
 */
package com.belvono.starcity.ui.payment.withdraw;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvono.starcity.MyApplication;
import com.belvono.starcity.R;
import com.belvono.starcity.ui.common.BaseDialogFragment;
import com.belvono.starcity.util.ui.UiTextUtils;

import java.util.Locale;

public class TopUpWechatDialog extends BaseDialogFragment implements View.OnClickListener{
    /**
     * Set in onCreateView and read in onClick, so the clipboard gets exactly the text that was
     * shown.
     */
    private String wechatName;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_topup, container, false);

        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        // The same listener on the root lets a tap outside the button dismiss without copying.
        view.setOnClickListener(this);

        TextView contentView = (TextView) view.findViewById(R.id.content);
        wechatName = MyApplication.getInstance().mWechatName;
        // TextUtils.isEmpty covers both null and "", so either case falls back to the default
        // name.
        if (TextUtils.isEmpty(wechatName)) {
            wechatName = "电波App服务";
        }
        // Locale.CHINA fixes the formatting locale. The text reads "Search WeChat and follow the
        // official account 『name』 to receive a red packet", with newlines splitting it into three
        // lines.
        contentView.setText(String.format(Locale.CHINA,
                "微信搜索并关注\n『%s』公众号\n领取红包", wechatName));

        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the OK button copies; root-view taps skip this.
        if (v.getId() == R.id.btn_ok) {
            // Copies under the clipboard label "topup", so the user can paste the name into WeChat
            // search.
            UiTextUtils.copyToClipboard(getContext(), wechatName, "topup");
        }
        // Runs for every click handled here, so the dialog closes whether or not a copy happened.
        dismiss();
    }
}
