/*
 * Bridges JavaScript calls to CountryMapFragment. Each handled call passes the raw JSON string and
 * its response callback unchanged to onLocationReceived, which decides what to parse and how to
 * answer.
 */
package com.belvono.starcity.ui.common.city.fragment;

import com.belvono.starcity.ui.web.jsbridge.BridgeHandler;
import com.belvono.starcity.ui.web.jsbridge.ResponseCallback;

final class CountryMapJsCallback implements BridgeHandler {
  private final CountryMapFragment fragment;

  private CountryMapJsCallback(CountryMapFragment fragment) {
    this.fragment = fragment;
  }

  public static BridgeHandler create(CountryMapFragment fragment) {
    return new CountryMapJsCallback(fragment);
  }

  @Override public void handle(String json, ResponseCallback responseCallback) {
    fragment.onLocationReceived(json, responseCallback);
  }
}
