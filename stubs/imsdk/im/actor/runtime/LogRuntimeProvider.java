// Part of the stand-in for the IM SDK: log output to android.util.Log.
package im.actor.runtime;

public class LogRuntimeProvider implements LogRuntime {
    @Override
    public void w(String tag, String message) { android.util.Log.w(tag, message); }

    @Override
    public void e(String tag, Throwable throwable) { android.util.Log.e(tag, "", throwable); }

    @Override
    public void d(String tag, String message) { android.util.Log.d(tag, message); }

    @Override
    public void v(String tag, String message) { android.util.Log.v(tag, message); }
}
