/*
 * Draws a pulsing point. While the view is attached, a Runnable reposts itself every interval
 * milliseconds and adds a Ripple. onDraw paints each live ripple as a centred circle that grows
 * from initialRadius toward maxRadius while it fades, and drops the ripple once duration has
 * passed. Nothing appears until bind supplies a FortuneHint. bind also picks the love or wealth
 * colour and icon, and makes a tap open a TransitDialogFragment for that hint. When showIcon is
 * set, the icon is loaded lazily during drawing and painted over the ripples.
 */
package com.belvono.starcity.ui.view.wave;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.belvono.starcity.R;
import com.belvono.starcity.model.transit.FortuneHint;
import com.belvono.starcity.ui.tab.home.dialog.TransitDialogFragment;
import com.belvono.starcity.util.router.ActivityRouter;

import im.actor.sdk.util.Screen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WavePointView extends View implements View.OnClickListener {

    private float initialRadius;
    /**
     * Radius in px that a ripple reaches at the end of duration. It is derived from the view size
     * in onSizeChanged unless setMaxRadius has pinned it.
     */
    private float maxRadius;
    private boolean maxRadiusSet;
    private float maxRadiusRate = 1.0f;
    private Paint paint;
    /**
     * With the defaults, a ripple lives 6000 ms and a new one starts every 1200 ms, so about 6000
     * / 1200 = 5 circles are on screen at once.
     */
    private long duration = 6000;
    private int interval = 1200;
    private boolean running;
    /**
     * Time of the last accepted spawn. spawnRipple compares against it to refuse a second ripple
     * within one interval.
     */
    private long lastSpawnTime;
    private Interpolator interpolator = new LinearInterpolator();
    private List<Ripple> ripples = new ArrayList<>();
    // 描绘点的图标
    private Bitmap icon;
    private boolean showIcon;
    // 点的点击事件
    private FortuneHint hint;
    private boolean loveFortune;

    /**
     * Keeps the spawn loop alive through the view's own message queue. stop only clears running,
     * so a run that is already posted still fires once, sees running false, and does not repost.
     */
    private Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (running) {
                spawnRipple();
                postDelayed(ticker, interval);
            }
        }
    };

    public WavePointView(Context context) {
        this(context, null);
    }

    public WavePointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setStyle(Paint.Style.FILL);

        setInterpolator(new LinearOutSlowInInterpolator());
        setInitialRadius(Screen.dp(2));
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!maxRadiusSet) {
            // Example: a 200 x 300 px view with rate 1.0 gives min(200, 300) * 1.0 / 2 = 100 px,
            // so ripples just reach the shorter edge. A later setMaxRadiusRate only takes effect
            // at the next size change.
            maxRadius = Math.min(w, h) * maxRadiusRate / 2.0f;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starting on attach and stopping on detach ties the ripple loop to window visibility, so
        // no reposting happens while the view is off screen.
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        // Dropping the bitmap means a re-attached view reloads it in onDraw, which picks up a
        // changed loveFortune.
        icon = null;
        super.onDetachedFromWindow();
    }

    public void setMaxRadiusRate(float maxRadiusRate) {
        this.maxRadiusRate = maxRadiusRate;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void start() {
        if (!running) {
            running = true;
            // Runs the first tick at once, which spawns a ripple and schedules the next. The
            // running check makes repeated start calls no-ops.
            ticker.run();
        }
    }

    public void stop() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn, and no ripples are spawned, until bind supplies a hint.
        if (hint == null) {
            return;
        }

        Iterator<Ripple> ite = ripples.iterator();
        while (ite.hasNext()) {
            Ripple ripple = ite.next();
            // Age of the ripple in ms. Ripples with age at or past duration are removed instead of
            // drawn, so alpha and radius are only computed for fractions below 1.
            long time = System.currentTimeMillis() - ripple.startTime;
            if (time < duration) {
                paint.setAlpha(ripple.getAlpha());
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, ripple.getRadius(), paint);
            } else {
                // Removing through the iterator is required here, since list.remove inside this
                // loop would throw ConcurrentModificationException.
                ite.remove();
            }
        }
        if (ripples.size() > 0) {
            // Redraws about every 10 ms while any ripple is live. Once the list is empty, drawing
            // resumes only when the next spawn calls invalidate.
            postInvalidateDelayed(10);
        }

        if (showIcon) {
            // Loaded on first draw rather than in bind. If the drawable is not a BitmapDrawable,
            // icon stays null, no icon is drawn, and the load is retried on every frame.
            if (icon == null) {
                loadIcon();
            }
            if (icon != null) {
                int left = (getWidth() - icon.getWidth()) / 2;
                int top = (getHeight() - icon.getHeight()) / 2;
                canvas.drawBitmap(icon, left, top, null);
            }
        }
    }

    private void loadIcon() {
        if (loveFortune) {
            icon = loadBitmap(R.drawable.icon_current_love_fortune);
        } else {
            icon = loadBitmap(R.drawable.icon_current_wealth_fortune);
        }
    }

    private Bitmap loadBitmap(int resId) {
        Bitmap bitmap = null;
        Drawable drawable = getResources().getDrawable(resId);
        // Only BitmapDrawable exposes a Bitmap directly, so other drawable types yield null.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }

        return bitmap;
    }

    /**
     * Set the initial radius of ripples
     *
     * @param radius px
     */
    public void setInitialRadius(float radius) {
        this.initialRadius = radius;
    }

    /**
     * 动画时间
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMaxRadius(float radius) {
        this.maxRadius = radius;
        this.maxRadiusSet = true;
    }

    /**
     * 动画频率/间隔时间(毫秒)
     */
    public void setSpeed(int speed) {
        this.interval = speed;
    }

    private void spawnRipple() {
        if (hint == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // Ignores a tick that arrives less than interval ms after the last spawn, for example when
        // start and an already posted tick run close together.
        if (now - lastSpawnTime < interval) {
            return;
        }

        Ripple ripple = new Ripple();
        ripples.add(ripple);
        // Triggers the first frame for this ripple; the postInvalidateDelayed loop in onDraw then
        // carries the animation.
        invalidate();
        lastSpawnTime = now;
    }

    public void bind(FortuneHint hint, boolean loveFortune, boolean showIcon) {
        this.showIcon = showIcon;
        this.hint = hint;
        this.loveFortune = loveFortune;

        if (loveFortune) {
            setColor(getResources().getColor(R.color.fortune_love_key_point));
        } else {
            setColor(getResources().getColor(R.color.fortune_wealth_key_point));
        }
        // The click listener is set only after a hint exists, so onClick normally sees a non-null
        // hint; it still checks.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Context ctx = v.getContext();
        if (ctx == null || hint == null) {
            return;
        }

        // The dialog needs a support FragmentManager, so the click is ignored unless the resolved
        // activity is a FragmentActivity.
        Activity activity = ActivityRouter.getActivity(ctx);
        if (activity == null || !(activity instanceof FragmentActivity)) {
            return;
        }

        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        TransitDialogFragment dialog = TransitDialogFragment.newInstance(hint);
        dialog.show(fragmentActivity.getSupportFragmentManager(), "wave_point");
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        // null falls back to linear so Ripple always has an interpolator.
        if (this.interpolator == null) {
            this.interpolator = new LinearInterpolator();
        }
    }

    private class Ripple {
        private long startTime;

        public Ripple() {
            startTime = System.currentTimeMillis();
        }

        public int getAlpha() {
            // Example with a linear interpolator and duration 6000: at 3000 ms the fraction is
            // 0.5, so alpha is (1 - 0.5) * 255 = 127. Alpha starts at 255 and falls toward 0.
            float normalizedTime = (System.currentTimeMillis() - startTime) * 1f / duration;
            return (int) ((1 - interpolator.getInterpolation(normalizedTime)) * 0xff);
        }

        public float getRadius() {
            float normalizedTime = (System.currentTimeMillis() - startTime) * 1f / duration;
            // Same fraction as getAlpha. Example with a linear interpolator, initialRadius 4 and
            // maxRadius 100: at half the duration the radius is 4 + 0.5 * (100 - 4) = 52 px.
            return initialRadius + interpolator.getInterpolation(normalizedTime) * (maxRadius - initialRadius);
        }
    }
}
