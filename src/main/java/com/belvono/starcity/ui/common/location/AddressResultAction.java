/*
 * Rx success callback that carries the point a nearby-POI search was made for, so the converted
 * list reaches AddressPickerPresenter.mergeResults paired with that point. create and newAction
 * each build a fresh instance, one per search.
 */
package com.belvono.starcity.ui.common.location;

import com.amap.api.services.core.LatLonPoint;
import com.belvono.starcity.model.SearchAddressInfo;

import java.util.List;

import rx.functions.Action1;

final class AddressResultAction implements Action1<List<SearchAddressInfo>> {

  private final AddressPickerPresenter presenter;
  private final LatLonPoint point;

  private AddressResultAction(AddressPickerPresenter presenter, LatLonPoint point) {
    this.presenter = presenter;
    this.point = point;
  }

  public static Action1<List<SearchAddressInfo>> create(
      AddressPickerPresenter presenter,
      LatLonPoint point) {
    return newAction(presenter, point);
  }

  private static Action1<List<SearchAddressInfo>> newAction(
      AddressPickerPresenter presenter,
      LatLonPoint point) {
    return new AddressResultAction(presenter, point);
  }

  @Override
  public void call(List<SearchAddressInfo> list) {
    // Uses the point captured at creation, not one read from the list.
    presenter.mergeResults(point, list);
  }
}
