/*
 * Shows the home-feed card for a planet's retrograde period: a square scene of stars, a planet, an
 * animated elf and a time view, filled from MercuryRetrogradeManager while a retrograde is in
 * progress. After layout, tryStartAnimation chooses between a still scene and a one-time entrance
 * sequence, based on the manager's notified flag. The sequence runs in order: the stars scale in,
 * the planet flies in along a curve after a delay, the stars fade and the elf jumps while the
 * planet bobs, and then the still scene appears with a tip dialog if the manager allows one.
 * Detaching the layout cancels the jump or snaps to the still scene.
 */
package com.belvono.starcity.ui.tab.home.holder;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.cache.MercuryRetrogradeManager;
import com.belvono.starcity.model.PlanetRetrograde;
import com.belvono.starcity.model.local.HomeModule;
import com.belvono.starcity.ui.common.BaseViewHolder;
import com.belvono.starcity.ui.tab.home.dialog.RetrogradeTipDialogFragment;
import com.belvono.starcity.ui.tab.home.view.RetrogradeElfView;
import com.belvono.starcity.ui.tab.home.view.RetrogradeTimeView;
import com.belvono.starcity.ui.tab.home.view.StarBackgroundView;
import com.belvono.starcity.ui.tab.home.view.StateSubscribeLayout;
import com.belvono.starcity.util.DeferredValueNotifier;
import com.belvono.starcity.util.router.ActivityRouter;

import im.actor.sdk.util.Screen;

/**
 * Notifier callbacks and the post-layout call both feed the same start logic in tryStartAnimation.
 */
public class RetrogradeModuleHolder extends BaseViewHolder implements DeferredValueNotifier.Listener {

    @Override
    public void bindData(Object object) {
        bindModule((HomeModule) object);
    }

    public static RetrogradeModuleHolder create(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.holder_tab_home_retrograde, parent, false);
        // Same layout-param rule as the match card: without a parent, the view gets full-width,
        // wrap-content params.
        if (parent == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
        return new RetrogradeModuleHolder(context, view);
    }

    @BindView(R.id.retrograde_time_view)
    RetrogradeTimeView mTimeView;
    @BindView(R.id.frame_background)
    FrameLayout mFrameBackground;
    @BindView(R.id.frame_layout)
    FrameLayout mFrameLayout;
    @BindView(R.id.bg_star_green_more)
    ImageView bgStarGreenMore;
    @BindView(R.id.bg_star_green_less)
    ImageView bgStarGreenLess;
    @BindView(R.id.bg_star_white_more)
    ImageView bgStarWhiteMore;
    @BindView(R.id.bg_star_white_less)
    ImageView bgStarWhiteLess;
    @BindView(R.id.retrograde_planet)
    ImageView retrogradePlanet;
    @BindView(R.id.retrograde_elf_view)
    RetrogradeElfView mElfView;
    @BindView(R.id.bg_elf)
    ImageView mBgElfView;
    @BindView(R.id.bg_star_view)
    StarBackgroundView mStarBackgroundView;
    @BindView(R.id.retrograde_planet_fake)
    ImageView mFakeRetrogradePlanet;

    @BindView(R.id.detach_layout)
    StateSubscribeLayout mStateSubscribeLayout;

    /**
     * Store that supplies the retrograde data, the notified flag and the decision on whether to
     * show the tip.
     */
    private MercuryRetrogradeManager retrogradeStore;
    private AnimationDrawable elfAnimation;
    private Animation scaleInAnimation;
    /**
     * One instance is shared by three star views, so all three fade in step.
     */
    Animation alphaAnimation;
    private Context context;

    /**
     * ready and started act as one-shot latches: the first run of tryStartAnimation sets both, and
     * started is never reset.
     */
    private boolean ready = false;
    private boolean started = false;
    private ValueAnimator jumpAnimator;

    private RetrogradeModuleHolder(Context context, View itemView) {
        super(itemView);

        this.context = context;
        ButterKnife.bind(this, itemView);

        // Registers this holder with the notifier so that onValueChanged can reach the start
        // logic.
        DeferredValueNotifier.getInstance().setListener(this);
        // On detach, a running jump is cancelled, and its cancel callback still settles the card
        // into the still scene.
        mStateSubscribeLayout.setOnDetachListener(this::cancelAnimation);

        retrogradeStore = MercuryRetrogradeManager.getInstance();

        // 修改布局大小为正方形
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Screen.getWidth(),
                Screen.getWidth());
        // Width and height both equal the screen width, so the planet positions computed from
        // Screen.getWidth line up with the square scene.
        mFrameLayout.setLayoutParams(layoutParams);

        // Posting waits until the frame layout has been laid out before deciding what to show.
        mFrameLayout.post(this::tryStartAnimation);
    }

    public void bindModule(HomeModule module) {
        // The module argument is not read; all data comes from the store.
        updateRetrogradeInfo();
    }

    // DeferredValueNotifier.Listener callback
    @Override
    public void onValueChanged(boolean value) {
        // A true value prevents the first start, because tryStartAnimation requires ready to be
        // false; a false value lets it proceed if nothing has started yet.
        ready = value;
        tryStartAnimation();
    }

    final void tryStartAnimation() {
        // Both flags are set before branching, so later posts or notifier callbacks fall through
        // and do nothing.
        if (!ready && !started) {
            ready = true;
            started = true;
            //如果之前没有收到过通知，显示静止的动画，否则开始动画
            if (!retrogradeStore.isNotified()) {
                showStaticScene();
            } else {
                retrogradeStore.setNotified(false);
                setupAnimations();

                // Deferred to the next frame, after setupAnimations has loaded the scale-in
                // animation this call uses.
                mFrameLayout.post(this::startStarAnimation);
            }
        }
    }

    final void cancelAnimation() {
        // Cancelling fires onAnimationCancel, which reaches the still scene through
        // showRetrogradeTip; when no jump is active, the still scene is shown directly.
        if (jumpAnimator != null && (jumpAnimator.isStarted() || jumpAnimator.isRunning())) {
            jumpAnimator.cancel();
        } else {
            showStaticScene();
        }
    }

    private void showStaticScene() {
        mBgElfView.clearAnimation();
        mBgElfView.setVisibility(View.GONE);

        mElfView.setVisibility(View.VISIBLE);
        mElfView.showRetrogradeNote();

        mTimeView.setVisibility(View.VISIBLE);

        bgStarGreenMore.setVisibility(View.VISIBLE);
        bgStarGreenLess.setVisibility(View.VISIBLE);
        bgStarWhiteLess.setVisibility(View.VISIBLE);
        bgStarWhiteMore.setVisibility(View.VISIBLE);

        retrogradePlanet.setVisibility(View.VISIBLE);
        // Uses the same 75 dp offset as the flight, whose path ends at half the screen width on
        // both axes; for example, 1080 px at 3x density gives 540 - 225 = 315 px.
        int x = Screen.getWidth() / 2 - Screen.dp(75);
        retrogradePlanet.setTranslationX(x);
        retrogradePlanet.setTranslationY(x);
    }

    private void updateRetrogradeInfo() {
        boolean isInProgress = retrogradeStore.isInProgress();
        // When no retrograde is in progress, the elf and time views keep whatever they already
        // showed.
        if (isInProgress) {
            PlanetRetrograde retrograde = retrogradeStore.getRetrograde();
            mElfView.bind(retrograde);
            mTimeView.showRetrograde(retrograde);
        }
    }

    private void setupAnimations() {
        mBgElfView.setBackgroundResource(R.drawable.elf_jump_down);
        // The cast succeeds only if the elf_jump_down background is a frame animation.
        elfAnimation = (AnimationDrawable) mBgElfView.getBackground();

        alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.retrograde_bg_star_alpha);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        // Reverse mode with 4 repeats plays the fade five times, alternating direction each time.
        alphaAnimation.setRepeatCount(4);

        scaleInAnimation = AnimationUtils.loadAnimation(context, R.anim.retrograde_bg_star_scale_in);
        scaleInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mElfView.setVisibility(View.INVISIBLE);
                mTimeView.setVisibility(View.INVISIBLE);

                bgStarGreenMore.setVisibility(View.VISIBLE);

                retrogradePlanet.setVisibility(View.INVISIBLE);
                // The planet stays hidden for 600 ms after the stars begin scaling, and then
                // startPlanetFlight shows it and moves it.
                retrogradePlanet.postDelayed(() -> flyPlanet(), 600);
            }

            void flyPlanet() {
                startPlanetFlight();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the scale-in ends, the other stars start fading, the time view returns and
                // the elf jump begins.
                bgStarGreenLess.setVisibility(View.VISIBLE);
                bgStarGreenLess.startAnimation(alphaAnimation);

                bgStarWhiteLess.setVisibility(View.VISIBLE);
                bgStarWhiteLess.startAnimation(alphaAnimation);

                bgStarWhiteMore.setVisibility(View.VISIBLE);
                bgStarWhiteMore.startAnimation(alphaAnimation);

                mTimeView.setVisibility(View.VISIBLE);

                mBgElfView.setVisibility(View.VISIBLE);
                startElfJump();

                mStarBackgroundView.startAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    final void startStarAnimation() {
        bgStarGreenMore.startAnimation(scaleInAnimation);
    }

    final void startElfJump() {
        // Clears any foreground image so that only the frame animation drawn as the background is
        // visible.
        mBgElfView.setImageDrawable(null);
        elfAnimation.start();

        int normalJumpHeight = Screen.dp(6);
        int retrogradeJumpHeight = Screen.dp(45);
        // The elf's arc is based on a point 40 dp above its current translation.
        final float startJumpY = mBgElfView.getTranslationY() - Screen.dp(40);
        final float startPlanetY = retrogradePlanet.getTranslationY();
        final float startPlanetX = retrogradePlanet.getTranslationX();
        // The fake planet is placed exactly over the real one and fades out during the first
        // quarter of the jump.
        mFakeRetrogradePlanet.setVisibility(View.VISIBLE);
        mFakeRetrogradePlanet.setTranslationX(startPlanetX);
        mFakeRetrogradePlanet.setTranslationY(startPlanetY);

        jumpAnimator = ValueAnimator.ofFloat(0, 1);
        jumpAnimator.setDuration(1260);
        // The end and cancel callbacks both lead to showRetrogradeTip, so the card settles into
        // the still scene whether the jump finishes or is cut short.
        jumpAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                showRetrogradeTip();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                showRetrogradeTip();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        // The elf rises by the 45 dp height and the planet by the 6 dp height.
        jumpAnimator.addUpdateListener(animation -> onJumpUpdate(startJumpY,
                retrogradeJumpHeight, startPlanetY, normalJumpHeight, animation));
        jumpAnimator.start();
    }

    final void onJumpUpdate(float startY, int height, float planetStartY, int planetHeight,
            ValueAnimator animator) {
        float v = (float) animator.getAnimatedValue();
        // Scaling by 0.9 cuts the elf's sine arc short of a full half-wave: at v = 1 the offset is
        // sin(0.9π) × 45 dp, about 0.31 × 45 ≈ 14 dp above its start.
        float translation = 0.9f * v;
        float y = (float) (startY - Math.sin(translation * Math.PI) * height);
        mBgElfView.setTranslationY(y);

        // The planet moves through one full sine period: it rises 6 dp by v = 0.25, is back at
        // 0.5, sits 6 dp lower at 0.75 and ends where it began.
        float planetTranslation = 2f * v;
        float planetY = (float) (planetStartY - Math.sin(planetTranslation * Math.PI) * planetHeight);
        retrogradePlanet.setTranslationY(planetY);

        // Over the first quarter, the fake planet fades from alpha 1 to 0 while following the real
        // planet's rise; for example, v = 0.125 gives alpha 0.5.
        if (v <= 0.25f) {
            float alpha = 1.0f - 4 * v;
            mFakeRetrogradePlanet.setAlpha(alpha);

            mFakeRetrogradePlanet.setTranslationY(planetY);
        } else {
            mFakeRetrogradePlanet.setVisibility(View.GONE);
        }
    }

    private void showRetrogradeTip() {
        showStaticScene();

        // The still scene has already been shown, even when no tip is due.
        if (!retrogradeStore.shouldShowTip()) {
            return;
        }

        Activity activity = ActivityRouter.getActivity(context);
        // The dialog needs a support fragment manager, so any other kind of activity skips it.
        if (activity == null || !(activity instanceof AppCompatActivity)) {
            return;
        }

        try {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            RetrogradeTipDialogFragment fragment = new RetrogradeTipDialogFragment();
            // commitAllowingStateLoss lets the dialog be added after the activity has saved its
            // state, where commit would throw; any other failure is caught and printed so the card
            // keeps working.
            appCompatActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(fragment, null)
                    .commitAllowingStateLoss();
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    final void startPlanetFlight() {
        retrogradePlanet.setVisibility(View.VISIBLE);

        int screenWidth = Screen.getWidth();
        final int offset = Screen.dp(75);

        Path path = new Path();
        // The curve runs from three quarters across the top edge to the center of the square; on a
        // 1080 px screen it goes from (810, 0) to (540, 540) with control point (900, 360).
        float x1 = 1.0f * screenWidth * 3 / 4;
        float y1 = 0.0f;
        float x2 = 1.0f * screenWidth * 1 / 2;
        float y2 = 1.0f * screenWidth * 1 / 2;

        path.moveTo(x1, y1);
        path.quadTo(2 * (x1 + x2) / 3.0f, y2 * 2.0f / 3.0f + y1, x2, y2);
        final PathMeasure pathMeasure = new PathMeasure(path, false);
        final float length = pathMeasure.getLength();

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(900);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            float[] pos = new float[2];

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float progress = valueAnimator.getAnimatedFraction();
                // Scale and alpha follow progress, held at floors of 0.3 and 0.5, so the planet
                // grows and brightens to full as it lands.
                float scale = 0.3f > progress ? 0.3f : progress;
                retrogradePlanet.setScaleX(scale);
                retrogradePlanet.setScaleY(scale);

                float alpha = 0.5f > progress ? 0.5f : progress;
                retrogradePlanet.setAlpha(alpha);

                if (progress < 0.85f) {
                    // Stretching the distance by 1/0.85 makes the planet reach the end of the path
                    // when progress hits 0.85; after that it holds position while scale and alpha
                    // finish.
                    float d = length / 0.85f;
                    pathMeasure.getPosTan(d * progress, pos, null);
                    retrogradePlanet.setTranslationX(pos[0] - offset);
                    retrogradePlanet.setTranslationY(pos[1] - offset);
                }
            }
        });
        animator.start();
    }

}
