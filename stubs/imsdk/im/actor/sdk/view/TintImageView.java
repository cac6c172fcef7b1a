// Part of the stand-in for the IM SDK: an image view that shows a drawable in a tint colour.
package im.actor.sdk.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintImageView extends ImageView {
    private int tint;

    public TintImageView(Context context) { super(context); }

    public TintImageView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setResource(int resId) {
        setImageResource(resId);
        if (tint != 0) setTint(tint);
    }

    public void setTint(int color) {
        tint = color;
        setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
