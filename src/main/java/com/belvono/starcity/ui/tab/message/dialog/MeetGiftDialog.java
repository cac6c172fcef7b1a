/*
 * Dialog fragment that shows a gift notice from another user. newInstance stores the User as JSON
 * under the "user_info" argument, and onCreateView parses it back to fill the title and
 * description. The description carries the sender's name, a gender pronoun and a fixed price of
 * 20, and the price text is coloured yellow. A click on either the OK button or the touch layout
 * dismisses the dialog.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.model.User;
import com.belvono.starcity.ui.common.BaseDialogFragment;
import com.belvono.starcity.util.GenderUtils;

import java.util.Locale;

public class MeetGiftDialog extends BaseDialogFragment implements View.OnClickListener {

    public static MeetGiftDialog newInstance(User user) {
        MeetGiftDialog fragment = new MeetGiftDialog();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        // The key must match the one read in onCreateView; Gson turns the User into a string that
        // a Bundle can hold.
        args.putString("user_info", gson.toJson(user));
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_chating, container, false);
        Bundle arguments = getArguments();
        // Missing arguments, an empty string or a null parse result leave the layout's own text;
        // the click listeners below are still attached.
        if (arguments != null) {
            String userInfo = arguments.getString("user_info");
            if (!TextUtils.isEmpty(userInfo)) {
                Gson gson = new Gson();
                User user = gson.fromJson(userInfo, User.class);
                if (user != null) {
                    TextView title = (TextView) view.findViewById(R.id.dc_title);
                    TextView desc = (TextView) view.findViewById(R.id.dc_desc);
                    String pronoun = GenderUtils.getPronoun(user.Gender);

                    title.setText(String.format(Locale.CHINA, "收到%s的见面礼", pronoun));
                    // The price feeds both the formatted text and the span length, so both stay in
                    // step.
                    int price = 20;
                    String text = String.format(Locale.CHINA,
                            "%s送给你见面礼(%d波波币), \n你们可以在24h内跳过好友申请，直接聊天。\n快和%s打个招呼吧",
                            user.getName(), price, pronoun);
                    SpannableString spannableString = new SpannableString(text);
                    // The highlighted range covers the price and its unit, and starts after the
                    // name, so it is derived from the name's length.
                    int start = String.valueOf(user.getName()).length() + "送给你见面礼(".length();
                    // Example: a three-character name gives start 3 + 7 = 10, and "20波波币" is 5
                    // characters long, so end is 15.
                    int end = start + (price + "波波币").length();
                    spannableString.setSpan(
                            new ForegroundColorSpan(Color.parseColor("#ffff00")),
                            start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    desc.setText(spannableString);
                }
            }
        }
        // Both views share one listener, and onClick dismisses whichever was tapped.
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        view.findViewById(R.id.touch_layout).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
