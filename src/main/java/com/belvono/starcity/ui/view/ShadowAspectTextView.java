/*
 * Draws a slightly tilted two-part caption: a first phrase, a small author label after it, and a
 * second phrase inside quote marks, each phrase layered as shadow, fill and outline in fixed
 * colors. setTexts measures the strings, works out the x positions and the view's size, and
 * requests layout. onMeasure reports that stored size regardless of the parent's specs, and onDraw
 * uses the stored positions, so the view has zero size until setTexts is called.
 */
package com.belvono.starcity.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.belvono.starcity.MyApplication;
import com.belvono.starcity.R;

import im.actor.sdk.util.Screen;

public class ShadowAspectTextView extends View {

    private String text1;
    private String text2;
    private String author;

    private Paint textPaint;

    private Paint authorPaint;

    /**
     * Degrees the canvas is turned before drawing; negative turns counter-clockwise about the
     * top-left corner.
     */
    private int rotation = -2;
    private int mainColorRes = R.color.default_white;
    private int strokeColorRes = R.color.shadow_aspect_text_purple;
    private int shadowColorRes = R.color.shadow_aspect_text_yellow;
    private int authorColorRes = R.color.default_white;

    private int text2ColorRes = R.color.shadow_aspect_text_yellow;
    private int text2StrokeRes = R.color.shadow_aspect_text_purple;
    private int text2ShadowRes = R.color.shadow_aspect_text_purple_light;
    private int quoteColorRes = R.color.shadow_aspect_text_yellow;
    private int quoteStrokeRes = R.color.shadow_aspect_text_purple_light;

    /**
     * The shadow copy is drawn this far right of and below the main text, and setTexts reserves
     * the x offset as extra space.
     */
    private int shadowOffsetX = Screen.dp(2.5f);
    private int shadowOffsetY = Screen.dp(2.5f);

    private int baselineY = Screen.dp(37);

    private int authorGap = Screen.dp(2);
    /**
     * The author's baseline sits 5dp below the phrases' baseline of 37dp.
     */
    private int authorBaselineY = Screen.dp(42);

    private int strokeWidth = Screen.dp(1f);

    private float closeQuoteX;
    private float openQuoteX;
    private float textTwoX;

    private float text1End;

    private int measuredWidth;
    private int measuredHeight;

    public ShadowAspectTextView(Context context) {
        this(context, null);
    }

    public ShadowAspectTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowAspectTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints();
    }

    /**
     * Null or empty strings are stored as empty strings and count as zero width. With text1 100
     * px, shadowOffsetX 5, author 40, authorGap 4, open quote 20, text2 120 and close quote 20:
     * text1End 105, textTwoX 149, openQuoteX 129, closeQuoteX 274, width 284.
     */
    public void setTexts(String text1, String text2, String author) {
        float text1Width = 0;
        float text2Width = 0;
        float authorWidth = 0;

        if (TextUtils.isEmpty(text1)) {
            this.text1 = "";
        } else {
            this.text1 = text1;
            text1Width = textPaint.measureText(text1);
        }

        if (TextUtils.isEmpty(text2)) {
            this.text2 = "";
        } else {
            this.text2 = text2;
            text2Width = textPaint.measureText(text2);
        }

        if (TextUtils.isEmpty(author)) {
            this.author = "";
        } else {
            this.author = author;
            authorWidth = authorPaint.measureText(author);
        }

        float openQuoteWidth = textPaint.measureText(openQuote);
        float closeQuoteWidth = textPaint.measureText(closeQuote);

        text1End = text1Width + shadowOffsetX;
        textTwoX = text1End + authorWidth + authorGap;
        // The open quote ends exactly where text2 starts.
        openQuoteX = textTwoX - openQuoteWidth;
        closeQuoteX = textTwoX + text2Width + shadowOffsetX;

        // Width reaches only the middle of the close quote; height is fixed at 50dp.
        measuredWidth = (int) (closeQuoteX + (closeQuoteWidth/2));
        measuredHeight = Screen.dp(50);

        requestLayout();
    }

    private void initPaints() {
        // Both paints share the application's typeface, read once here.
        Typeface mTongXin = MyApplication.getInstance().mTongXin;

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(mTongXin);
        textPaint.setTextSize(Screen.dp(32));

        authorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        authorPaint.setStyle(Paint.Style.FILL);
        authorPaint.setTypeface(mTongXin);
        authorPaint.setTextSize(Screen.dp(15));
        authorPaint.setColor(getResources().getColor(authorColorRes));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super runs first, but the size stored by setTexts replaces whatever it measured.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Instance field initializers run before the constructor body, so these are set before
     * setTexts can use them, although declared below it.
     */
    private String openQuote = "“";
    private String closeQuote = "”";

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn unless all three strings are non-empty.
        if (TextUtils.isEmpty(text1) || TextUtils.isEmpty(text2) || TextUtils.isEmpty(author)) {
            return;
        }

        // The rotation is not saved or restored, so it applies to every draw below in this call.
        canvas.rotate(rotation);

        // text 1
        if (!TextUtils.isEmpty(text1)) {
            // #1 draw text1 shadow
            textPaint.setStyle(Paint.Style.FILL);
            // textPaint is shared by all layers, so style, color and stroke width are set before
            // each one; the order puts the shadow under the fill and the outline on top.
            textPaint.setColor(getResources().getColor(shadowColorRes));
            canvas.drawText(text1, shadowOffsetX, shadowOffsetY+baselineY, textPaint);

            // #2 draw text1 fill
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(getResources().getColor(mainColorRes));
            canvas.drawText(text1, 0, baselineY, textPaint);

            // #3 draw text1 stroke
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(strokeWidth);
            textPaint.setColor(getResources().getColor(strokeColorRes));
            canvas.drawText(text1, 0, baselineY, textPaint);
        }

        // author
        if (!TextUtils.isEmpty(text1) && !TextUtils.isEmpty(text2) && !TextUtils.isEmpty(author)) {
            // Uses its own paint with a fixed color, starting at text1End, just past text1's
            // shadow.
            canvas.drawText(author, text1End, authorBaselineY, authorPaint);
        }

        // text 2
        if (!TextUtils.isEmpty(text2)) {
            // #1 draw text2 shadow
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(getResources().getColor(text2ShadowRes));
            // The shadow uses the same offset on both axes as text1's.
            canvas.drawText(text2, textTwoX+shadowOffsetX, shadowOffsetY+baselineY, textPaint);

            // #2 draw text2 fill
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(getResources().getColor(text2ColorRes));
            canvas.drawText(text2, textTwoX, baselineY, textPaint);

            // #3 draw text2 stroke
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(strokeWidth);
            textPaint.setColor(getResources().getColor(text2StrokeRes));
            canvas.drawText(text2, textTwoX, baselineY, textPaint);

            // #4 draw quote fill
            textPaint.setStyle(Paint.Style.FILL);
            // The quotes use the same large paint as text2, filled first and then outlined.
            textPaint.setColor(getResources().getColor(quoteColorRes));
            canvas.drawText(openQuote, openQuoteX, baselineY, textPaint);
            canvas.drawText(closeQuote, closeQuoteX, baselineY, textPaint);

            // #5 draw quote stroke
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(strokeWidth);
            textPaint.setColor(getResources().getColor(quoteStrokeRes));
            canvas.drawText(openQuote, openQuoteX, baselineY, textPaint);
            canvas.drawText(closeQuote, closeQuoteX, baselineY, textPaint);
        }
    }
}
