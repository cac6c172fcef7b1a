// Part of the stand-in for the IM SDK: three dots that pulse one after another while a peer types.
package im.actor.sdk.controllers.conversation.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import im.actor.sdk.util.Screen;

public class TypingDrawable extends Drawable {
    private static final long PERIOD = 900;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size = Screen.dp(3);

    public TypingDrawable() { paint.setColor(0xFFFFFFFF); }

    @Override
    public void draw(Canvas canvas) {
        long phase = SystemClock.uptimeMillis() % PERIOD;
        int active = (int) (phase * 3 / PERIOD);
        float cy = getBounds().exactCenterY();
        for (int i = 0; i < 3; i++) {
            paint.setAlpha(i == active ? 255 : 110);
            canvas.drawCircle(getBounds().left + size + i * size * 3, cy, size, paint);
        }
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() { return size * 8; }

    @Override
    public int getIntrinsicHeight() { return size * 2; }

    @Override
    public void setAlpha(int alpha) { paint.setAlpha(alpha); }

    @Override
    public void setColorFilter(ColorFilter colorFilter) { paint.setColorFilter(colorFilter); }

    @Override
    public int getOpacity() { return PixelFormat.TRANSLUCENT; }
}
