/*
 * Follow-up dialog for a liked user that shows their avatar and a coloured greeting line, and
 * collects a short introduction to send. The user is passed as JSON under userInfoArg and restored
 * in onCreate. updateViews renders it together with the current user's name from UserCache. On
 * send, the typed text, or a default built from the user's own name, goes to onFollowTextSend. The
 * listener is tried first from setListener, then on the host activity, then on the parent
 * fragment, and the dialog then closes.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.User;
import com.belvono.starcity.ui.common.BaseDialogFragment2;
import com.belvono.starcity.util.GenderUtils;

import im.actor.sdk.util.Screen;

import java.util.Locale;

public class UserLikeDialogFragment extends BaseDialogFragment2 {

    /**
     * Key shared by newInstance and onCreate for the JSON form of the user.
     */
    public static final String userInfoArg = "user_info";

    private User user;
    /**
     * Filled from UserCache in updateViews and reused in onClick for the default greeting. Stays
     * null when there is no cached user.
     */
    private String myName;

    /**
     * Set through setListener and preferred over the activity and the parent fragment. It is a
     * plain field rather than an argument, so a recreated fragment starts without it.
     */
    private UserActionListener listener;

    @BindView(R.id.user_avatar)
    SimpleDraweeView userAvatar;
    @BindView(R.id.user_text)
    TextView userText;
    @BindView(R.id.like_edit_text)
    EditText likeEditText;

    public static UserLikeDialogFragment newInstance(User user) {
        UserLikeDialogFragment fragment = new UserLikeDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString(userInfoArg, new Gson().toJson(user));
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
        String userString = args.getString(userInfoArg);
        // A missing or empty string leaves user null, so updateViews returns early and the layout
        // keeps its default content.
        if (TextUtils.isEmpty(userString)) {
            return;
        }

        user = new Gson().fromJson(userString, User.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_like, container, false);
        ButterKnife.bind(this, view);

        updateViews();

        return view;
    }

    private void updateViews() {
        if (user == null) {
            return;
        }
        String avatarUrl = user.AvatarURL;
        if (!TextUtils.isEmpty(avatarUrl)) {
            // The avatar is decoded at 45dp square. An empty URL leaves whatever the view already
            // shows.
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(avatarUrl))
                    .setResizeOptions(new ResizeOptions(Screen.dp(45.0F), Screen.dp(45.0F)))
                    .build();

            // Passing the old controller lets Fresco reuse it instead of always building a new
            // one.
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setOldController(userAvatar.getController())
                    .setImageRequest(request)
                    .build();

            userAvatar.setController(controller);
        }

        int gender = user.Gender;
        String pronoun = GenderUtils.getPronoun(gender);
        String name = user.Name;
        // Without a name the pronoun stands in, giving "你喜欢了 <pronoun>，跟<pronoun>打个招呼…".
        String realName = TextUtils.isEmpty(name) ? pronoun : name;
        // Gender 1 gets #28B09E, and every other value gets #FF7878.
        String color = gender == 1 ? "#28B09E" : "#FF7878";
        // the name is user-supplied, so it is escaped before going into the HTML markup
        String userTextString = String.format(Locale.CHINA, "你喜欢了 <font color=\"%s\">%s</font>，跟%s打个招呼，介绍一下自己吧", color, TextUtils.htmlEncode(realName), pronoun);
        userText.setText(Html.fromHtml(userTextString));

        User myUser = UserCache.getInstance().getUser();
        if (myUser != null) {
            myName = myUser.Name;
        }
        // The hint becomes "你好我是<name>，很高兴认识你", or "你好，很高兴认识你" when no name is known.
        String hintDefaultText = TextUtils.isEmpty(myName) ? "你好，" : String.format(Locale.CHINA, "你好我是%s，", myName);
        likeEditText.setHint(hintDefaultText + "很高兴认识你");
    }

    /**
     * Only the send case is handled specially, and every path ends with the dialog dismissed.
     */
    @OnClick({2131755902, 2131755444})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                String msg = likeEditText.getText().toString().trim();

                String finalText = msg;
                // Hint text is not real input, so an empty field is replaced with the same
                // greeting the hint shows when a name is known. With a null name the empty string
                // is sent as is.
                if (TextUtils.isEmpty(finalText) && myName != null) {
                    finalText = String.format(Locale.CHINA, "你好我是%s，很高兴认识你", myName);
                }

                // Each listener branch dismisses and then breaks out of the switch, so the text is
                // delivered to one listener only.
                if (listener != null) {
                    listener.onFollowTextSend(finalText);
                    dismiss();
                    break;
                }

                FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof UserActionListener) {
                    ((UserActionListener) activity).onFollowTextSend(finalText);
                    dismiss();
                    break;
                }

                // This branch has no break and falls into default, which dismisses. If no listener
                // is found, the text is dropped and the dialog still closes.
                Fragment fragment = getParentFragment();
                if (fragment != null && fragment instanceof UserActionListener) {
                    ((UserActionListener) fragment).onFollowTextSend(finalText);
                }
            default:
                dismiss();
                break;
        }
    }

    /**
     * Takes effect only if it is set before the send click. A later call changes which listener
     * receives the text.
     */
    public void setListener(UserActionListener listener) {
        this.listener = listener;
    }
}
