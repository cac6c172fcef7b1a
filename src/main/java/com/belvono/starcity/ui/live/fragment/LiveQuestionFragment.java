/*
 * A full-screen dialog with a transparent background where the host picks a question, either by
 * typing it or by tapping the dice to cycle through questions fetched from the server. The first
 * dice tap fetches the list, and the dice keeps spinning while the request is in flight; later
 * taps step through the list and wrap around. questionId is nonzero only while a fetched question
 * is shown, and focusing the field clears both the id and the text. The open button passes the id
 * and the text to the parent LiveFragment, and a counter shows how many of the 20 characters are
 * left.
 */
package com.belvono.starcity.ui.live.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.LiveQuestion;
import com.belvono.starcity.model.response.LiveQuestionResponse;
import com.belvono.starcity.ui.wave.view.WaveEditText;
import com.belvono.starcity.util.ui.KeyboardUtil;
import com.belvono.starcity.util.ui.ToastUtils;

import java.util.List;

import rx.Subscription;

public class LiveQuestionFragment extends DialogFragment implements TextWatcher {

    private static final int MAX_QUESTION_LENGTH = 20; // 问题最大长度
    private boolean loading; // 是否正在加载随机问题
    private List<LiveQuestion> questions; // 随机问题
    /**
     * Zero means the text came from the user rather than from the fetched list.
     */
    private int questionId; // 预存问题id
    /**
     * Index of the next question to show; displayNextQuestion wraps it around the list.
     */
    private int questionIndex; // 随机显示问题
    private Subscription questionSubscription; // 随机问题请求

    @BindView(R.id.et_live_question)
    WaveEditText liveQuestionEditText;
    @BindView(R.id.text_question_count)
    TextView questionTextCount;
    @BindView(R.id.btn_question_random)
    ImageView randomImage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_live_question, container, false);
        ButterKnife.bind(this, rootView);
        liveQuestionEditText.addTextChangedListener(this);
        // Gaining focus means the user wants to type, so the shown question and its id are
        // cleared.
        liveQuestionEditText.setOnFocusChangeListener(this::onEditFocusChanged);
        return rootView;
    }

    final void onEditFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            // Resetting the id keeps typed text from being sent with a previously chosen
            // question's id.
            questionId = 0;
            liveQuestionEditText.setText("");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // A window feature must be requested before content is added, so this happens here,
            // before the dialog is shown.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window win = dialog.getWindow();
            if (win != null) {
                // Done in onStart after super.onStart, because that is when DialogFragment shows
                // the dialog; it makes the dialog fill the screen with a see-through background.
                win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (liveQuestionEditText != null) {
            KeyboardUtil.hideKeyboard(liveQuestionEditText);
        }
        // Cancelling the request stops its callbacks from touching views that are being torn down,
        // and setting loading to false ends the spin loop.
        if (questionSubscription != null) {
            questionSubscription.unsubscribe();
            questionSubscription = null;
            loading = false;
        }
        super.onDestroyView();
    }

    @OnClick({R.id.btn_question_random, R.id.btn_open})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_question_random:
                showRandomQuestion();
                break;
            case R.id.btn_open:
                submitQuestion();
                break;
            default:
        }
    }

    // 显示预存问题（点击骰子）
    private void showRandomQuestion() {
        // Focus is cleared first, so the user's next tap on the field counts as gaining focus and
        // clears the shown question.
        liveQuestionEditText.clearFocus();
        animateRandomImage();
        // A null list means nothing has loaded yet, including after a failed request, so the tap
        // triggers a new fetch.
        if (questions == null) {
            fetchRandomQuestions();
        } else {
            displayNextQuestion();
        }
    }

    // 轮询显示预存问题
    private void displayNextQuestion() {
        if (questions != null && !questions.isEmpty()) {
            int questionSize = questions.size();
            // Example with three questions: taps show indices 0, 1 and 2, and then index 3 resets
            // to 0.
            if (questionIndex >= questionSize) {
                questionIndex = 0;
            }
            if (questionIndex < questionSize) {
                LiveQuestion q = questions.get(questionIndex);
                if (q != null) {
                    String content = q.getContent();
                    // An entry with no content is skipped, but the index still advances, so the
                    // next tap moves past it.
                    if (!TextUtils.isEmpty(content)) {
                        questionId = q.getId();
                        liveQuestionEditText.setText(content);
                        KeyboardUtil.hideKeyboard(liveQuestionEditText);
                        liveQuestionEditText.clearFocus();
                    }
                }
                questionIndex += 1;
            }
        }
    }

    // 骰子转动动画
    private void animateRandomImage() {
        if (randomImage != null) {
            // The starting angle is captured so it can be restored after each spin to 180 degrees;
            // while loading stays true, the 360 ms spin runs again.
            final float currentRotation = randomImage.getRotation();
            randomImage.animate().rotation(180.0f).setDuration(360).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (randomImage != null) {
                        randomImage.setRotation(currentRotation);
                        if (loading) {
                            animateRandomImage();
                        }
                    }
                }
            }).start();
        }
    }

    // 获取随机预存问题
    private void fetchRandomQuestions() {
        loading = true;
        // The subscription is stored so onDestroyView can cancel it; both callbacks set loading to
        // false, which stops the dice spin.
        questionSubscription = ApiClient.getService().liveRandomQuestion()
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(this::onQuestionsLoaded, new SafeErrorAction(this::onQuestionsError));
    }

    // 随机预存问题获取回调
    void onQuestionsLoaded(LiveQuestionResponse response) {
        loading = false;
        // On failure the list stays null, so the next dice tap fetches again.
        if (response == null || !response.isSuccessful()) {
            ToastUtils.showToastAsync(getContext(), "网络异常，请重试！");
        } else {
            // The list from the response may be null, which displayNextQuestion accepts and then
            // shows nothing.
            questions = response.getQuestions();
            displayNextQuestion();
        }
    }

    void onQuestionsError(Throwable e) {
        loading = false;
        e.printStackTrace();
        ToastUtils.showToastAsync(getContext(), "网络异常，请重试！");
    }

    // 选定预存的问题(点击开启后)
    private void submitQuestion() {
        String text = liveQuestionEditText.getText().toString();
        // Empty input is sent as null rather than "".
        String question = TextUtils.isEmpty(text) ? null : text;
        Fragment parentFragment = getParentFragment();
        // The dialog closes only when its parent is a LiveFragment; under any other parent the tap
        // does nothing.
        if (parentFragment != null && parentFragment instanceof LiveFragment) {
            ((LiveFragment) parentFragment).sendQuestion(questionId, question);
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        if (randomImage != null) {
            // Stops a spin that is still running, so that its end listener does not keep animating
            // after the fragment is destroyed.
            randomImage.animate().cancel();
        }
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // 最大问题长度（MAX_QUESTION_LENGTH）限制
        int questionCount = MAX_QUESTION_LENGTH - s.toString().length();
        if (questionCount < 0) {
            questionCount = 0;
        }
        questionTextCount.setText(String.valueOf(questionCount));
    }
}
