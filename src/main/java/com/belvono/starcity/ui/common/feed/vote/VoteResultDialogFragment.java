/*
 * Shows the outcome of a two-option vote: the overall percentage for options A and B, which option
 * the user picked, and a per-horoscope breakdown, or an empty-state image when that breakdown is
 * absent. The vote arrives as WaveVote JSON in the arguments, is parsed in onCreate and drawn in
 * one pass by populateViews once ButterKnife has bound the views. Sharing takes a screenshot of
 * shareLayout inside an Rx Observable, then opens a share screen with the saved image path.
 * progressDialog is the state shared across that flow: shareVoteResult shows it, and shareImage or
 * handleShareError dismisses it.
 */
package com.belvono.starcity.ui.common.feed.vote;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.VoteHoroOption;
import com.belvono.starcity.model.VoteOption;
import com.belvono.starcity.model.WaveVote;
import com.belvono.starcity.ui.common.BaseDialogFragment2;
import com.belvono.starcity.ui.share.object.ShareObject;
import com.belvono.starcity.ui.view.VoteCircleProgressView;
import com.belvono.starcity.util.HoroscopeUtils;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ScreenshotHelper;
import com.belvono.starcity.util.ui.ToastUtils;

import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;

public class VoteResultDialogFragment extends BaseDialogFragment2 {

    @BindView(R.id.vote_thumb) SimpleDraweeView voteThumb;
    @BindView(R.id.vote_title) TextView voteTitle;
    @BindView(R.id.vote_option_percent_a) TextView voteOptionPercentA;
    @BindView(R.id.vote_option_progress_a) ProgressBar voteOptionProgressA;
    @BindView(R.id.vote_option_desc_a) TextView voteOptionDescA;
    @BindView(R.id.vote_option_percent_b) TextView voteOptionPercentB;
    @BindView(R.id.vote_option_progress_b) ProgressBar voteOptionProgressB;
    @BindView(R.id.vote_option_desc_b) TextView voteOptionDescB;
    @BindView(R.id.user_vote_option) TextView userVoteOption;
    @BindView(R.id.vote_horoscope_percent_a) TextView voteHoroscopePercentA;
    @BindView(R.id.vote_horoscope_percent_b) TextView voteHoroscopePercentB;
    @BindView(R.id.vote_horoscope_icon_a) ImageView voteHoroscopeIconA;
    @BindView(R.id.vote_horoscope_icon_b) ImageView voteHoroscopeIconB;
    @BindView(R.id.vote_horoscope_progress_a) VoteCircleProgressView voteHoroscopeProgressA;
    @BindView(R.id.vote_horoscope_progress_b) VoteCircleProgressView voteHoroscopeProgressB;
    @BindView(R.id.vote_horoscope_a) TextView voteHoroscopeA;
    @BindView(R.id.vote_horoscope_b) TextView voteHoroscopeB;
    @BindView(R.id.vote_horo_empty) ImageView voteHoroEmpty;
    @BindView(R.id.vote_horoscope_name_a) TextView voteHoroscopeNameA;
    @BindView(R.id.vote_horoscope_name_b) TextView voteHoroscopeNameB;
    @BindView(R.id.vote_option_a) FrameLayout voteOptionA;
    @BindView(R.id.vote_option_b) FrameLayout voteOptionB;
    @BindView(R.id.share_layout) View shareLayout;
    @BindView(R.id.vote_horo_layout) FrameLayout voteHoroLayout;

    /**
     * Null when the arguments hold no JSON; populateViews then dismisses before touching any view.
     */
    private WaveVote vote;
    /**
     * Created per share attempt and not cancelable by the user, so only shareImage or
     * handleShareError closes it.
     */
    private ProgressDialog progressDialog;

    public static VoteResultDialogFragment newInstance(String waveVote) {
        VoteResultDialogFragment fragment = new VoteResultDialogFragment();
        Bundle args = new Bundle();
        // The same literal key is read in onCreate; changing one without the other leaves vote
        // null.
        args.putString("vote_result", waveVote);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            String voteJson = args.getString("vote_result");
            if (!TextUtils.isEmpty(voteJson)) {
                vote = new Gson().fromJson(voteJson, WaveVote.class);
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dialog_vote_result, container, false);
        ButterKnife.bind(this, rootView);
        populateViews();
        return rootView;
    }

    private void populateViews() {
        // Null here means no usable JSON was given, so the dialog closes instead of showing empty
        // results.
        if (vote == null) {
            dismiss();
            return;
        }

        // title
        if (!TextUtils.isEmpty(vote.getTitle())) {
            voteTitle.setText(vote.getTitle());
        } else {
            voteTitle.setText("");
        }

        // thumb
        Image thumbImage = vote.getThumb();
        if (thumbImage != null && !TextUtils.isEmpty(thumbImage.URL)) {
            voteThumb.setImageURI(Uri.parse(thumbImage.URL));
        } else {
            voteThumb.setImageURI(Uri.parse("res:///" + R.drawable.ic_vote_default_thumb));
        }

        // options
        String descA = "", descB = "", selectedTitle = "";
        List<VoteOption> voteOptions = vote.getVoteOptions();
        // Option titles are filled only when there are exactly two options; any other count leaves
        // both descriptions and the selected title empty.
        if (voteOptions != null && voteOptions.size() == 2) {
            for (VoteOption option : voteOptions) {
                if (option.VoteOptionOrder == 1) {
                    descA = option.Title;
                }
                if (option.VoteOptionOrder == 2) {
                    descB = option.Title;
                }
                // The user's choice is found by id, so if no option matches the selected id, the
                // "you voted for" line is cleared.
                if (option.Id == vote.getSelectedId()) {
                    selectedTitle = option.Title;
                }
            }
        }
        voteOptionDescA.setText(descA);
        voteOptionDescB.setText(descB);
        voteOptionProgressA.setMax(100);
        voteOptionProgressB.setMax(100);
        // Called after both bars get max 100, so the whole-number percentages map straight onto
        // bar progress.
        setOptionPercents(vote.getOptionAPercent(), vote.getOptionBPercent());
        if (!TextUtils.isEmpty(selectedTitle)) {
            userVoteOption.setText(String.format(Locale.CHINA, "你投给了 %s", selectedTitle));
        } else {
            userVoteOption.setText("");
        }

        List<VoteHoroOption> voteHoroOptions = vote.getHoroOfOptionPercent();
        // The breakdown needs exactly two entries; otherwise its layout is hidden, the empty image
        // is shown and populateViews stops here.
        if (voteHoroOptions == null || voteHoroOptions.size() != 2) {
            voteHoroLayout.setVisibility(View.GONE);
            voteHoroEmpty.setVisibility(View.VISIBLE);
            return;
        }
        // An entry counted as option A is never also bound as B because of the continue, and an
        // entry that is neither is skipped.
        for (VoteHoroOption horoOption : voteHoroOptions) {
            if (horoOption.isOptionA()) {
                bindOptionA(horoOption);
                continue;
            }
            if (horoOption.isOptionB()) {
                bindOptionB(horoOption);
            }
        }
        voteHoroLayout.setVisibility(View.VISIBLE);
        voteHoroEmpty.setVisibility(View.GONE);
    }

    private void bindOptionA(VoteHoroOption voteHoroOption) {
        int resId = HoroscopeUtils.getSignIconRes(voteHoroOption.getHoroscope());
        // A result of zero or less means no icon was found, so the icon is made INVISIBLE, keeping
        // its space in the layout rather than collapsing it.
        if (resId > 0) {
            voteHoroscopeIconA.setImageResource(resId);
            voteHoroscopeIconA.setVisibility(View.VISIBLE);
        } else {
            voteHoroscopeIconA.setVisibility(View.INVISIBLE);
        }
        String horoscopeName = HoroscopeUtils.getSignLabel(voteHoroOption.getHoroscope());
        voteHoroscopeNameA.setText(horoscopeName);
        // The fraction is truncated, not rounded: 0.678 gives 67.8 and then 67.
        int percent = (int) (voteHoroOption.getPercent() * 100f);
        voteHoroscopePercentA.setText(String.format(Locale.CHINA, "%d%s", percent, "%"));
        // Option A's ring uses the red color and option B's the blue one, out of a fixed total of
        // 100.
        voteHoroscopeProgressA.updateProgress(R.color.vote_option_red, percent, 100);
        voteHoroscopeA.setText(String.format(Locale.CHINA, "大多数的%s\n投给了:  A", horoscopeName));
    }

    private void bindOptionB(VoteHoroOption horoOption) {
        int resId = HoroscopeUtils.getSignIconRes(horoOption.getHoroscope());
        if (resId > 0) {
            voteHoroscopeIconB.setImageResource(resId);
            voteHoroscopeIconB.setVisibility(View.VISIBLE);
        } else {
            voteHoroscopeIconB.setVisibility(View.INVISIBLE);
        }
        String horoscopeName = HoroscopeUtils.getSignLabel(horoOption.getHoroscope());
        voteHoroscopeNameB.setText(horoscopeName);
        int percent = (int) (horoOption.getPercent() * 100f);
        voteHoroscopePercentB.setText(String.format(Locale.CHINA, "%d%s", percent, "%"));
        voteHoroscopeProgressB.updateProgress(R.color.vote_option_blue, percent, 100);
        voteHoroscopeB.setText(String.format(Locale.CHINA, "大多数的%s\n投给了:  B", horoscopeName));
    }

    private void setOptionPercents(float a, float b) {
        // The fractions are truncated to whole percents, so 0.456 and 0.544 show as 45% and 54%;
        // the two shown values can sum to less than 100.
        int percentA = (int) (a * 100f);
        int percentB = (int) (b * 100f);
        voteOptionProgressA.setProgress(percentA);
        voteOptionProgressB.setProgress(percentB);
        voteOptionPercentA.setText(String.format(Locale.CHINA, "%d%s", percentA, "%"));
        voteOptionPercentB.setText(String.format(Locale.CHINA, "%d%s", percentB, "%"));
        voteOptionPercentA.setVisibility(View.VISIBLE);
        voteOptionPercentB.setVisibility(View.VISIBLE);
    }

    @OnClick({ R.id.btn_share, R.id.btn_close, R.id.btn_all_vote_result })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                shareVoteResult();
                break;
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_all_vote_result:
                // Opens the full results screen for this vote's id.
                getContext().startActivity(ActivityRouter.getVoteTemplateIntent(getContext(), vote.getId()));
                break;
        }
    }

    void shareVoteResult() {
        // Shown before the capture starts so the user sees progress while the screenshot is saved.
        progressDialog = ProgressDialog.show(getContext(), "分享", "截图分享中...", true, false);
        Observable.create(VoteResultSubscribe.newInstance(this))
            .compose(RxSchedulers.ioMainTransformer())
            .subscribe(VoteResultShowAction.newInstance(this), VoteResultErrorAction.newInstance(this));
    }

    /**
     * Runs on whatever thread the Observable is subscribed on; it emits the saved image path once
     * and completes, and any throwable, including one from saving, goes to onError instead of
     * being thrown.
     */
    void captureScreenshot(final Subscriber subscriber) {
        try {
            String screenshots = ScreenshotHelper.getInstance().saveScreenshot(shareLayout, "分享");
            subscriber.onNext(screenshots);
            subscriber.onCompleted();
        } catch (Throwable tr) {
            subscriber.onError(tr);
        }
    }

    void shareImage(String imagePath) {
        // The null check covers a call arriving without a prior shareVoteResult, when no dialog
        // was created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ShareObject shareObject = new ShareObject.Builder()
            .setType(2)
            .setTitle("投票")
            .setImagePath(imagePath)
            .build();
        startActivity(ActivityRouter.getLimitShareIntent(getContext(), shareObject));
    }

    void handleShareError(Throwable throwable) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        throwable.printStackTrace();
        // Only the toast tells the user the screenshot failed; the result dialog itself stays
        // open.
        ToastUtils.showToastAsync(getContext(), "截图失败");
    }

}
