/*
 * Shows a dialog where the user adds an optional comment to a vote for one option, sends it to the
 * server and reports the result back to JavaScript. The option id and text travel in the fragment
 * arguments and are read in onCreate, while the JS callback is set separately through setCallback.
 * Pressing send builds the message and posts a VoteContent through ApiClient. The reply reaches
 * handleVoteResponse or handleVoteError through the two action classes, and onDestroyView cancels
 * the subscription.
 */
package com.belvono.starcity.ui.react.vote;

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

import com.facebook.react.bridge.Callback;
import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.WaveVote;
import com.belvono.starcity.model.response.VoteInWaveResponse;
import com.belvono.starcity.model.web.VoteContent;
import com.belvono.starcity.ui.common.BaseDialogFragment2;
import com.belvono.starcity.util.analytics.StatisticsHelper;
import com.belvono.starcity.util.ui.ToastUtils;

import rx.Subscription;

/**
 * 星球投票输入框
 */
public class VoteInReactDialogFragment extends BaseDialogFragment2 {

    private static final String OPTION_ID = "option_id";
    private static final String OPTION_CONTENT = "option_content";

    @BindView(R.id.text_vote_title)
    TextView voteTitleText;
    @BindView(R.id.et_content)
    EditText contentEditText;

    /**
     * Filled from the arguments in onCreate, and stays 0 when there are none.
     */
    private int optionId;
    private String optionContent;
    /**
     * Held only in memory, not in the arguments, so a fragment the system re-creates has no
     * callback and notifyCallback then does nothing.
     */
    private Callback callback;
    /**
     * Kept so onDestroyView can cancel a request that is still running.
     */
    private Subscription voteSubscription;

    public static VoteInReactDialogFragment newInstance(int optionId, String optionContent) {
        VoteInReactDialogFragment voteInReactDialogFragment = new VoteInReactDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(OPTION_ID, optionId);
        bundle.putString(OPTION_CONTENT, optionContent);

        voteInReactDialogFragment.setArguments(bundle);
        return voteInReactDialogFragment;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            optionId = bundle.getInt(OPTION_ID);
            optionContent = bundle.getString(OPTION_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup group, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_vote, group, false);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
        // Also true when the fragment had no arguments, since optionId then keeps its default of
        // 0.
        if (optionId == 0) {
            // Close the dialog when there is no option
            dismiss();
        } else {
            if (!TextUtils.isEmpty(optionContent)) {
                String title = String.format("你投给：%s", optionContent);
                voteTitleText.setText(title);
            }
            contentEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    //触发一次EditText重绘
                    contentEditText.setLineSpacing(0f, 1f);
                    contentEditText.setLineSpacing(contentEditText.getLineSpacingExtra(), contentEditText.getLineSpacingMultiplier());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    @OnClick({R.id.btn_send, R.id.click_layout})
    public void onClick(View view) {
        // The outer click layout works as a cancel area, and only the send button goes on to vote.
        if (view.getId() == R.id.click_layout) {
            dismiss();
            return;
        }
        String option = optionContent;
        String commentWords = contentEditText.getText().toString().trim();
        boolean hasOption = !TextUtils.isEmpty(option);
        String voteMsg = null;
        // The typed text is trimmed first, so whitespace alone counts as no comment. With option A
        // and input " ok ", the message is the prefix, then A, the separator and ok. With no
        // option text, nothing is sent.
        if (!TextUtils.isEmpty(commentWords) && hasOption) {
            voteMsg = String.format("投票给：%s。%s", option, commentWords);
        } else if (hasOption) {
            voteMsg = String.format("投票给：%s。", option);
        }

        if (voteMsg == null) {
            return;
        }

        // 投票
        StatisticsHelper.trackEvent(getContext(), "counter_vote");
        VoteContent voteContent = new VoteContent();
        voteContent.setVoteOptionId(optionId);
        voteContent.setContent(voteMsg);
        voteContent.setOpenLevel(1);
        // Success goes to handleVoteResponse and errors go to handleVoteError, the latter wrapped
        // in SafeErrorAction. The dialog stays open until one of them runs.
        voteSubscription = ApiClient.getService().voteInWave(voteContent)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(VoteResponseAction.forFragment(this),
                        new SafeErrorAction(VoteErrorAction.forFragment(this)));
    }

    @Override
    public void onDestroyView() {
        // A reply that comes after the dialog has closed is not handled.
        if (voteSubscription != null) {
            voteSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    void handleVoteResponse(VoteInWaveResponse voteResponse) {
        // Code 0 hands the vote to JS, codes 1 and 2 show a toast, and any other code shows
        // nothing. The dialog closes in every case.
        switch (voteResponse.ErrorCode) {
            case 0:
                notifyCallback(voteResponse.getVoteInWave());
                break;
            case 1:
                ToastUtils.showSingleToast(getContext(), "投票失败，请重试！");
                break;
            case 2:
                ToastUtils.showSingleToast(getContext(), "已经投票，请勿重复投票");
                break;
        }
        dismiss();
    }

    /**
     * Unlike a response, an error leaves the dialog open, so the user can press send again.
     */
    void handleVoteError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtils.showSingleToast(getContext(), "网络异常，请稍后重试");
    }

    private void notifyCallback(WaveVote waveVote) {
        // Serializes the WaveVote with Gson and passes the JSON string as the callback's single
        // argument. A null vote or a missing callback means JS hears nothing.
        if (waveVote != null && callback != null) {
            Gson gson = new Gson();
            String data = gson.toJson(waveVote);
            callback.invoke(data);
        }
    }
}
