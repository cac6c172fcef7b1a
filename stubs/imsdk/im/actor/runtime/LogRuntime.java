// Part of the stand-in for the IM SDK: log output.
package im.actor.runtime;

public interface LogRuntime {
    void w(String tag, String message);

    void e(String tag, Throwable throwable);

    void d(String tag, String message);

    void v(String tag, String message);
}
