/*
 * Draws a circular dial of 36 tick marks around the view's center and, on top of it, up to two
 * retrograde affects. Each affect appears as a planet icon, a numbered house badge and a keyword,
 * all placed along one angle at increasing radii. Every position comes from polarToOffset, which
 * turns a degree angle and a radius into an x,y offset from the center cached in onDraw.
 * setAffects stores both affects and invalidates the view, so the next onDraw repaints everything.
 * One Paint is shared by all drawing steps, so each step sets its own color and text size first.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.belvono.starcity.R;
import com.belvono.starcity.model.RetrogradeAffect;
import com.belvono.starcity.util.AstrologyConstants;

import im.actor.sdk.util.Screen;

public class RetrogradeAffectMapView extends View {

    /**
     * Either affect may be null; drawAffect skips a null one.
     */
    private RetrogradeAffect affectFirst;
    private RetrogradeAffect affectSecond;

    /**
     * Size and center are cached on the first draw with a non-zero measured size and are not
     * recomputed after that.
     */
    private int viewWidth;
    private int viewHeight;
    private int centerX;
    private int centerY;

    private int minorTickColor = getResources().getColor(R.color.alpha_white_color_20);
    private int majorTickColor = getResources().getColor(R.color.phase_matching_title_green);

    /**
     * Shared by the dial, badge and text drawing; color, text size and stroke width carry over
     * from one step to the next.
     */
    private Paint paint = new Paint();

    public RetrogradeAffectMapView(@NonNull Context context) {
        this(context, null);
    }

    public RetrogradeAffectMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RetrogradeAffectMapView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewWidth == 0 || viewHeight == 0) {
            viewWidth = getMeasuredWidth();
            viewHeight = getMeasuredHeight();

            centerX = viewWidth / 2;
            centerY = viewHeight / 2;
        }

        // This order sets the layering: the dial first, then the first affect, then the second
        // drawn over it.
        drawDial(canvas);
        drawAffect(canvas, affectFirst);
        drawAffect(canvas, affectSecond);
    }

    private void drawAffect(Canvas canvas, RetrogradeAffect affect) {
        // A missing affect draws nothing.
        if (affect == null)
            return;

        // Mirrors the angle because screen y grows downward: with Angle 90, angle is 270,
        // polarToOffset gives (0, -r), and the affect sits straight above the center.
        final float angle = 360 - affect.Angle;
        drawPlanetIcon(canvas, angle, affect.PlanetIdx);
        drawHouseNumber(canvas, angle, affect.House);
        drawKeyword(canvas, angle, affect.Keyword);
    }

    private void drawPlanetIcon(Canvas canvas, float angle, int planet) {
        final int planetIconRes = AstrologyConstants.getPlanetIcon(planet);
        // An icon id of -1 means the planet has no icon, so nothing is drawn.
        if (planetIconRes != -1) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), planetIconRes);
            // The square box has side 2 * (dp(14) / 2) and is centered dp(48) from the center; the
            // whole bitmap is scaled into it.
            Rect targetRect = toRect(polarToOffset(angle, Screen.dp(48)), Screen.dp(14) / 2);
            canvas.drawBitmap(bitmap, null, targetRect, null);
        }
    }

    private void drawHouseNumber(Canvas canvas, float angle, int house) {
        float[] offset = polarToOffset(angle, Screen.dp(70));

        final int radius = Screen.dp(24) / 2;
        int targetX = (int) (centerX + offset[0]);
        int targetY = (int) (centerY + offset[1]);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(targetX, targetY, radius, paint);

        paint.setColor(Color.BLACK);
        paint.setTextSize(Screen.sp(8));
        // Shifts the label left by roughly half its width, 9 dp for two-digit houses and 6 dp for
        // one digit; the baseline drops dp(4) so the text sits near the middle of the circle.
        int dx = (house > 9 ? Screen.dp(9) : Screen.dp(6));
        canvas.drawText(house + "宫", targetX - dx, targetY + Screen.dp(4), paint);
    }

    private void drawKeyword(Canvas canvas, float angle, String keyword) {
        if (TextUtils.isEmpty(keyword))
            return;

        paint.setColor(Color.WHITE);
        paint.setTextSize(Screen.sp(12));

        float[] offset = polarToOffset(angle, Screen.dp(95));

        // 中文字体的宽高一般可以看做是相等的
        int lineHeight = Screen.dp(12);
        int wordsCount = keyword.length();
        // Estimated width is one lineHeight per character, e.g. 4 characters at 36 px give 144 px.
        int width = wordsCount * lineHeight;

        // degree runs from 0 to 2 over a full turn. offsetX grows from 0 at 0° to the full width
        // at 180° and falls back to 0 at 360°. Text on the right therefore starts at the anchor,
        // text on the left ends at it, and text at 90° (below) is centered: 144 px gives 72.
        float absoluteAngle = Math.abs(angle) % 360;
        float degree = absoluteAngle / 180F;
        float offsetX = absoluteAngle >= 0 && absoluteAngle <= 180
                ? width * degree
                : width * (-degree + 2F);
        // The baseline sits 0.5 line below the anchor at 0° and 180°, a full line below at 90° and
        // level with it at 270°. The branches agree at 90°, 270° and 360°, so the shift is
        // continuous.
        float offsetY = absoluteAngle >= 0 && absoluteAngle <= 90
                ? (0.5F+degree) * lineHeight
                : (absoluteAngle > 90 && absoluteAngle <= 270
                ? (-degree+1.5F) * lineHeight : (degree-1.5F) * lineHeight);

        float targetX = centerX + offset[0] - offsetX;
        float targetY = centerY + offset[1] + offsetY;
        canvas.drawText(keyword, targetX, targetY, paint);
    }

    @NonNull
    private Rect toRect(float[] offset, int radius) {
        int x = (int) (centerX + offset[0]);
        int y = (int) (centerY + offset[1]);
        return new Rect(x - radius, y - radius, x + radius, y + radius);
    }

    /**
     * draw radar dial
     * @param canvas canvas
     */
    private void drawDial(Canvas canvas) {
        // Half of dp(3) as a float, e.g. 9 px becomes 4.5 px.
        paint.setStrokeWidth(Screen.dp(3) * 1F / 2F);
        int tickInnerRadius = Screen.dp(68);
        int tickOuterRadius = Screen.dp(73);
        int tickRadiusAddition = Screen.dp(3);

        // Ticks every 10°; the 12 at multiples of 30° are major, green, and lengthened by dp(3) at
        // both ends, so they span dp(65)..dp(76) instead of dp(68)..dp(73).
        for (int i=0; i<36; i++) {
            int angle = i * 10;
            boolean isMajorTick = (angle % 30 == 0);
            int startRadius, endRadius;
            if (isMajorTick) {
                startRadius = tickInnerRadius - tickRadiusAddition;
                endRadius = tickOuterRadius + tickRadiusAddition;
                paint.setColor(majorTickColor);
            } else {
                startRadius = tickInnerRadius;
                endRadius = tickOuterRadius;
                paint.setColor(minorTickColor);
            }

            float[] startOffset = polarToOffset(angle, startRadius);
            float[] endOffset = polarToOffset(angle, endRadius);
            float startX = startOffset[0] + centerX;
            float startY = startOffset[1] + centerY;

            float endX = endOffset[0] + centerX;
            float endY = endOffset[1] + centerY;
            canvas.drawLine(startX, startY, endX, endY, paint);
        }
    }

    /**
     * get polar axis coordinates value
     * @param angle angle
     * @param radius radius
     * @return float[2] contains x,y offset by center
     */
    private float[] polarToOffset(float angle, float radius) {
        // Degrees to radians. With y pointing down, 0° lies right of center and 90° below it, so
        // angles grow clockwise; angle 90 with radius 100 gives about (0, 100).
        float degree = (angle / 1F) / 180F;
        double theta = degree * Math.PI;
        float offsetX = (float) (radius * Math.cos(theta));
        float offsetY = (float) (radius * Math.sin(theta));
        return new float[]{offsetX, offsetY};
    }

    /**
     * Either argument may be null to leave that slot empty.
     */
    public void setAffects(RetrogradeAffect affect1, RetrogradeAffect affect2) {
        affectFirst = affect1;
        affectSecond = affect2;
        invalidate();
    }
}
