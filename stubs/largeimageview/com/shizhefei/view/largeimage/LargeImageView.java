/*
 * Shows one bitmap, decoded once through the factory when the image is set, so zooming in never
 * adds detail beyond that decode. The library instead decodes the visible part of a large image in
 * tiles, at the detail the current zoom needs.
 */
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.shizhefei.view.largeimage.factory.BitmapDecoderFactory;

/**
 * Replacement for the LargeImageView library: shows one bitmap (decoded from a factory or given
 * directly) fitted to the view, or a drawable while nothing is decoded yet. Pinching zooms between
 * the limits that the CriticalScaleValueHook gives, around the pinch point; dragging pans a zoomed
 * image.
 */
public class LargeImageView extends View {

    /** Longest side that a decoded image keeps, so that one bitmap stays drawable. */
    private static final int MAX_SIDE = 4096;

    public interface CriticalScaleValueHook {
        float getMinScale(LargeImageView view, int width, int height, float imageScale);

        float getMaxScale(LargeImageView view, int width, int height, float imageScale);
    }

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private CriticalScaleValueHook criticalScaleValueHook;
    private Bitmap bitmap;
    private Drawable drawable;
    private float scale = 1.0f;
    private float offsetX;
    private float offsetY;
    private float lastX;
    private float lastY;

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float next = clampScale(scale * detector.getScaleFactor());
                float factor = next / scale;
                offsetX = detector.getFocusX() - getWidth() / 2f - (detector.getFocusX() - getWidth() / 2f - offsetX) * factor;
                offsetY = detector.getFocusY() - getHeight() / 2f - (detector.getFocusY() - getHeight() / 2f - offsetY) * factor;
                scale = next;
                invalidate();
                return true;
            }
        });
    }

    public void setCriticalScaleValueHook(CriticalScaleValueHook hook) {
        this.criticalScaleValueHook = hook;
    }

    public void setImage(BitmapDecoderFactory factory) {
        setImage(factory.decode(MAX_SIDE));
    }

    public void setImage(Bitmap bitmap) {
        setImageDrawable(null);
        this.bitmap = bitmap;
        scale = 1.0f;
        offsetX = 0;
        offsetY = 0;
        invalidate();
    }

    public void setImageDrawable(Drawable drawable) {
        if (this.drawable != null) {
            this.drawable.setCallback(null);
        }
        this.drawable = drawable;
        if (drawable != null) {
            bitmap = null;
            drawable.setCallback(this);
        }
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == drawable || super.verifyDrawable(who);
    }

    private float fitScale() {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return 1.0f;
        }
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    private float clampScale(float value) {
        if (criticalScaleValueHook == null || bitmap == null) {
            return value;
        }
        float fit = fitScale();
        float min = criticalScaleValueHook.getMinScale(this, bitmap.getWidth(), bitmap.getHeight(), fit);
        float max = criticalScaleValueHook.getMaxScale(this, bitmap.getWidth(), bitmap.getHeight(), fit);
        return Math.max(min, Math.min(max, value));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging pans only while the image is zoomed past its fitted size, and nothing
                // holds the offset to the image edges. There is no fling and no double-tap zoom,
                // both of which the library offers.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && scale > 1.0f) {
                    offsetX += event.getX() - lastX;
                    offsetY += event.getY() - lastY;
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                performClick();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null && !bitmap.isRecycled()) {
            float total = fitScale() * scale;
            matrix.reset();
            matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
            matrix.postScale(total, total);
            matrix.postTranslate(getWidth() / 2f + offsetX, getHeight() / 2f + offsetY);
            canvas.drawBitmap(bitmap, matrix, paint);
        } else if (drawable != null) {
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
    }
}
