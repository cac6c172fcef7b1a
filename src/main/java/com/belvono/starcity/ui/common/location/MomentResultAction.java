/*
 * Rx success callback that forwards the converted POI list to
 * MomentLocationPresenter.mergeResults; create and newAction each build a fresh instance bound to
 * the given presenter.
 */
package com.belvono.starcity.ui.common.location;

import com.belvono.starcity.model.MomentLocation;

import java.util.List;

import rx.functions.Action1;

final class MomentResultAction implements Action1<List<MomentLocation>> {

  private final MomentLocationPresenter presenter;

  private MomentResultAction(MomentLocationPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1<List<MomentLocation>> create(MomentLocationPresenter presenter) {
    return newAction(presenter);
  }

  private static Action1<List<MomentLocation>> newAction(MomentLocationPresenter presenter) {
    return new MomentResultAction(presenter);
  }

  @Override
  public void call(List<MomentLocation> list) {
    presenter.mergeResults(list);
  }
}
