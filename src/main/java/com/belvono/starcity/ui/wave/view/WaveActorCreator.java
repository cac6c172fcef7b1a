/*
 * ActorCreator for the im.actor runtime: each create call builds a new player actor through
 * LightWaveLayout.createPlayerActor, using the Context captured when the creator was made.
 */
package com.belvono.starcity.ui.wave.view;

import android.content.Context;

import im.actor.runtime.actors.Actor;
import im.actor.runtime.actors.ActorCreator;


final class WaveActorCreator implements ActorCreator {
  private final Context context;

  private WaveActorCreator(Context context) {
    this.context = context;
  }

  public static ActorCreator newInstance(Context context) {
    return new WaveActorCreator(context);
  }

  private static ActorCreator of(Context context) {
    return new WaveActorCreator(context);
  }

  @Override
  public Actor create() {
    return LightWaveLayout.createPlayerActor(context);
  }
}
