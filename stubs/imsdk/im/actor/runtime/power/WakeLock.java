// Part of the stand-in for the IM SDK: keeps the device awake until released.
package im.actor.runtime.power;

public interface WakeLock {
    void releaseLock();
}
