/*
 * Runnable for a Handler that calls LiveOnlineHeartbeat.sendHeartbeat on each run; that method
 * reposts this same task, so the runs repeat.
 */
package com.belvono.starcity.ui.live.presenter2;

/* package */ final class HeartbeatRunnable implements Runnable {
  private final LiveOnlineHeartbeat heartbeat;

  private HeartbeatRunnable(LiveOnlineHeartbeat heartbeat) {
    this.heartbeat = heartbeat;
  }

  public static Runnable create(LiveOnlineHeartbeat heartbeat) {
    return new HeartbeatRunnable(heartbeat);
  }

  @Override
  public void run() {
    heartbeat.sendHeartbeat();
  }
}
