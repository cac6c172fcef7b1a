// Part of the stand-in for the IM SDK: a drawable drawn in one colour.
package im.actor.sdk.view;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class TintDrawable extends LayerDrawable {
    public TintDrawable(Drawable drawable, int color) {
        super(new Drawable[]{drawable.mutate()});
        getDrawable(0).setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
