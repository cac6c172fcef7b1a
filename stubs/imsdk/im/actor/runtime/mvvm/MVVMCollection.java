// Part of the stand-in for the IM SDK: hands change notifications to the main thread.
package im.actor.runtime.mvvm;

import android.os.Handler;
import android.os.Looper;

public final class MVVMCollection {
    private static Handler handler;

    /** Runs at once on the main thread, else posts to it. */
    public static void runOnMain(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main == null || Looper.myLooper() == main) {
            r.run();
            return;
        }
        synchronized (MVVMCollection.class) {
            if (handler == null) handler = new Handler(main);
        }
        handler.post(r);
    }
}
