/*
 * Runnable that keeps a time value and, when run, passes it to handleTime on the AudioKeyBoard$1
 * it was built with.
 */
package com.belvono.starcity.ui.tab.message.chat.inputbar;

final class DelayedCallTask implements Runnable {
  private final AudioKeyBoard$1 owner;
  /**
   * Fixed at construction, so a run reports the value captured when the task was made.
   */
  private final long time;

  private DelayedCallTask(AudioKeyBoard$1 owner, long time) {
    this.owner = owner;
    this.time = time;
  }

  public static Runnable of(AudioKeyBoard$1 owner, long time) {
		return new DelayedCallTask(owner, time);
	}

  @Override
  public void run() {
    owner.handleTime(time);
  }
}
