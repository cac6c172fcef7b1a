/*
 * Paints a voice-clip background in two passes over the same path. The first is a left-to-right
 * colour gradient fill; the second is a top-to-bottom overlay fading from translucent black to
 * transparent. The path is either a 5dp rounded rectangle or, by default, a bar whose right end is
 * a full-height semicircle and whose bottom-left corner is a small quarter arc. setColors and
 * setRounded redraw only when a value actually changes.
 */
package com.belvono.starcity.ui.wave.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.belvono.starcity.R;

import im.actor.sdk.util.Screen;

public class LightWaveView extends View {
    private int startColor;
    private int endColor;
    private int fadeStartColor;
    private int fadeEndColor;
    private Paint paint;
    private Path wavePath;
    private boolean rounded = false;

    public LightWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Ensures onDraw runs for this view.
        setWillNotDraw(false);
        wavePath = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(Screen.dp(2));

        startColor = getResources().getColor(R.color.wave_red);
        endColor = getResources().getColor(R.color.wave_pink);

        fadeEndColor = getResources().getColor(R.color.transparent);
        fadeStartColor = getResources().getColor(R.color.alpha_black_color_10);
    }

    public LightWaveView(Context context) {
        this(context, null);
    }

    public LightWaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int height = getMeasuredHeight();
        final int width = getMeasuredWidth();

        // Path and paint are reset on every draw so the shape follows the current size.
        paint.reset();
        paint.setAntiAlias(true);
        wavePath.reset();

        if (rounded) {
            RectF rect = new RectF(0, 0, width, height);
            wavePath.addRoundRect(rect, Screen.dp(5), Screen.dp(5), Path.Direction.CCW);
        } else {
            // Starts with a line down the left edge, then a separate quarter arc from the left
            // edge to the bottom inside a square of half the height. arcTo then joins with a line
            // to the bottom of the right semicircle and sweeps through the right edge to its top.
            // lineTo returns to the origin.
            wavePath.moveTo(0, 0);
            wavePath.lineTo(0, height / 2);

            RectF leftBound = new RectF(0, height / 2, height / 2, height);
            wavePath.addArc(leftBound, 180, -90);

            RectF rightBound = new RectF(width - height, 0, width, height);
            wavePath.arcTo(rightBound, 90, -180);
            wavePath.lineTo(0, 0);
            wavePath.close();
        }

        // The colour gradient spans exactly the view's width, so start and end colours sit at the
        // two ends.
        paint.setShader(new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.MIRROR));
        canvas.drawPath(wavePath, paint);

        paint.reset();
        paint.setAntiAlias(true);
        // The fade overlay spans the full height on top of the colour fill.
        paint.setShader(new LinearGradient(0, 0, 0, height, fadeStartColor, fadeEndColor, Shader.TileMode.MIRROR));
        canvas.drawPath(wavePath, paint);
    }

    public void setColors(int startColor, int endColor) {
        if (this.startColor != startColor || this.endColor != endColor) {
            this.startColor = startColor;
            this.endColor = endColor;
            invalidate();
        }
    }

    public void setRounded(boolean rounded) {
        if (this.rounded != rounded) {
            this.rounded = rounded;
            invalidate();
        }
    }
}
