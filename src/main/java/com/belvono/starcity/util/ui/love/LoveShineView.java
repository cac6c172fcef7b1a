/*
 * Plays a one-shot like animation over its inflated layout each time onItem receives an audience
 * member. onItem puts a coloured, shortened name and a fixed suffix in tvFollow and resets the
 * star, text, circle and dots to zero. It then runs seven property animators together, and when
 * the set ends the view hides itself and posts a NotifyEvent to the default EventBus. The four
 * child views are bound by ButterKnife in initView, which every constructor calls before anything
 * else can use them. List updates through onItems are ignored.
 */
package com.belvono.starcity.util.ui.love;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.model.event.NotifyEvent;
import com.belvono.starcity.ui.live.contract.ItemListCallback;

import im.actor.core.viewmodel.live.Audience;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoveShineView extends FrameLayout implements ItemListCallback<Audience> {

    /**
     * The interpolators are static, so every instance's animators share them.
     */
    private static final DecelerateInterpolator decelerateInterpolator =
            new DecelerateInterpolator();
    private static final AccelerateDecelerateInterpolator accelerateDecelerateInterpolator =
            new AccelerateDecelerateInterpolator();
    /**
     * A tension of 4 makes the scale animations overshoot past 1 before they settle.
     */
    private static final OvershootInterpolator overshootInterpolator =
            new OvershootInterpolator(4);

    /**
     * Filled by ButterKnife.bind in initView through LoveShineView_ViewBinding, which throws if
     * any of these ids is missing from the inflated layout.
     */
    @BindView(R.id.ivStar) ImageView ivStar;
    @BindView(R.id.tvFollow) TextView tvFollow;
    @BindView(R.id.vCircle)CircleView vCircle;
    @BindView(R.id.vDotsView) DotsView vDotsView;

    /**
     * Replaced by a new set on every onItem call.
     */
    private AnimatorSet animatorSet;

    public LoveShineView(Context context) {
        super(context);
        initView();
    }

    public LoveShineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoveShineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoveShineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Attaching the inflated layout to this view makes its children ours; this must run before
        // bind, which looks the ids up under this view.
        LayoutInflater.from(getContext()).inflate(R.layout.view_like_button, this, true);
        ButterKnife.bind(this);
    }

    @Override
    public void onItem(Audience item) {
        // With no usable name the text is hidden, but the view is still shown and the animation
        // still runs.
        if (item == null || TextUtils.isEmpty(item.getName())) {
            tvFollow.setVisibility(GONE);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String name = item.getName();
            // Names longer than five characters keep five and get "..." added, so an
            // eight-character name shows as eight characters in total and nameEnd becomes 8.
            if (name.length() > 5) {
                builder.append(name.substring(0, 5)).append("...");
            } else {
                builder.append(name);
            }
            // Taken before the suffix is appended, so the colour span covers only the name and any
            // ellipsis.
            int nameEnd = builder.length();
            String follow = " " + "喜欢了主播";

            builder.append(follow);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#8109DB")),
                    0, nameEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvFollow.setText(builder);
            tvFollow.setVisibility(VISIBLE);
        }
        setVisibility(VISIBLE);

        // Zeroing everything first makes each run start from nothing rather than from the end
        // state of the previous run.
        ivStar.setScaleX(0f);
        ivStar.setScaleY(0f);
        tvFollow.setScaleX(0f);
        tvFollow.setScaleY(0f);
        vCircle.setInnerCircleRadiusProgress(0f);
        vCircle.setOuterCircleRadiusProgress(0f);
        vDotsView.setCurrentProgress(0f);

        animatorSet = new AnimatorSet();

        // Timeline within the set: inner circle 0–250 ms, outer circle 200–400 ms, star and text
        // scale 250–600 ms, dots 50–950 ms, so a full run lasts 950 ms.
        ObjectAnimator circleInnerRadiusAnimator = ObjectAnimator.ofFloat(
                vCircle,
                CircleView.INNER_CIRCLE_RADIUS_PROGRESS,
                0.1f,
                1f);
        circleInnerRadiusAnimator.setDuration(250);
        circleInnerRadiusAnimator.setInterpolator(decelerateInterpolator);

        ObjectAnimator circleOuterRadiusAnimator = ObjectAnimator.ofFloat(
                vCircle,
                CircleView.OUTER_CIRCLE_RADIUS_PROGRESS,
                0.1f,
                1f);
        circleOuterRadiusAnimator.setDuration(200);
        circleOuterRadiusAnimator.setStartDelay(200);
        circleOuterRadiusAnimator.setInterpolator(decelerateInterpolator);

        ObjectAnimator starScaleYAnimator = ObjectAnimator.ofFloat(
                ivStar,
                ImageView.SCALE_Y,
                0.2f,
                1f);
        starScaleYAnimator.setDuration(350);
        starScaleYAnimator.setStartDelay(250);
        starScaleYAnimator.setInterpolator(overshootInterpolator);

        ObjectAnimator starScaleXAnimator = ObjectAnimator.ofFloat(
                ivStar,
                ImageView.SCALE_X,
                0.2f,
                1f);
        starScaleXAnimator.setDuration(350);
        starScaleXAnimator.setStartDelay(250);
        starScaleXAnimator.setInterpolator(overshootInterpolator);

        // SCALE_X and SCALE_Y are View properties, so the ImageView constants also drive this
        // TextView.
        ObjectAnimator followScaleYAnimator = ObjectAnimator.ofFloat(
                tvFollow,
                ImageView.SCALE_Y,
                0.2f,
                1f);
        followScaleYAnimator.setDuration(350);
        followScaleYAnimator.setStartDelay(250);
        followScaleYAnimator.setInterpolator(overshootInterpolator);

        ObjectAnimator followScaleXAnimator = ObjectAnimator.ofFloat(
                tvFollow,
                ImageView.SCALE_X,
                0.2f,
                1f);
        followScaleXAnimator.setDuration(350);
        followScaleXAnimator.setStartDelay(250);
        followScaleXAnimator.setInterpolator(overshootInterpolator);

        // The dots start from 0, while the circle and scale animators start from 0.1 or 0.2 and so
        // jump to a small visible size when they begin.
        ObjectAnimator dotsAnimator = ObjectAnimator.ofFloat(
                vDotsView,
                DotsView.CURRENT_PROGRESS,
                0,
                1f);
        dotsAnimator.setDuration(900);
        dotsAnimator.setStartDelay(50);
        dotsAnimator.setInterpolator(accelerateDecelerateInterpolator);

        // playTogether starts all seven at once, and their start delays stagger them.
        animatorSet.playTogether(
                circleInnerRadiusAnimator,
                circleOuterRadiusAnimator,
                starScaleYAnimator,
                starScaleXAnimator,
                followScaleYAnimator,
                followScaleXAnimator,
                dotsAnimator
        );

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                setVisibility(INVISIBLE);
            }

            // Cancelling an Animator also calls onAnimationEnd after onAnimationCancel, so a
            // cancelled run still reaches the NotifyEvent passed to EventBus.getDefault().post.
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(INVISIBLE);
                // Each run posts a fresh NotifyEvent instance; subscribers on the default bus
                // receive it after the view has been hidden.
                EventBus.getDefault().post(new NotifyEvent());
            }
        });

        animatorSet.start();
    }

    /**
     * Lists are ignored; only single items trigger the animation.
     */
    @Override
    public void onItems(List<Audience> items) {

    }
}
