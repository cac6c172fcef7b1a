// Part of the stand-in for the IM SDK: a failed HTTP call.
package im.actor.runtime.http;

public class HTTPError extends Exception {
    private final int errorCode;

    public HTTPError(int errorCode) {
        super("HTTP error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() { return errorCode; }
}
