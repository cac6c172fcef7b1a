/*
 * Logging front end over a single LogRuntimeProvider. Warning, debug and verbose messages are
 * dropped whenever RuntimeEnvironment reports production, while errors always pass through.
 */
package im.actor.runtime;

public final class Log {

    private static final LogRuntime logRuntime = new LogRuntimeProvider();

    public static void w(String tag, String message) {
        if (!RuntimeEnvironment.isProduction()) {
            logRuntime.w(tag, message);
        }
    }

    public static void e(String tag, Throwable throwable) {
        logRuntime.e(tag, throwable);
        // The stack trace is also printed to standard error, whether or not the build is
        // production.
        throwable.printStackTrace();
    }

    public static void d(String tag, String message) {
        if (!RuntimeEnvironment.isProduction()) {
            logRuntime.d(tag, message);
        }
    }

    public static void v(String tag, String message) {
        if (!RuntimeEnvironment.isProduction()) {
            logRuntime.v(tag, message);
        }
    }
}
