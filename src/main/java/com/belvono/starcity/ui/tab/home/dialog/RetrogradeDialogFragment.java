/*
 * Shows the current planet retrograde from MercuryRetrogradeManager as a dialog, and lets the user
 * share a screenshot of it. The dialog holds a sign icon, a status title, an affect map, a time
 * view, two affect items and a colored intensity line. Sharing runs in steps: shareAffect shows a
 * progress dialog and hides two buttons, then a delayed runnable calls startCapture. An Observable
 * captures mCaptureView to an image path, and the result goes to shareCapturedImage or
 * showShareError. Each of those closes the progress dialog and shows the buttons again, and
 * onDestroyView cancels any pending capture before the bound views are released.
 */
package com.belvono.starcity.ui.tab.home.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belvono.starcity.R;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.cache.MercuryRetrogradeManager;
import com.belvono.starcity.model.PlanetRetrograde;
import com.belvono.starcity.model.RetrogradeAffect;
import com.belvono.starcity.ui.common.BaseDialogFragment2;
import com.belvono.starcity.ui.share.object.ShareObject;
import com.belvono.starcity.ui.tab.home.view.RetrogradeAffectItemView;
import com.belvono.starcity.ui.tab.home.view.RetrogradeAffectMapView;
import com.belvono.starcity.ui.tab.home.view.RetrogradeProgressView;
import com.belvono.starcity.ui.tab.home.view.RetrogradeTimeView;
import com.belvono.starcity.ui.web.config.UrlConstants;
import com.belvono.starcity.util.HoroscopeUtils;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ScreenshotHelper;
import com.belvono.starcity.util.ui.ToastUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class RetrogradeDialogFragment extends BaseDialogFragment2 {

    @BindView(R.id.retrograde_time_view)
    RetrogradeTimeView mRetrogradeTimeView;

    @BindView(R.id.btn_share_affect)
    TextView btnShareAffect;

    @BindView(R.id.top_horoscope)
    ImageView topHoroscope;
    @BindView(R.id.top_title)
    TextView topTitle;

    @BindView(R.id.retrograde_affect_map_view)
    RetrogradeAffectMapView retrogradeAffectMapView;

    @BindView(R.id.text_affect_intensity)
    TextView textAffectIntensity;
    @BindView(R.id.affect_progress)
    RetrogradeProgressView affectProgress;
    @BindView(R.id.first_affect)
    RetrogradeAffectItemView firstAffect;
    @BindView(R.id.second_affect)
    RetrogradeAffectItemView secondAffect;

    /**
     * Bound to the guard button; it also queues the delayed capture runnable and is hidden while a
     * screenshot is taken.
     */
    @BindView(R.id.btn_guard)
    FrameLayout mGuardLayout;

    /**
     * Root of the area that ScreenshotHelper writes to an image when sharing.
     */
    @BindView(R.id.capture_view)
    LinearLayout mCaptureView;

    private Unbinder unbinder;
    private PlanetRetrograde planetRetrograde;
    /**
     * Created on the first showProgress call and reused afterwards; it stays null until then,
     * which hideProgress checks.
     */
    private ProgressDialog progressDialog;
    /**
     * Kept so onDestroyView can unsubscribe a capture that is still running.
     */
    private Subscription captureSubscription;
    /**
     * Held in a field so the same instance that postDelayed queues can be removed again in
     * onDestroyView.
     */
    private final Runnable captureRunnable = this::startCapture;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the manager has no retrograde the dialog dismisses itself and leaves the field
        // null; onCreateView checks it again and skips binding in that case.
        planetRetrograde = MercuryRetrogradeManager.getInstance().getRetrograde();
        if (planetRetrograde == null)
            dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_retrograde, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (planetRetrograde != null)
            bindDialogData();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = getDialog();
        if (dialog != null) {
            // set animation
            Window win = dialog.getWindow();
            if (win != null) {
                // Sets the fade animation style on the dialog window's layout attributes; skipped
                // when there is no dialog or no window.
                WindowManager.LayoutParams params = win.getAttributes();
                params.windowAnimations = R.style.DialogAnimation_fade;
            }
        }
    }

    /**
     * Needs the views already bound by ButterKnife and a non-null retrograde; the title keeps its
     * layout text when PlanetStatus is null or empty.
     */
    private void bindDialogData() {
        int topHoroscopeResId = HoroscopeUtils.getSignIconRes(planetRetrograde.Sign);
        topHoroscope.setImageResource(topHoroscopeResId);

        String topTitleText = planetRetrograde.PlanetStatus;
        if (!TextUtils.isEmpty(topTitleText)) {
            topTitle.setText(topTitleText);
        }

        RetrogradeAffect sunAffect = planetRetrograde.SunAffect;
        RetrogradeAffect ascAffect = planetRetrograde.AscAffect;
        retrogradeAffectMapView.setAffects(sunAffect, ascAffect);

        mRetrogradeTimeView.showRetrograde(planetRetrograde);

        // The sun affect goes to the first item and the ascendant affect to the second; the two
        // calls differ only in the boolean flag.
        firstAffect.bind(sunAffect, false);
        secondAffect.bind(ascAffect, true);

        // set progress text
        affectProgress.setProgress(planetRetrograde.AffectStrength);

        // The text and its color are read back from affectProgress, so setProgress must run first.
        SpannableString affectText = new SpannableString(affectProgress.getAffectText());
        int color = getResources().getColor(affectProgress.getAffectColorResId());
        // Colors from character offset 9 to the end, so the first nine characters keep the default
        // color; the affect text must be at least nine characters long for setSpan to accept the
        // range.
        affectText.setSpan(
                new ForegroundColorSpan(color),
                9,
                affectText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textAffectIntensity.setText(affectText);
    }

    /**
     * Both share buttons start the same screenshot share, the guard button opens an article screen
     * for GUARD_REQUEST_URL, and btn_back closes the dialog.
     */
    @OnClick({R.id.btn_back, R.id.btn_share, R.id.btn_guard, R.id.btn_share_affect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                dismiss();
                break;
            case R.id.btn_share:
            case R.id.btn_share_affect:
                shareAffect();
                break;
            case R.id.btn_guard:
                startActivity(ActivityRouter.getArticleIntent(getContext(), UrlConstants.GUARD_REQUEST_URL));
                break;
        }
    }

    private void shareAffect() {
        // The progress dialog goes up first and the two buttons are hidden; the capture then runs
        // 200 ms later through captureRunnable, after the layout has had time to redraw without
        // them.
        showProgress("分享", "截图分享中...");
        mGuardLayout.setVisibility(View.GONE);
        btnShareAffect.setVisibility(View.GONE);
        // capture image
        mGuardLayout.postDelayed(captureRunnable, 200L);
    }

    final void startCapture() {
        // Runs captureViewAndEmit through the RxSchedulers transformer and routes the path to
        // shareCapturedImage or any error to showShareError; the subscription is kept for
        // cancellation.
        captureSubscription = Observable.<String>create(this::captureViewAndEmit)
                .compose(RxSchedulers.<String>ioMainTransformer())
                .subscribe(this::shareCapturedImage, this::showShareError);
    }

    void captureViewAndEmit(Subscriber<? super String> subscriber) {
        // Emits one path and completes, or passes any Throwable from the capture to onError, so a
        // capture failure reaches showShareError instead of escaping the Observable.
        try {
            String path = ScreenshotHelper.getInstance().capture(mCaptureView);
            subscriber.onNext(path);
            subscriber.onCompleted();
        } catch (Throwable e) {
            subscriber.onError(e);
        }
    }

    void shareCapturedImage(String path) {
        // Restores the progress and button state changed by shareAffect, then opens the share
        // screen with the captured image path; the type value 2 is passed as it stands.
        hideProgress();
        mGuardLayout.setVisibility(View.VISIBLE);
        btnShareAffect.setVisibility(View.VISIBLE);
        Intent intent = ActivityRouter.getLimitShareIntent(getContext(),
                new ShareObject.Builder()
                        .setType(2)
                        .setTitle("水逆影响")
                        .setImagePath(path)
                        .build());
        getContext().startActivity(intent);
    }

    void showShareError(Throwable throwable) {
        // Undoes the same state as the success path, then prints the stack trace and shows a
        // failure toast.
        hideProgress();
        mGuardLayout.setVisibility(View.VISIBLE);
        btnShareAffect.setVisibility(View.VISIBLE);
        throwable.printStackTrace();
        ToastUtils.showToastAsync(getContext(), "截图失败");
    }

    protected void showProgress(String title, String msg) {
        // ProgressDialog.show creates an indeterminate, non-cancelable dialog; later calls only
        // update the title and message and show it again.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(getContext(), title, msg, true, false);
        } else {
            progressDialog.setTitle(title);
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    protected void hideProgress() {
        // Does nothing when no progress dialog was ever created.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The subscription and the pending runnable are cancelled before unbind, because unbind
        // nulls mGuardLayout and the capture callbacks write to bound views.
        if (captureSubscription != null)
            captureSubscription.unsubscribe();
        mGuardLayout.removeCallbacks(captureRunnable);
        hideProgress();
        unbinder.unbind();
    }
}
