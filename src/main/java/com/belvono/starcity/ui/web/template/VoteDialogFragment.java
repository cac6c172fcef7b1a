/*
 * Dialog in which the user confirms a vote that the web page passed in as JSON, optionally adds a
 * comment, and submits it. onCreate parses the JSON once; initViews dismisses the dialog if
 * parsing produced nothing, and otherwise shows the voted name. Submitting builds a combined text
 * and sends it through the API on an IO-to-main Rx pipeline, then handleVoteResponse or
 * handleVoteError reports the outcome. On success, the host activity is asked to load the vote
 * result if it is a TemplateWebContract.View. onDestroyView cancels the request so no result
 * arrives after the views are gone.
 */
package com.belvono.starcity.ui.web.template;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import rx.Subscription;

import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.response.ServerResponse;
import com.belvono.starcity.model.web.VoteContent;
import com.belvono.starcity.ui.common.BaseDialogFragment2;
import com.belvono.starcity.util.analytics.StatisticsHelper;
import com.belvono.starcity.util.ui.ToastUtils;

public class VoteDialogFragment extends BaseDialogFragment2 {

    /**
     * Argument key for the raw JSON; it is kept in the arguments bundle, so the content survives
     * recreation of the fragment.
     */
    public static final String ARG_VOTE_CONTENT = "vote_content";
    @BindView(R.id.text_vote_title)
    TextView voteTitleText;
    @BindView(R.id.et_content)
    EditText contentEditText;

    /**
     * Parsed from the arguments; null when the argument was missing or empty.
     */
    private VoteContent voteContent;
    /**
     * The content captured in initViews, before submit overwrites voteContent's content with the
     * combined text.
     */
    private String voteName;
    /**
     * Pending vote request; cancelled and cleared in onDestroyView.
     */
    private Subscription voteSubscription;

    public static VoteDialogFragment newInstance(String voteContent) {
        VoteDialogFragment fragment = new VoteDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VOTE_CONTENT, voteContent);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            String voteContentString = args.getString(ARG_VOTE_CONTENT);
            if (!TextUtils.isEmpty(voteContentString)) {
                voteContent = new Gson().fromJson(voteContentString, VoteContent.class);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_vote, container, false);
        // Binding must come before initViews, which uses the bound title and edit text.
        ButterKnife.bind(this, view);

        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        if (voteSubscription != null) {
            voteSubscription.unsubscribe();
            voteSubscription = null;
        }
        super.onDestroyView();
    }

    private void initViews() {
        if (voteContent == null) {
            // With nothing to show, the dialog closes right after its view is built.
            dismiss();
        } else {
            String userName = voteContent.getContent();
            voteName = userName;
            if (!TextUtils.isEmpty(userName)) {
                // The title shows the name only when one is present; otherwise the layout's own
                // text stays.
                voteTitleText.setText(String.format("你投给：%s", userName));
            }

            contentEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Re-applies the view's own spacing values after every edit, passing through a
                    // neutral 0 and 1 first so that the second call is a real change.
                    float extra = contentEditText.getLineSpacingExtra();
                    float multiplier = contentEditText.getLineSpacingMultiplier();
                    contentEditText.setLineSpacing(0, 1);
                    contentEditText.setLineSpacing(extra, multiplier);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    @OnClick({R.id.click_layout, R.id.btn_submit})
    public void onClick(View view) {
        // Tapping the outer click layout dismisses the dialog without voting.
        if (view.getId() == R.id.click_layout) {
            dismiss();
        } else { // btn_submit
            String oldContent = voteName;
            String newContent = contentEditText.getText().toString();
            boolean hasOldContent = !TextUtils.isEmpty(oldContent);

            // With name A and comment B, the text is the prefix, then A, a full stop and B;
            // without a comment, only the name part is used; without a name, this stays null and
            // nothing is sent, even if a comment was typed.
            String fullContent = null;
            if (!TextUtils.isEmpty(newContent) && hasOldContent) {
                fullContent = String.format("投票给：%s。%s", oldContent, newContent);
            } else if (hasOldContent) {
                fullContent = String.format("投票给：%s。", oldContent);
            }

            if (fullContent != null) {
                // Tracked before the request, so it counts submit attempts, not successful votes.
                StatisticsHelper.trackEvent(getContext(), "counter_vote");
                voteContent.setContent(fullContent);
                if (voteContent != null) {
                    // Every submission sets open level 1.
                    voteContent.setOpenLevel(1);
                    // Results arrive on the main thread; failures pass through SafeErrorAction to
                    // handleVoteError.
                    voteSubscription = ApiClient.getService().updateVoteResult(voteContent)
                            .compose(RxSchedulers.ioMainTransformer())
                            .subscribe(VoteResponseAction.create(this),
                                    new SafeErrorAction(VoteFailureAction.create(this)));
                }
            }

        }
    }

    void handleVoteResponse(ServerResponse response) {
        // Code 0 is success, while 1 and 2 each show their own toast; any other code shows
        // nothing, yet the dialog is dismissed in every case.
        int errorCode = response.ErrorCode;
        if (errorCode == 0) {
            onVoteSucceeded();
        } else if (errorCode == 1) {
            ToastUtils.showSingleToast(getContext(), "投票失败，请重试！");
        } else if (errorCode == 2) {
            ToastUtils.showSingleToast(getContext(), "已经投票，请勿重复投票");
        }
        dismiss();
    }

    void handleVoteError(Throwable e) {
        // Unlike a server reply, a network failure leaves the dialog open, so the user can tap
        // submit again.
        e.printStackTrace();
        ToastUtils.showSingleToast(getContext(), "网络异常");
    }

    private void onVoteSucceeded() {
        // getActivity is null once the fragment is detached; in that case, neither the event nor
        // the callback fires.
        if (getActivity() == null) {
            return;
        }

        StatisticsHelper.trackEvent(getActivity(), "content_vote");
        // Only activities that implement TemplateWebContract.View are told to load the vote result.
        if (getActivity() instanceof TemplateWebContract.View) {
            ((TemplateWebContract.View) getActivity()).onVoteSuccess();
        }
    }
}
