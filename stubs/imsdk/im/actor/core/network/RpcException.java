// Part of the stand-in for the IM SDK: an error answer of the IM server.
package im.actor.core.network;

public class RpcException extends Exception {
    private final String tag;
    private final int code;
    private final boolean canTryAgain;

    public RpcException(String tag, int code, String message, boolean canTryAgain) {
        super(message);
        this.tag = tag;
        this.code = code;
        this.canTryAgain = canTryAgain;
    }

    public String getTag() { return tag; }

    public int getCode() { return code; }

    public boolean isCanTryAgain() { return canTryAgain; }
}
