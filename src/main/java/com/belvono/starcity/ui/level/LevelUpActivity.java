/*
 * Shows a level-up screen where an animated image plays over the level number, and once it ends,
 * description strings from a JSON payload in the launching intent appear one at a time in a
 * sliding panel. The back key, the cancel button and the end of the animation all go through
 * onBackPressed. That method takes the next string off the queue and finishes the activity only
 * when the queue is empty or was never filled. Each display removes the head of the shared list,
 * so every string is shown once.
 */
package com.belvono.starcity.ui.level;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.R;
import com.belvono.starcity.model.LevelUpDetail;
import com.belvono.starcity.ui.base.MyBaseToolbarActivity;
import com.belvono.starcity.util.ImageUrls;
import com.belvono.starcity.util.ui.SimpleAnimationListener;

import java.util.List;

public class LevelUpActivity extends MyBaseToolbarActivity {

    @BindView(R.id.text_level)
    TextView textLevel;
    @BindView(R.id.simple_layout)
    FrameLayout simpleLayout;
    @BindView(R.id.background)
    SimpleDraweeView background;
    @BindView(R.id.level_desc)
    TextView levelDesc;
    @BindView(R.id.detail_layout)
    FrameLayout detailLayout;

    /**
     * Queue of remaining description strings, shortened by one on each showNextLevelDesc call; it
     * stays null when the intent had no payload.
     */
    private List<String> details;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_up);
        ButterKnife.bind(this);

        //set typeface
        textLevel.setTypeface(MyApplication.getInstance().mTongXin);

        Intent intent = getIntent();
        if (intent != null) {
            String playload = intent.getStringExtra("extra_level_payload");
            int level = intent.getIntExtra("extra_level_level", 0);
            // A level of 0 leaves the level text as the layout set it; 0 is also the default when
            // the extra is missing.
            if (level != 0) {
                textLevel.setText(String.valueOf(level));
            }

            // An empty or missing payload leaves details null, so the first back press or
            // animation end finishes the activity at once.
            if (!TextUtils.isEmpty(playload)) {
                LevelUpDetail levelUpDetail = new Gson().fromJson(playload, LevelUpDetail.class);
                details = levelUpDetail.getLeavelDetailList();
            }
        }

        Uri playUri = Uri.parse("asset:///level_up.webp");
        ImageUrls.setAnimatedImage(background, playUri, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // When the one-shot animation ends, the image and its layout are hidden and the
                // first queued description is shown, or the screen closes if nothing is queued.
                background.setImageURI((Uri) null);
                background.setVisibility(View.GONE);
                simpleLayout.setVisibility(View.GONE);

                onBackPressed();
            }
        });
    }

    @OnClick(R.id.btn_cancel)
    public void onClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back presses step through the queued descriptions instead of leaving, and the activity
        // finishes only when showNextLevelDesc reports nothing left.
        if (!showNextLevelDesc()) {
            finish();
        }
    }

    private boolean showNextLevelDesc() {
        if (details != null && !details.isEmpty()) {
            // Taking the head means the next call shows the following string; with three strings,
            // three calls show them and the fourth returns false.
            String detail = details.remove(0);
            levelDesc.setText(detail);
            toggleDetailLayout();
            return true;
        } else {
            return false;
        }
    }

    private void toggleDetailLayout() {
        // If the panel is already up, it slides out first and hideDetailLayout's end listener
        // calls back here; the panel is then GONE, so it slides in again. Otherwise it slides in
        // directly.
        if (detailLayout.getVisibility() == View.VISIBLE) {
            hideDetailLayout();
        } else {
            detailLayout.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top);
            animation.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The panel becomes VISIBLE only as the slide-in starts, so it does not sit in
                    // its final place before the animation runs.
                    detailLayout.setVisibility(View.VISIBLE);
                }
            });
            detailLayout.setAnimation(animation);
            animation.startNow();
        }
    }

    private void hideDetailLayout() {
        // Stops any slide still running on the panel so this one replaces it.
        detailLayout.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_from_bottom);
        animation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                detailLayout.setVisibility(View.GONE);
                toggleDetailLayout();
            }
        });
        detailLayout.setAnimation(animation);
        animation.startNow();
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit transition with a fade-out; 0 means no animation for the
        // screen being revealed.
        overridePendingTransition(0, R.anim.fade_out);
    }
}
