/*
 * Runnable that, when run, calls handleStop on the AudioKeyBoard$1 it was built with.
 */
package com.belvono.starcity.ui.tab.message.chat.inputbar;

final class StopTask implements Runnable {
  private final AudioKeyBoard$1 owner;

  private StopTask(AudioKeyBoard$1 owner) {
    this.owner = owner;
  }

  public static Runnable of(AudioKeyBoard$1 owner) {
		return new StopTask(owner);
	}

  @Override
  public void run() {
    owner.handleStop();
  }
}
