/*
 * Full-screen dialog fragment where the user writes either a comment on a moment or a reply to a
 * comment or reply. A factory method stores the target as JSON in the arguments, onCreate parses
 * it back, and onCreateView picks the mode and builds the matching presenter, which answers
 * through the DiscussDialogView methods. On success the new item goes to the caller's result
 * listener and the dialog closes. onDestroyView detaches the presenters so a pending request no
 * longer calls back.
 */
package com.belvono.starcity.ui.common.comment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.model.Comment;
import com.belvono.starcity.model.Moment;
import com.belvono.starcity.model.Reply;
import com.belvono.starcity.model.SpecialError;
import com.belvono.starcity.model.User;
import com.belvono.starcity.util.analytics.StatisticsHelper;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.KeyboardUtil;
import com.belvono.starcity.util.ui.ToastUtils;

import java.util.Locale;

/**
 * 输入回复弹窗
 */
public class InputDiscussDialog extends DialogFragment
        implements CommentDialogContract.DiscussDialogView {

    /**
     * Each factory sets exactly one of these keys, while onCreate reads all three.
     */
    public static final String MOMENT_ARG_KEY = "comment_to_moment";
    public static final String COMMENT_ARG_KEY = "reply_to_comment";
    public static final String REPLY_ARG_KEY = "reply_to_reply";

    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.publish)
    ImageView mBtnPublish;

    private Moment moment;
    private Comment comment;
    private Reply reply;

    /**
     * Moment mode takes priority: when a moment is present, reply mode is never set, even if a
     * comment or reply is present too.
     */
    private boolean isMomentMode;
    private boolean isReplyMode;

    /**
     * Only the submitter for the chosen mode is created and the other stays null, hence the null
     * checks in onClick and onDestroyView.
     */
    private CommentDialogContract.ContentSubmitListener momentSubmitter;
    private CommentDialogContract.DiscussSubmitListener replySubmitter;

    /**
     * Both are cleared in dismiss, so a result that arrives after dismissal is not handed on.
     */
    public DiscussResultListener.CommentResultListener commentResultListener;
    public DiscussResultListener.ReplyResultListener replyResultListener;

    public static InputDiscussDialog newInstanceForMoment(Moment comment) {
        InputDiscussDialog fragment = new InputDiscussDialog();
        Bundle args = new Bundle();
        args.putString(MOMENT_ARG_KEY, new Gson().toJson(comment));
        fragment.setArguments(args);
        return fragment;
    }

    public static InputDiscussDialog newInstanceForComment(Comment comment) {
        InputDiscussDialog fragment = new InputDiscussDialog();
        Bundle args = new Bundle();
        args.putString(COMMENT_ARG_KEY, new Gson().toJson(comment));
        fragment.setArguments(args);
        return fragment;
    }

    public static InputDiscussDialog newInstanceForReply(Reply reply) {
        InputDiscussDialog fragment = new InputDiscussDialog();
        Bundle args = new Bundle();
        args.putString(REPLY_ARG_KEY, new Gson().toJson(reply));
        fragment.setArguments(args);
        return fragment;
    }

    public void setCommentResultListener(DiscussResultListener.CommentResultListener commentResultListener) {
        this.commentResultListener = commentResultListener;
    }

    public void setReplyResultListener(DiscussResultListener.ReplyResultListener replyResultListener) {
        this.replyResultListener = replyResultListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), getTheme());
        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
            // The title feature is requested before the dialog gets its content, as
            // Window.requestFeature requires.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.setOnKeyListener(InputDiscussDialogKeyListener.create(this));
        return dialog;
    }

    final boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the release of Back dismisses, and only that event is consumed; every other key,
        // including the Back press, returns false and gets the dialog's normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dismiss();
            handled = true;
        }
        return handled;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is optional; a missing or empty string leaves that field null.
        if (getArguments() != null) {
            String momentJson = getArguments().getString(MOMENT_ARG_KEY);
            if (!TextUtils.isEmpty(momentJson)) {
                moment = new Gson().fromJson(momentJson, Moment.class);
            }
            String commentJson = getArguments().getString(COMMENT_ARG_KEY);
            if (!TextUtils.isEmpty(commentJson)) {
                comment = new Gson().fromJson(commentJson, Comment.class);
            }
            String replyJson = (String) getArguments().get(REPLY_ARG_KEY);
            if (!TextUtils.isEmpty(replyJson)) {
                reply = new Gson().fromJson(replyJson, Reply.class);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_dialog_input_discuss, container, false);
        // Binding must happen before initModeAndHint, which sets the hint on mEtContent.
        ButterKnife.bind(this, contentView);

        initModeAndHint();
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // 设置window的大小
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // 设置透明度
                window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.alpha_white_color_10)));
            }
        }

        // 弹出键盘
        if (mEtContent != null) {
            // Posting defers the keyboard request to a later pass of the main loop, once the edit
            // text sits in the shown window.
            mEtContent.post(ShowKeyboardRunnable.create(this));
        }
    }

    final void showKeyboard() {
        KeyboardUtil.showKeyboard(mEtContent);
    }

    private void initModeAndHint() {
        if (moment != null) {
            isMomentMode = true;
            momentSubmitter = new CommentPresenter(this, moment);
        } else if (comment != null || reply != null) {
            isReplyMode = true;
            replySubmitter = new CommentReplyPresenterImpl(this);
            // 提示回复对象
            User user = (comment != null) ? comment.UserInfo : reply.UserInfo;
            if (user != null && !TextUtils.isEmpty(user.Name)) {
                mEtContent.setHint(String.format(Locale.CHINA, "回复给 %s", user.Name));
            }
        }
    }

    // click handler

    @OnClick({R.id.frame, R.id.publish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frame:
                dismiss();
                break;
            case R.id.publish:
                // When the router reports the user as muted, the dialog closes without sending
                // anything.
                if (ActivityRouter.showMutedTipsIfMuted(getActivity())) {
                    dismiss();
                    return;
                }
                // Input is trimmed, so whitespace-only text sends nothing and the dialog stays
                // open.
                String content = mEtContent.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    if (isMomentMode) {
                        if (momentSubmitter != null) {
                            momentSubmitter.submitCommentToMoment(content);
                        }
                    } else if (isReplyMode) {
                        if (replySubmitter != null) {
                            if (comment != null) {
                                replySubmitter.submitReplyToComment(content, comment);
                            } else {
                                replySubmitter.submitReplyToReply(content, reply);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    // Comment related callbacks

    @Override
    public void onSubmitCancelled() {
    }

    @Override
    public void onCommentCreated(Comment comment) {
        StatisticsHelper.trackEvent(getContext(), "content_comment");
        // The dialog closes only when a listener is set; without one it stays open after a
        // successful comment.
        if (commentResultListener != null) {
            commentResultListener.setComment(comment);
            dismiss();
        }
    }

    @Override
    public void onCommentError(int errorCode) {
        // Only codes 1 and 4 show a toast; any other code shows nothing.
        switch (errorCode) {
            case 1:
                // 该内容已被删除
                ToastUtils.showToastAsync(getContext(), "该内容已被删除");
                break;
            case 4:
                // 你已被对方拉入小黑屋
                ToastUtils.showToastAsync(getContext(), "你已被对方拉入小黑屋");
                break;
        }
    }

    // Reply related callbacks

    @Override
    public void onReplyCreated(Reply reply) {
        StatisticsHelper.trackEvent(getContext(), "content_reply");
        if (replyResultListener != null) {
            replyResultListener.setReply(reply);
            dismiss();
        }
    }

    @Override
    public void onReplyError(int errorCode) {
        // Reply codes follow their own mapping: 1 shows a retry message, 2 and 3 share one
        // message, 5 shows another, and other codes show nothing.
        switch (errorCode) {
            case 1:
                ToastUtils.showToastAsync(getContext(), "回复失败，请稍候重试");
                break;
            case 2:
            case 3:
                // 该内容已被删除
                ToastUtils.showToastAsync(getContext(), "该内容已被删除");
                break;
            case 5:
                // 你已被对方拉入小黑屋
                ToastUtils.showToastAsync(getContext(), "你已被对方拉入小黑屋");
                break;
        }
    }

    @Override
    public void onSpecialError(SpecialError specialError) {
        // Handling is left to the SpecialError itself, given this dialog's context.
        specialError.handleError(getContext());
    }

    @Override
    public void onDestroyView() {
        // A request still pending when the dialog goes is dropped, so no callback reaches it.
        if (momentSubmitter != null) {
            // Presenters are detached before super.onDestroyView, while this view is still alive.
            momentSubmitter.detachView();
        }
        if (replySubmitter != null) {
            replySubmitter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void dismiss() {
        // Listeners are cleared before closing, so a success callback arriving later finds them
        // null and neither delivers a result nor dismisses again.
        this.replyResultListener = null;
        this.commentResultListener = null;
        super.dismiss();
    }
}
