/*
 * Stateless singleton mapper for the address-picker Rx chain. It turns each POI item into a
 * SearchAddressInfo by delegating to AddressPickerPresenter.toAddressInfo, so that presenter keeps
 * the conversion rule.
 */
package com.belvono.starcity.ui.common.location;

import com.amap.api.services.core.PoiItem;
import com.belvono.starcity.model.SearchAddressInfo;

import rx.functions.Func1;

final class AddressInfoMapper implements Func1<PoiItem, SearchAddressInfo> {

  private final static AddressInfoMapper INSTANCE = new AddressInfoMapper();

  private AddressInfoMapper() {
  }

  public static Func1<PoiItem, SearchAddressInfo> getInstance() {
    return INSTANCE;
  }

  @Override
  public SearchAddressInfo call(PoiItem poiItem) {
    return AddressPickerPresenter.toAddressInfo(poiItem);
  }
}
