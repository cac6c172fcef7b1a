/*
 * Draws a filled shape in the dark wave background color. Its top edge slopes from the top-right
 * corner down to 20 dp on the left, making a slanted divider 25 dp tall and as wide as the parent
 * allows.
 */
package com.belvono.starcity.ui.tab.wave.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.belvono.starcity.R;

import im.actor.sdk.util.Screen;

public class TriangleSliceView extends View {

    private Path path;
    private Paint paint;

    public TriangleSliceView(Context context) {
        this(context, null);
    }

    public TriangleSliceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleSliceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Makes sure onDraw is called for this view.
        setWillNotDraw(false);

        // The Path and Paint are built once here and reused on every draw.
        path = new Path();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.wave_item_background_dark));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly 25 dp whatever the parent asks, while width follows the
        // incoming spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Screen.dp(25), MeasureSpec.EXACTLY));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // With height 25 dp and slant 20 dp, the left edge is 5 dp tall and the right edge spans
        // the full 25 dp.
        int slant = Screen.dp(20);

        // Reset clears the previous frame's outline so segments do not pile up on each draw.
        path.reset();
        path.moveTo(0, slant);
        path.lineTo(0, height);
        path.lineTo(width, height);
        path.lineTo(width, 0);
        path.lineTo(0, slant);
        path.close();

        canvas.drawPath(path, paint);
    }
}
