/*
 * Stateless singleton mapper for the moment-location Rx chain. It turns each POI item into a
 * MomentLocation by delegating to MomentLocationPresenter.toMomentLocation, so that presenter
 * keeps the conversion rule.
 */
package com.belvono.starcity.ui.common.location;

import com.amap.api.services.core.PoiItem;
import com.belvono.starcity.model.MomentLocation;

import rx.functions.Func1;

final class MomentInfoMapper implements Func1<PoiItem, MomentLocation> {

  private final static MomentInfoMapper INSTANCE = new MomentInfoMapper();

  private MomentInfoMapper() {
  }

  public static Func1<PoiItem, MomentLocation> getInstance() {
    return INSTANCE;
  }

  @Override
  public MomentLocation call(PoiItem poiItem) {
    return MomentLocationPresenter.toMomentLocation(poiItem);
  }
}
