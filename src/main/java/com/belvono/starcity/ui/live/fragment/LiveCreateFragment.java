/*
 * Runs the screen that starts a live broadcast. When its view is created it asks the server for
 * the planet status, and that answer sets canOpen and shows the appeal area. The user either types
 * a question or cycles through questions fetched from the server, which sets questionId. Opening
 * sends the question id, the text and the image from setImage in one create request, and hands the
 * created live to a host activity that implements LiveOpenListener. isOpening and the open
 * button's enabled state keep a second create request from being sent while one is pending.
 */
package com.belvono.starcity.ui.live.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.LiveQuestion;
import com.belvono.starcity.model.PlanetLiveInfo;
import com.belvono.starcity.model.SpecialError;
import com.belvono.starcity.model.request.LiveCreateRequest;
import com.belvono.starcity.model.response.LiveQuestionResponse;
import com.belvono.starcity.model.response.PlanetLiveResponse;
import com.belvono.starcity.model.response.PlanetStatusResponse;
import com.belvono.starcity.ui.base.ProgressDialogFragment;
import com.belvono.starcity.ui.live.activity.LiveBgActivity;
import com.belvono.starcity.ui.live.activity.LivePrepareActivity;
import com.belvono.starcity.ui.live.presenter2.LiveOpenListener;
import com.belvono.starcity.util.ErrorToasts;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.KeyboardUtil;
import com.belvono.starcity.util.ui.ToastUtils;

import java.util.List;

public class LiveCreateFragment extends ProgressDialogFragment implements TextWatcher {

    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.et_live_question)
    EditText liveQuestionEditText;
    @BindView(R.id.text_question_count)
    TextView questionTextCount;
    @BindView(R.id.btn_open)
    TextView btnOpen;
    @BindView(R.id.btn_change_background)
    TextView btnChangeBackground;
    @BindView(R.id.unusual_text)
    TextView unusualText;
    @BindView(R.id.question_image)
    ImageView randomImage;
    @BindView(R.id.report_layout)
    LinearLayout reportLayout;
    @BindView(R.id.btn_close)
    ImageView closeButton;

    /**
     * Only feeds the remaining-character counter in afterTextChanged; nothing here stops the field
     * from taking longer text.
     */
    private static final int MAX_QUESTION_LENGTH = 20;

    /**
     * Background chosen elsewhere and stored through setImage; it is sent as-is with the create
     * request and stays null if setImage was never called.
     */
    private Image image;

    /**
     * Set before the create request is sent and cleared on every reply and error path, so openLive
     * drops taps while a request is pending.
     */
    private boolean isOpening;
    /**
     * Stays false until a successful status reply says otherwise, so a tap on open before the
     * status arrives shows the banned toast.
     */
    private boolean canOpen;

    // question
    private boolean isLoadingQuestions;
    /**
     * Stays null until the first successful fetch; if the reply carries no list it stays null and
     * the next random tap fetches again.
     */
    private List<LiveQuestion> questions;
    /**
     * Position of the next question to show; showNextQuestion wraps it to 0 once it reaches the
     * list size.
     */
    private int questionIndex;
    /**
     * Id of the server question currently in the field; 0 means the text is the user's own.
     */
    private int questionId;

    public LiveCreateFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_open, container, false);
        // Views must be bound before the listeners are attached and before the status request,
        // because handleStatus writes to the bound views.
        ButterKnife.bind(this, view);
        liveQuestionEditText.addTextChangedListener(this);
        liveQuestionEditText.setOnFocusChangeListener(this::onQuestionFocusChange);
        checkPlanetStatus();
        return view;
    }

    /**
     * Gaining focus clears both the text and the id, so text the user types next is never sent
     * under a server question's id.
     */
    void onQuestionFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // reset id
            questionId = 0;
            liveQuestionEditText.setText("");
        }
    }

    private void checkPlanetStatus() {
        ApiClient.getService()
                .checkPlanetStatus()
                .compose(RxSchedulers.<PlanetStatusResponse>ioMainTransformer())
                .subscribe(this::handleStatus,
                        new SafeErrorAction(this::onStatusError));
    }

    /**
     * Only a successful reply changes anything. A status that is neither normal, black hole nor
     * disabled shows the appeal area but leaves canOpen false.
     */
    void handleStatus(PlanetStatusResponse response) {
        if (response != null && response.isSuccessful()) {
            btnOpen.setEnabled(true);
            if (response.isNormal()) {
                canOpen = true;
            } else {
                reportLayout.setVisibility(View.VISIBLE);
                if (response.isBlackHole()) {
                    canOpen = true;
                    btnOpen.setEnabled(true);
                    unusualText.setText("你的星球仍处于黑洞中，你可申诉回归星系");
                } else if (response.isDisabled()) {
                    canOpen = false;
                    btnOpen.setEnabled(false);
                    unusualText.setText("你的星球仍处于禁播中，你可申诉回归星系");
                }
            }
        }
    }

    void onStatusError(Throwable e) {
        e.printStackTrace();
        ErrorToasts.showNetworkError(getContext());
    }

    @OnClick({R.id.btn_close, R.id.btn_question_random, R.id.btn_open, R.id.btn_report,
            R.id.btn_change_background})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                // Disabled at once so a second tap cannot finish the activity again while it is
                // closing.
                closeButton.setEnabled(false);
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
                break;
            case R.id.btn_question_random:
                refreshQuestion();
                break;
            case R.id.btn_open:
                // The muted check comes before canOpen, so a muted user sees only the muted tips
                // and no ban toast.
                if (ActivityRouter.showMutedTipsIfMuted(getActivity())) {
                    return;
                }
                if (canOpen) {
                    openLive();
                } else {
                    ToastUtils.showToastAsync(getContext(), "星球已被禁播，点下栏可申诉");
                }
                break;
            case R.id.btn_change_background:
                openBackgroundPicker();
                break;
            case R.id.btn_report:
                Intent feedbackIntent = ActivityRouter.getLiveFeedbackIntent(getContext());
                getContext().startActivity(feedbackIntent);
                break;
        }
    }

    /**
     * The spin starts before any fetch, so its end listener already sees isLoadingQuestions set
     * and keeps spinning until the reply arrives.
     */
    private void refreshQuestion() {
        liveQuestionEditText.clearFocus();
        rotateRandomImage();
        // The first tap fetches from the network; later taps cycle through the cached list without
        // a request.
        if (questions == null) {
            fetchRandomQuestions();
        } else {
            showNextQuestion();
        }
    }

    private void showNextQuestion() {
        if (questions == null || questions.isEmpty()) {
            return;
        }
        int size = questions.size();
        // Wraps around, e.g. with 3 questions an index of 3 becomes 0 and the first question shows
        // again.
        if (questionIndex >= size) {
            questionIndex = 0;
        }
        if (questionIndex < size) {
            LiveQuestion question = questions.get(questionIndex);
            if (question != null) {
                String content = question.getContent();
                // An entry with empty content still advances the index, so the next tap moves past
                // it instead of getting stuck.
                if (!TextUtils.isEmpty(content)) {
                    questionId = question.getId();
                    liveQuestionEditText.setText(content);
                    KeyboardUtil.hideKeyboard(liveQuestionEditText);
                    liveQuestionEditText.clearFocus();
                }
            }
            questionIndex++;
        }
    }

    /**
     * Each pass animates to 180 degrees over 360 ms, snaps back to the rotation saved at the start
     * of the pass, and starts again while questions are loading, which gives a steady spin.
     */
    private void rotateRandomImage() {
        if (randomImage != null) {
            final float rotation = randomImage.getRotation();
            randomImage.animate().rotation(180F).setDuration(360).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    if (randomImage != null) {
                        randomImage.setRotation(rotation);
                    }
                    if (isLoadingQuestions) {
                        rotateRandomImage();
                    }
                }
            }).start();
        }
    }

    private void fetchRandomQuestions() {
        isLoadingQuestions = true;
        ApiClient.getService().liveRandomQuestion()
                .compose(RxSchedulers.<LiveQuestionResponse>ioMainTransformer())
                .subscribe(this::handleQuestions,
                        new SafeErrorAction(this::onQuestionsError));
    }

    /**
     * Clearing the flag lets the spin stop at the end of its current pass.
     */
    void handleQuestions(LiveQuestionResponse response) {
        isLoadingQuestions = false;
        if (response != null && response.isSuccessful()) {
            questions = response.getQuestions();
            showNextQuestion();
        } else {
            ToastUtils.showToastAsync(getContext(), "网络异常，请重试！");
        }
    }

    void onQuestionsError(Throwable e) {
        isLoadingQuestions = false;
        e.printStackTrace();
        ToastUtils.showToastAsync(getContext(), "网络异常，请重试！");
    }

    private void openBackgroundPicker() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, LiveBgActivity.class);
            intent.putExtra("extra_background_class", LivePrepareActivity.class);
            activity.startActivity(intent);
        }
    }

    private void openLive() {
        if (isOpening) {
            return;
        }
        // The flag and the disabled button both block repeat taps; hideProgress and the reply
        // handlers undo them.
        isOpening = true;
        btnOpen.setEnabled(false);
        showProgress();
        KeyboardUtil.hideKeyboard(liveQuestionEditText);

        // Empty text sends qid 0 and a null question; typed text sends questionId, which the focus
        // listener has already reset to 0.
        int qid = 0;
        String question = liveQuestionEditText.getText().toString();
        if (!TextUtils.isEmpty(question)) {
            qid = questionId;
        } else {
            question = null;
        }
        ApiClient.getService()
                .createLive(new LiveCreateRequest(qid, question, image))
                .compose(RxSchedulers.<PlanetLiveResponse>ioMainTransformer())
                .subscribe(this::handleOpenLive,
                        new SafeErrorAction(this::onOpenLiveError));
    }

    /**
     * Progress is hidden first, and hideProgress re-enables the open button, so the early return
     * after a special error still leaves the button usable.
     */
    void handleOpenLive(PlanetLiveResponse response) {
        hideProgress();
        if (response != null) {
            SpecialError specialError = response.getSpecialError();
            if (specialError != null) {
                specialError.handleError(getContext());
                isOpening = false;
                return;
            }
            if (response.isSuccessful()) {
                PlanetLiveInfo planetLiveInfo = response.getPlanetLive();
                if (planetLiveInfo != null) {
                    Activity activity = getActivity();
                    if (activity != null && activity instanceof LiveOpenListener) {
                        LiveOpenListener listener = (LiveOpenListener) activity;
                        listener.onLiveOpened(planetLiveInfo);
                    }
                }
            } else {
                int errorCode = response.ErrorCode;
                // Error code 2 and error code 3 each get their own toast; every other code shows
                // the generic system error.
                if (errorCode == 2) {
                    ToastUtils.showToastAsync(getContext(), "开启星球失败，你已被禁言！");
                } else if (errorCode == 3) {
                    ToastUtils.showToastAsync(getContext(), "去升级解锁开启星球特权哦~");
                } else {
                    ErrorToasts.showSystemError(getContext());
                }
            }
        }
        // Also reached for a null response, so the screen is never left locked in the opening
        // state.
        isOpening = false;
        btnOpen.setEnabled(true);
    }

    void onOpenLiveError(Throwable e) {
        hideProgress();
        isOpening = false;
        btnOpen.setEnabled(true);
        e.printStackTrace();
        ErrorToasts.showNetworkError(getContext());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The count is clamped at zero, e.g. 23 characters gives 20 - 23 = -3, so the counter
        // shows 0.
        int remain = MAX_QUESTION_LENGTH - s.toString().length();
        if (remain < 0) {
            remain = 0;
        }
        questionTextCount.setText(String.valueOf(remain));
    }

    public void setImage(Image image) {
        this.image = image;
    }

    /**
     * Showing progress also disables the open button; hiding it re-enables the button whatever
     * canOpen says.
     */
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        btnOpen.setEnabled(false);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
        btnOpen.setEnabled(true);
    }
}
