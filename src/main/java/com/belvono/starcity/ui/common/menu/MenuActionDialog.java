/*
 * Dialog offering delete and report actions for one moment, comment or reply. A factory stores the
 * item as JSON in the arguments; onCreate parses it back and reads the current user id, and
 * onCreateView builds the presenter and shows Delete only when the item belongs to that user.
 * Delete asks for confirmation, then the presenter calls one of the view methods, which toast,
 * notify the direct callbacks and EventBus, and dismiss on success. Report opens another screen
 * with a type code and the item id and closes the dialog at once.
 */
package com.belvono.starcity.ui.common.menu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.Comment;
import com.belvono.starcity.model.Moment;
import com.belvono.starcity.model.Reply;
import com.belvono.starcity.model.event.DeleteCommentEvent;
import com.belvono.starcity.model.event.DeleteMomentEvent;
import com.belvono.starcity.model.event.DeleteReplyEvent;
import com.belvono.starcity.ui.common.BaseDialogFragment2;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ConfirmCallback;
import com.belvono.starcity.util.ui.DialogHelper;
import com.belvono.starcity.util.ui.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class MenuActionDialog extends BaseDialogFragment2 implements MenuActionContract.MenuActionView {

    /**
     * Argument keys; each factory sets exactly one of them, and onCreate checks all three.
     */
    public final static String MOMENT_MENU_KEY = "moment_menu";
    public final static String COMMENT_MENU_KEY = "comment_menu";
    public final static String REPLY_MENU_KEY = "reply_menu";

    @BindView(R.id.menu_delete)
    FrameLayout mMenuDelete;
    @BindView(R.id.menu_report)
    FrameLayout mMenuReport;

    /**
     * The factories fill exactly one of these; every branch below tests moment first, then
     * comment, then reply.
     */
    private Moment moment;
    private Comment comment;
    private Reply reply;

    /**
     * Created in updateDeleteVisibility, so it is null until the view exists, and a new presenter
     * with a fresh busy flag replaces it each time the view is built.
     */
    private MenuActionContract.MenuActionPresenter mPresenter;

    /**
     * Current user's id, read in onCreate; it decides whether Delete is shown and is handed to the
     * presenter.
     */
    private int userId;

    /**
     * Optional listeners set by the host; dismiss clears them, so they only hear of deletions that
     * finish while the dialog is still open.
     */
    public DeleteCallbacks.CommentDeleteCallback commentDeleteCallback;

    public DeleteCallbacks.ReplyDeleteCallback replyDeleteCallback;

    /**
     * Serialises the item with Gson into the fragment's argument Bundle, which Android keeps
     * across fragment recreation; onCreate reads it back under the same key.
     */
    public static MenuActionDialog newMomentInstance(Moment moment) {
        MenuActionDialog dialog = new MenuActionDialog();
        final Bundle args = new Bundle();
        Gson gson = new Gson();
        args.putString(MOMENT_MENU_KEY, gson.toJson(moment));
        dialog.setArguments(args);
        return dialog;
    }

    public static MenuActionDialog newCommentInstance(Comment comment) {
        MenuActionDialog dialog = new MenuActionDialog();
        final Bundle args = new Bundle();
        Gson gson = new Gson();
        args.putString(COMMENT_MENU_KEY, gson.toJson(comment));
        dialog.setArguments(args);
        return dialog;
    }

    public static MenuActionDialog newReplyInstance(Reply reply) {
        MenuActionDialog dialog = new MenuActionDialog();
        final Bundle args = new Bundle();
        Gson gson = new Gson();
        args.putString(REPLY_MENU_KEY, gson.toJson(reply));
        dialog.setArguments(args);
        return dialog;
    }

    public void setCommentDeleteCallback(DeleteCallbacks.CommentDeleteCallback callback) {
        this.commentDeleteCallback = callback;
    }

    public void setReplyDeleteCallback(DeleteCallbacks.ReplyDeleteCallback callback) {
        this.replyDeleteCallback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is parsed only when present and non-empty, so a missing key leaves its field
        // null.
        if (getArguments() != null) {
            String momentStr = getArguments().getString(MOMENT_MENU_KEY);
            if (!TextUtils.isEmpty(momentStr)) {
                Gson gson = new Gson();
                this.moment = gson.fromJson(momentStr, Moment.class);
            }

            String commentStr = getArguments().getString(COMMENT_MENU_KEY);
            if (!TextUtils.isEmpty(commentStr)) {
                Gson gson = new Gson();
                this.comment = gson.fromJson(commentStr, Comment.class);
            }

            String replyStr = (String)getArguments().get(REPLY_MENU_KEY);
            if (!TextUtils.isEmpty(replyStr)) {
                Gson gson = new Gson();
                this.reply = gson.fromJson(replyStr, Reply.class);
            }
        }

        // Read here so the id is ready before onCreateView builds the presenter and checks
        // ownership.
        userId = UserCache.getInstance().getUser().Id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_menu, container, false);
        // Binding has to happen before updateDeleteVisibility, which writes to mMenuDelete.
        ButterKnife.bind(this, view);
        updateDeleteVisibility();
        return view;
    }

    private void updateDeleteVisibility() {
        // Built here, after onCreate has set userId, so the presenter gets the real id rather than
        // the default 0.
        mPresenter = new MenuActionPresenterImpl(this, userId);

        // Delete is shown only for the user's own item; if no item was parsed, the layout's
        // default visibility stays as it is.
        if (moment != null) {
            if (moment.isSelfMoment(userId)) {
                mMenuDelete.setVisibility(View.VISIBLE);
            } else {
                mMenuDelete.setVisibility(View.GONE);
            }
        } else if (comment != null) {
            if (comment.isSelfComment(userId)) {
                mMenuDelete.setVisibility(View.VISIBLE);
            } else {
                mMenuDelete.setVisibility(View.GONE);
            }
        } else if (reply != null) {
            if (reply.isSelfReply(userId)) {
                mMenuDelete.setVisibility(View.VISIBLE);
            } else {
                mMenuDelete.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.menu_delete, R.id.menu_report})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_delete:
                // Nothing is sent until the user confirms, and the dialog stays open so the delete
                // outcome callbacks can toast and then dismiss it.
                DialogHelper.showConfirmDialog(getContext(), "确定删除该条内容么？", new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        if (moment != null) {
                            mPresenter.deleteMoment(moment.Id);
                        } else if (comment != null) {
                            mPresenter.deleteComment(comment.Id);
                        } else if (reply != null) {
                            mPresenter.deleteReply(reply.Id);
                        }
                    }
                });
                break;
            case R.id.menu_report:
                // The codes 2, 3 and 4 match the report types the presenter uses for moment,
                // comment and reply, sent along with the item id.
                if (moment != null) {
                    startActivity(ActivityRouter.getTypeRefIntent(
                            getContext(),
                            2,
                            moment.Id));
                } else if (comment != null) {
                    startActivity(ActivityRouter.getTypeRefIntent(
                            getContext(),
                            3,
                            comment.Id));
                } else if (reply != null) {
                    startActivity(ActivityRouter.getTypeRefIntent(
                            getContext(),
                            4,
                            reply.Id));
                }
                // Report closes the dialog right away, whether or not an item was set.
                dismiss();
                break;
            // Any other clicked id just closes the dialog.
            default:
                dismiss();
                break;
        }
    }

    @Override
    public void onMomentDeleted(int id) {
        // Moment deletions are announced only through EventBus; there is no direct callback for
        // them.
        ToastUtils.showToastAsync(getContext(), "删除成功");
        EventBus.getDefault().post(new DeleteMomentEvent(id));
        dismiss();
    }

    @Override
    public void onCommentDeleted(int id) {
        ToastUtils.showToastAsync(getContext(), "删除成功");
        // The direct callback runs before the EventBus post and before dismiss clears it.
        if (commentDeleteCallback != null) {
            commentDeleteCallback.onDeleted(id);
        }
        EventBus.getDefault().post(new DeleteCommentEvent(id));
        dismiss();
    }

    @Override
    public void onReplyDeleted(int id) {
        ToastUtils.showToastAsync(getContext(), "删除成功");
        if (replyDeleteCallback != null) {
            replyDeleteCallback.onDeleted(id);
        }
        EventBus.getDefault().post(new DeleteReplyEvent(id));
        dismiss();
    }

    @Override
    public void onDeleteFailed(int code) {
        // Code 1 gets its own message and any other non-zero code shows the generic failure; the
        // dialog stays open so the user can try again.
        if (code == 1) {
            ToastUtils.showToastAsync(getContext(), "该内容已被删除");
        } else {
            ToastUtils.showToastAsync(getContext(), "删除失败");
        }
    }

    @Override
    public void onReportSent() {
        ToastUtils.showToastAsync(getContext(), "已收到您的举报");
        dismiss();
    }

    @Override
    public void onReportFailed() {
        ToastUtils.showToastAsync(getContext(), "举报失败，请稍候重试");
    }

    /**
     * Used for transport errors from both delete and report requests; the dialog is left open.
     */
    @Override
    public void onNetworkError() {
        ToastUtils.showToastAsync(getContext(), "网络出现问题，请稍后重试");
    }

    @Override
    public void dismiss() {
        // Cleared before closing, so any deletion result that arrives after the dialog has closed
        // no longer reaches them; the view methods check for null before calling.
        commentDeleteCallback = null;
        replyDeleteCallback = null;
        super.dismiss();
    }

}
