/*
 * Pairs the collect presenter with its view: the presenter runs the hash check, compression and
 * collection, and each outcome reaches the view through one of these callbacks.
 */
package com.belvono.starcity.ui.emoticon.contract;

import com.belvono.starcity.model.Emoticon;

import java.io.File;

public interface EmoticonCollectContract {
  interface Presenter {
    void checkEmoticonHash(String path);
    void compressImage(String path);
    void collectEmoticonById(int imageId);
    void collectEmoticonFile(String path, int width, int height);
  }

  interface View {
    void emoticonAlreadyCollected(int imageId);
    void emoticonNotCollected();
    void compressImageSuccess(File file);
    void compressImageFailure();
    void collectEmoticonSuccess(Emoticon emoticon);
    void collectEmoticonFailure();
  }
}
