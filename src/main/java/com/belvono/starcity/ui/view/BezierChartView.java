/*
 * Draws a smoothed line chart of fortune values from 0 to 5 across a list of entries, with the
 * area under the curve filled up to the current entry and that entry marked by grid lines, a
 * vertical line, an icon and a label. Callers supply the points and palette through setData and
 * the highlighted point through setCurrentEntry. onDraw derives the step sizes from the view size
 * and then builds the curve and fill paths in one pass. valueToY and indexToX turn entry
 * coordinates into pixels using those step sizes, so they are only valid after onDraw has set
 * them.
 */
package com.belvono.starcity.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.belvono.starcity.R;
import com.belvono.starcity.model.local.FortuneEntry;

import im.actor.sdk.util.Screen;

import java.util.List;

/**
 * 三次贝塞尔曲线运势图
 */
public class BezierChartView extends View {

    /**
     * Inset on every side; the canvas is shifted by this amount, and axis labels are drawn back
     * into this margin.
     */
    private static final int PADDING = Screen.dp(20);

    private Paint curvePaint;
    private Paint fillPaint;
    private Paint gridPaint;
    private Paint labelPaint;
    private Paint currentLinePaint;
    private Paint todayLabelPaint;

    /**
     * Paths are kept between frames and reset before each use, so no Path is allocated per draw.
     */
    private Path curvePath = new Path();
    private Path fillPath = new Path();
    private Path gridPath = new Path();

    /**
     * Pixels per X unit and per value unit, recomputed at the start of every onDraw that has data
     * and room.
     */
    private float stepWidth;
    private float stepHeight;

    /**
     * currentIndex is compared with the curve loop's list position to end the fill, while
     * currentEntry's own X and Y place the marker, grid lines and label.
     */
    private int currentIndex;
    private FortuneEntry currentEntry;

    private List<FortuneEntry> entries;  // 运势数据

    /**
     * Origin inside the translated canvas; both stay 0, so drawing starts at the padding corner.
     */
    private float offsetX = 0; // 起点X
    private float offsetY = 0; // 起点Y
    /**
     * Fraction of the neighbouring-point span used to offset each Bezier control point; 0 would
     * give straight segments.
     */
    private float tension = 0.2f; // 贝塞尔曲线控制点张力

    /**
     * Indexed by value, so the label for value 3 is yLabels[3]; index 0 is empty, leaving the
     * baseline unlabeled.
     */
    private String[] yLabels = {"", "1", "2", "3", "4", "5"};

    /**
     * Resource IDs chosen by setData; they stay 0 until then, so setData must run before a draw
     * that has entries.
     */
    private int lineColorRes;
    private int fillColorRes;
    private int iconRes;

    public BezierChartView(Context context) {
        this(context, null);
    }

    public BezierChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BezierChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints();
    }

    private void initPaints() {
        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeCap(Paint.Cap.ROUND);
        curvePaint.setStrokeWidth(Screen.dp(2));

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(Screen.dp(0.5f));
        gridPaint.setColor(getResources().getColor(R.color.alpha_white_color_10));

        currentLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        currentLinePaint.setStyle(Paint.Style.STROKE);
        currentLinePaint.setColor(0xFFFFFFFF);
        currentLinePaint.setStrokeWidth(Screen.dp(2));

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(Screen.dp(10));
        labelPaint.setColor(getResources().getColor(R.color.alpha_white_color_30));

        todayLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        todayLabelPaint.setTextSize(Screen.dp(12));
        todayLabelPaint.setColor(getResources().getColor(R.color.default_white));
    }

    /**
     * Only stores the values; they take effect on the next onDraw.
     */
    public void setCurrentEntry(int index, FortuneEntry currentEntry) {
        this.currentIndex = index;
        this.currentEntry = currentEntry;
    }

    /**
     * Stores the list by reference and picks the red love palette and icon when isFavor is true,
     * otherwise the yellow wealth palette and icon.
     */
    public void setData(List<FortuneEntry> entries, boolean isFavor) {
        this.entries = entries;

        if (isFavor) {
            this.lineColorRes = R.color.fortune_love_red;
            this.fillColorRes = R.color.fortune_love_red_10;
            this.iconRes = R.drawable.icon_current_love_fortune;
        } else {
            this.lineColorRes = R.color.fortune_wealth_yellow;
            this.fillColorRes = R.color.fortune_wealth_yellow_10;
            this.iconRes = R.drawable.icon_current_wealth_fortune;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawable area inside the padding on both sides.
        int w = getMeasuredWidth() - PADDING * 2;
        int h = getMeasuredHeight() - PADDING * 2;

        // Nothing is drawn until entries is set and the view is larger than twice the padding in
        // both directions.
        if (w > 0 && h > 0 && entries != null) {
            // Both operands are int, so the step is truncated before it becomes a float: w=310
            // with 7 entries gives 310/6 = 51, not 51.67.
            stepWidth = w / (entries.size() - 1);
            stepHeight = h / 5;

            // From here on, (0,0) is the top-left of the padded area.
            canvas.translate(PADDING, PADDING);

            // 横向网格线
            if (currentEntry != null) {
                float y0 = valueToY(currentEntry.getY());
                // A value of 5 or more maps to y=0, and the horizontal line is skipped in that
                // case.
                if (y0 > 0) {
                    gridPath.reset();
                    gridPath.moveTo(offsetX, y0);
                    gridPath.lineTo(w, y0);
                    canvas.drawPath(gridPath, gridPaint);
                }

                // 竖向网格线
                gridPath.reset();
                // Vertical guide runs the full chart height at the current entry's X.
                gridPath.moveTo(indexToX(currentEntry.getX()), offsetY);
                gridPath.lineTo(indexToX(currentEntry.getX()), h);
                canvas.drawPath(gridPath, gridPaint);
            }

            // 曲线绘制
            int pointSize = entries.size() - 1;

            curvePath.reset();
            fillPath.reset();

            // Both history points start at the first entry, so the first segment's first control
            // point uses the first point as its own previous neighbour.
            FortuneEntry prevPrevEntry = entries.get(0);
            FortuneEntry prevEntry = entries.get(0);
            int nextIndex = -1;

            // A null first entry skips the curve, the fill and all labels.
            if (prevEntry != null) {
                curvePath.moveTo(indexToX(prevEntry.getX()), valueToY(prevEntry.getY()));
                fillPath.moveTo(indexToX(prevEntry.getX()), valueToY(prevEntry.getY()));

                FortuneEntry nextEntry = prevEntry;
                for (int i = 1; i <= pointSize; i++) {
                    // 上一轮已取到的下一个点即为当前点
                    FortuneEntry entry = nextIndex == i ? nextEntry : entries.get(i);
                    // The next index is clamped to the last entry; with 7 entries, i=6 uses entry
                    // 6 as both current and next.
                    nextIndex = i + 1 < entries.size() ? i + 1 : i;
                    nextEntry = entries.get(nextIndex);

                    float x0 = indexToX(prevPrevEntry.getX());
                    float y0 = valueToY(prevPrevEntry.getY());
                    float x1 = indexToX(entry.getX());
                    float y1 = valueToY(entry.getY());
                    float x2 = indexToX(nextEntry.getX());
                    float y2 = valueToY(nextEntry.getY());
                    float x3 = indexToX(prevEntry.getX());
                    float y3 = valueToY(prevEntry.getY());

                    // Catmull-Rom-style tangents: the first control point moves from the previous
                    // point along (current − point before previous), and the second moves back
                    // from the current point along (next − previous). Example: with tension 0.2, X
                    // values 0,50,100 and i=1, x0=x3=0, x1=50, x2=100, so the control X values are
                    // 10 and 30.
                    float dx0 = (x1 - x0) * tension;
                    float dy0 = (y1 - y0) * tension;
                    float dx1 = (x2 - x3) * tension;
                    float dy1 = (y2 - y3) * tension;

                    // The stroked curve always runs through every entry.
                    curvePath.cubicTo(x3 + dx0, y3 + dy0, x1 - dx1, y1 - dy1, x1, y1);

                    // The fill follows the same segments only up to currentIndex.
                    if (i <= currentIndex) {
                        fillPath.cubicTo(x3 + dx0, y3 + dy0, x1 - dx1, y1 - dy1, x1, y1);
                    }

                    if (i == currentIndex) {
                        // At the current entry the fill drops straight down to the baseline.
                        fillPath.lineTo(x1, h);
                    }

                    prevPrevEntry = prevEntry;
                    prevEntry = entry;
                }

                // Closing returns along the baseline to the left edge; with currentIndex 0 or
                // below, the path is just the first point and this corner, so nothing is filled.
                fillPath.lineTo(offsetX, h);
                fillPath.close();

                // Clipping to an arbitrary path is supported under hardware acceleration from API
                // 18, so older versions fill the path with fillPaint instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // Saving and restoring keeps the clip from cutting off the curve, labels and
                    // icon drawn afterwards.
                    int saveCount = canvas.save();
                    canvas.clipPath(fillPath);
                    canvas.drawColor(getResources().getColor(fillColorRes));
                    canvas.restoreToCount(saveCount);
                } else {
                    fillPaint.setColor(getResources().getColor(fillColorRes));
                    canvas.drawPath(fillPath, fillPaint);
                    fillPaint.setPathEffect(null);
                }

                // The colour is resolved on every draw, so a later setData call with the other
                // palette changes the stroke colour.
                curvePaint.setColor(getResources().getColor(lineColorRes));
                curvePaint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(curvePath, curvePaint);
                curvePaint.setPathEffect(null);

                // Y轴值
                for (int i = 5; i >= 0; i--) {
                    // The 10px offset moves each text baseline below its grid row: with stepHeight
                    // 40, "5" lands at y=10 and "1" at y=170.
                    float textY = offsetY + 10 + stepHeight * (5 - i);
                    // PADDING / 2 is int division; X is negative, placing the labels in the left
                    // margin.
                    canvas.drawText(yLabels[i], offsetX - PADDING / 2, textY, labelPaint);
                }

                // X轴值
                float textX;
                textX = offsetX - PADDING / 2;
                // Only the first and last dates are labelled, both half a padding below the
                // baseline.
                canvas.drawText(entries.get(0).getDate(), textX, h + PADDING / 2, labelPaint);

                textX = w - PADDING;
                // The last date starts one padding left of the right edge of the area.
                canvas.drawText(entries.get(entries.size() - 1).getDate(), textX, h + PADDING / 2, labelPaint);

                // 今天
                if (this.currentEntry != null) {
                    // 竖线
                    float startX = indexToX(this.currentEntry.getX());
                    float stopY = valueToY(this.currentEntry.getY());
                    // The marker line runs from the point down to 5px past the baseline.
                    canvas.drawLine(startX, stopY, startX, h + 5, currentLinePaint);

                    // icon
                    float iconX = indexToX(this.currentEntry.getX());
                    float iconY = valueToY(this.currentEntry.getY());
                    // iconRes must resolve to a BitmapDrawable or the cast throws; the bitmap is
                    // offset 11dp left and up from the point.
                    Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(iconRes)).getBitmap();
                    canvas.drawBitmap(bitmap, iconX - Screen.dp(11), iconY - Screen.dp(11), null);

                    // 文字
                    canvas.drawText("今天", indexToX(this.currentEntry.getX()) - Screen.dp(12), h + PADDING / 1.5F, todayLabelPaint);
                }
            }
        }
    }

    /**
     * Maps 5 to the top and 0 to the baseline, clamping anything outside. Example with stepHeight
     * 40: 3 → 80, 6 → −40 clamped to 0, −1 → 240 clamped to 200.
     */
    private float valueToY(float value) {
        float difference = (5 - value) * stepHeight;
        if (difference < 0) {
            difference = 0;
        } else if (difference > (stepHeight * 5)) {
            difference = stepHeight * 5;
        }
        return difference;
    }

    /**
     * A linear scale with no clamping, so X values beyond the entry count land past the right
     * edge.
     */
    private float indexToX(float value) {
        return stepWidth * value;
    }
}
