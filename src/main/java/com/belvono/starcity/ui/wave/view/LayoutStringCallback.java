/*
 * Receives a file path from RecordCache through its PathCallback interface and passes it to
 * LightWaveLayout.playDownloadedFile on the layout captured at construction.
 */
package com.belvono.starcity.ui.wave.view;

import com.belvono.starcity.util.cache.RecordCache;


final class LayoutStringCallback implements RecordCache.PathCallback {
  private final LightWaveLayout layout;

  private LayoutStringCallback(LightWaveLayout layout) {
    this.layout = layout;
  }

  public static RecordCache.PathCallback newInstance(LightWaveLayout layout) {
    return new LayoutStringCallback(layout);
  }

  private static RecordCache.PathCallback of(LightWaveLayout layout) {
    return new LayoutStringCallback(layout);
  }

  @Override
  public void onPathReady(String path) {
    // The path is forwarded as given, with no check for null or empty.
    layout.playDownloadedFile(path);
  }
}
