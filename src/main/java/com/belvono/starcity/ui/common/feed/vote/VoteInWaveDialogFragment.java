/*
 * Shows a dialog in which the user confirms a vote for one option and may add a comment, then
 * sends it to the server. The option arrives as a JSON string in the fragment arguments and is
 * parsed in onCreate. It must be non-null by the time onCreateView runs setupViews, or the dialog
 * closes itself. Pressing send builds a VoteContent and posts it through ApiClient, with response
 * and error actions created from this fragment. handleVoteResponse and handleVoteError hold the
 * reply handling, and a successful vote is passed to the listener given to setListener.
 */
package com.belvono.starcity.ui.common.feed.vote;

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

import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.VoteOption;
import com.belvono.starcity.model.WaveVote;
import com.belvono.starcity.model.response.VoteInWaveResponse;
import com.belvono.starcity.model.web.VoteContent;
import com.belvono.starcity.ui.common.BaseDialogFragment2;
import com.belvono.starcity.util.analytics.StatisticsHelper;
import com.belvono.starcity.util.ui.ToastUtils;

public class VoteInWaveDialogFragment extends BaseDialogFragment2 {

    /**
     * Bundle key for the option JSON; newInstance writes it and onCreate reads it, so both must
     * use this same key.
     */
    public static final String VOTE_OPTION_KEY = "vote_option";

    @BindView(R.id.text_vote_title) TextView voteTitleText;
    @BindView(R.id.et_content) EditText contentEditText;

    /**
     * May stay null, in which case a successful vote only closes the dialog.
     */
    private WaveVoteListener listener;
    private VoteOption voteOption;

    public VoteInWaveDialogFragment() {
    }

    /**
     * The option is passed already serialized to JSON so it fits in the arguments Bundle as a
     * string and is restored with them if the fragment is recreated.
     */
    public static VoteInWaveDialogFragment newInstance(String voteOption) {
        VoteInWaveDialogFragment fragment = new VoteInWaveDialogFragment();
        Bundle args = new Bundle();
        args.putString(VOTE_OPTION_KEY, voteOption);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Held in a plain field, not in the arguments, so it is not restored when the system recreates
     * the fragment and must be set again by the caller.
     */
    public void setListener(WaveVoteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            String voteOptionJson = args.getString(VOTE_OPTION_KEY);
            // A missing or empty string leaves voteOption null, which makes setupViews dismiss the
            // dialog.
            if (!TextUtils.isEmpty(voteOptionJson)) {
                voteOption = new Gson().fromJson(voteOptionJson, VoteOption.class);
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dialog_vote, container, false);
        ButterKnife.bind(this, rootView);
        setupViews();
        return rootView;
    }

    private void setupViews() {
        // Checked before any view wiring because both the title and the later send path read
        // voteOption fields.
        if (voteOption == null) {
            dismiss();
            return;
        }

        String title = voteOption.Title;
        if (!TextUtils.isEmpty(title)) {
            // The title is set only when non-empty; otherwise the text view keeps whatever the
            // layout gives it.
            voteTitleText.setText(String.format("你投给：%s", title));
        }

        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // TextView.setLineSpacing only re-applies spacing when the values change, so
                // setting 0 and 1 first and then restoring the saved values forces the spacing to
                // be applied again after every edit.
                float spacingExtra = contentEditText.getLineSpacingExtra();
                float spacingMultiplier = contentEditText.getLineSpacingMultiplier();
                contentEditText.setLineSpacing(0, 1);
                contentEditText.setLineSpacing(spacingExtra, spacingMultiplier);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({ R.id.btn_send, R.id.click_layout })
    public void onClick(View v) {
        int viewId = v.getId();

        // dismiss
        if (viewId == R.id.click_layout) {
            // A tap on click_layout closes the dialog without sending anything.
            dismiss();
        } else {
            // vote

            String title = voteOption.Title;
            // Trimmed so a comment of only whitespace counts as empty.
            String content = contentEditText.getText().toString().trim();

            boolean hasTitle = !TextUtils.isEmpty(title);

            // For title "X" and comment " hi ", content is "hi" and the text sent is the vote
            // prefix, "X", the full-stop mark and "hi"; with an empty comment it ends after the
            // full stop.
            String sayContent = null;
            if (!TextUtils.isEmpty(content) && hasTitle) {
                sayContent = String.format("投票给：%s。%s", title, content);
            } else if (hasTitle) {
                sayContent = String.format("投票给：%s。", title);
            }

            // Null only when the title is empty, in which case no request is sent and the dialog
            // stays open.
            if (sayContent != null) {
                StatisticsHelper.trackEvent(getContext(), "counter_vote");
                VoteContent voteContent = new VoteContent();
                voteContent.setVoteOptionId(voteOption.Id);
                voteContent.setContent(sayContent);
                voteContent.setOpenLevel(1);

                ApiClient.getService().voteInWave(voteContent)
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(VoteInWaveResponseAction.newInstance(this),
                        new SafeErrorAction(VoteInWaveErrorAction.newInstance(this)));
            }
        }
    }

    void handleVoteResponse(VoteInWaveResponse voteInWaveResponse) {
        // Only codes 0, 1 and 2 are handled; any other code shows no toast but still reaches the
        // dismiss below.
        int errorCode = voteInWaveResponse.ErrorCode;
        if (errorCode == 0) { // 投票成功
            notifyVoteSuccess(voteInWaveResponse.getVoteInWave());
        } else if (errorCode == 1) { // 错误
            ToastUtils.showSingleToast(getContext(), "投票失败，请重试！");
        } else if (errorCode == 2) { // 重复投票
            ToastUtils.showSingleToast(getContext(), "已经投票，请勿重复投票");
        }

        // Runs for every response code, so the dialog closes after success, failure and repeat
        // votes alike.
        dismiss();
    }

    private void notifyVoteSuccess(WaveVote waveVote) {
        if (listener != null) {
            listener.updateVote(waveVote);
        }
    }

    /**
     * Unlike a server response, a thrown error does not dismiss, so the dialog stays open and send
     * can be pressed again.
     */
    void handleVoteError(Throwable e) {
        e.printStackTrace();
        ToastUtils.showSingleToast(getContext(), "网络异常，请稍后重试");
    }
}
