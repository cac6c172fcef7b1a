/*
 * Click listener that binds one Planet to a LiveStateItemView at creation. Each click calls
 * openPlanetPage with that planet and the clicked view, so the planet is fixed when the listener
 * is built rather than read at click time.
 */
package com.belvono.starcity.ui.live.view;

import android.view.View;

import com.belvono.starcity.model.Planet;

final class StateItemClickListener implements View.OnClickListener {
  private final LiveStateItemView stateView;
  private final Planet planet;

  private StateItemClickListener(LiveStateItemView stateView, Planet planet) {
    this.stateView = stateView;
    this.planet = planet;
  }

  public static View.OnClickListener create(LiveStateItemView stateView, Planet planet) {
    return new StateItemClickListener(stateView, planet);
  }

  @Override
  public void onClick(View v) {
    stateView.openPlanetPage(planet, v);
  }
}
