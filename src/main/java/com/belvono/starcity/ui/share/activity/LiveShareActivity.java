/*
 * A live-share sheet that slides its panel up from below 200 ms after inflation. It adds a button
 * that publishes the share text to the in-app circle. finish is overridden to slide the panel back
 * down and fade it before the activity actually closes. The runnable is kept as a field so that
 * finishing before the delay cancels the pending slide-in.
 */
package com.belvono.starcity.ui.share.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.publish.PublishPicsActivity;
import com.belvono.starcity.util.analytics.StatisticsHelper;

public class LiveShareActivity extends MyShareActivity {
    private LinearLayout mShareLayout;
    private Runnable mShowRunnable;

    @Override
    public void inflateView() {
        setContentView(R.layout.activity_share_live);
        mShareLayout = (LinearLayout) findViewById(R.id.share_layout);

        // Places the panel one measured height below its resting spot, then animates it back. For
        // example, height 300 sets translation to 300 and animates it to 0. If the height is still
        // 0, the panel just appears.
        mShowRunnable = () -> {
            try {
                mShareLayout.setVisibility(View.VISIBLE);
                int height = mShareLayout.getMeasuredHeight();
                mShareLayout.setTranslationY(height);
                mShareLayout.animate()
                        .translationYBy(-height)
                        .start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        };

        mShareLayout.postDelayed(mShowRunnable, 200);
    }

    @OnClick(R.id.btn_starcity_circle)
    public void onStarCityCircleClick() {
        if (mShareObject == null) {
            return;
        }
        // The event is tracked with label "moment" only when the share object names an event.
        if (!TextUtils.isEmpty(mShareObject.getSharedEvent())) {
            StatisticsHelper.trackEventWithLabel(this, mShareObject.getSharedEvent(), "moment");
        }
        // For title "A", desc "B" and url "u", this builds "「A」 B u". If all three are empty, the
        // string is empty and nothing is published.
        StringBuilder builder = new StringBuilder();
        String title = mShareObject.getShareTitle();
        if (!TextUtils.isEmpty(title)) {
            builder.append("「").append(title).append("」").append(" ");
        }
        String desc = mShareObject.getShareDesc();
        if (!TextUtils.isEmpty(desc)) {
            builder.append(desc);
        }
        String url = mShareObject.getSharedLinkUrl();
        if (!TextUtils.isEmpty(url)) {
            builder.append(" ").append(url);
        }
        String link = builder.toString();
        if (!TextUtils.isEmpty(link)) {
            PublishPicsActivity.publishCircleWithLink(this, link);
        }
    }

    @Override
    public void finish() {
        if (mShareLayout != null) {
            // Cancels a slide-in that has not yet run, so it cannot re-show the panel while it
            // closes.
            if (mShowRunnable != null) {
                mShareLayout.removeCallbacks(mShowRunnable);
            }
            // Over 200 ms the panel moves down by its height and fades to alpha 0. The real finish
            // happens only when the animation ends.
            mShareLayout.animate()
                    .translationYBy(mShareLayout.getMeasuredHeight())
                    .alpha(0)
                    .setDuration(200)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mShareLayout.setVisibility(View.GONE);
                            finishInternal();
                        }
                    })
                    .start();
        } else {
            finishInternal();
        }
    }

    private void finishInternal() {
        // Performs the real finish, then applies the fade-out exit animation.
        super.finish();
        overridePendingTransition(0, R.anim.fade_out);
    }
}
