/*
 * Text view that outlines its text: each draw paints the text twice, first as a stroke in the
 * outline colour and then filled in the normal colours on top.
 */
package com.belvono.starcity.im.gift.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.belvono.starcity.R;

public class StrokeTextView extends AppCompatTextView {

    TextPaint strokePaint = new TextPaint();

    private final float strokeWidth;
    private final int strokeColor;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StrokeStyleable, 0, 0);
        // Width and colour come from the StrokeStyleable attributes, with defaults of 6 px and
        // white; the array is recycled once it has been read.
        strokeWidth = a.getDimension(R.styleable.StrokeStyleable_textStrokeWidth, 6f);
        strokeColor = a.getColor(R.styleable.StrokeStyleable_textStrokeColor, Color.WHITE);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saved before the stroke pass, because setTextColor below replaces the colours and they
        // must be restored for the fill pass.
        ColorStateList textColor = getTextColors();

        // getPaint returns the view's own paint, so the style and width set here change the paint
        // that the superclass draws with.
        strokePaint = getPaint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeMiter(10);
        setTextColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        super.onDraw(canvas);

        strokePaint.setStyle(Paint.Style.FILL);
        setTextColor(textColor);
        super.onDraw(canvas);
    }
}
