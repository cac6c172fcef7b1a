/*
 * Lets an actor system build the audio capture actor on demand: create() returns whatever the
 * given AudioKeyBoard's createCaptureActor produces on each call.
 */
package com.belvono.starcity.ui.tab.message.chat.inputbar;

import im.actor.runtime.actors.Actor;
import im.actor.runtime.actors.ActorCreator;

final class AudioActorCreator implements ActorCreator {
  private final AudioKeyBoard board;

  private AudioActorCreator(AudioKeyBoard board) {
    this.board = board;
  }

  public static ActorCreator of(AudioKeyBoard board) {
		return new AudioActorCreator(board);
	}

  @Override
  public Actor create() {
    return board.createCaptureActor();
  }
}
