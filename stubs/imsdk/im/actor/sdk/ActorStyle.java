// Part of the stand-in for the IM SDK: colours of the chat screens.
package im.actor.sdk;

public class ActorStyle {
    public int getConvMediaStatePendingColor() { return 0xFF9E9E9E; }

    public int getConvMediaStateSentColor() { return 0xFF9E9E9E; }

    public int getConvMediaStateDeliveredColor() { return 0xFF9E9E9E; }

    public int getConvMediaStateReadColor() { return 0xFF4CAF50; }

    public int getConvMediaStateErrorColor() { return 0xFFF44336; }
}
