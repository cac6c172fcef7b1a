package com.belvono.starcity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A phone's screen for tests run with @Config(qualifiers = "w360dp-h640dp-xhdpi") and
 * @GraphicsMode(NATIVE): lays a window out at 720 x 1280 pixels, draws it to target/screens, and tells
 * whether a view shows on it.
 */
public final class PhoneScreen {

    public static final int WIDTH = 720;
    public static final int HEIGHT = 1280;

    private PhoneScreen() {
    }

    /** Lays the activity's window out at the phone's size and saves a picture of it as target/screens/NAME.png. */
    public static File draw(Activity activity, String name) throws Exception {
        return draw(activity.getWindow().getDecorView(), name);
    }

    public static File draw(View root, String name) throws Exception {
        ShadowLooper.idleMainLooper();
        AppSession.layOut(root, HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("../target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** True when the view and its parents are visible and some of it lies on the screen, with width and height. */
    public static boolean shows(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        Rect rect = new Rect();
        return view.getGlobalVisibleRect(rect) && rect.intersect(0, 0, WIDTH, HEIGHT);
    }
}
