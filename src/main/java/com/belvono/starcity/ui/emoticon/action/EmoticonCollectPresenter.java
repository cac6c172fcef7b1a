/*
 * Runs the collect flow for a local image: it hashes the file, asks the server whether that hash
 * is known, compresses the image, then collects either by server id or by uploading path, size and
 * hash. Each request is subscribed with a small action object that calls back one package-private
 * handler here, and that handler reports to the view. collectEmoticonFile sends the hash field set
 * by the last checkEmoticonHash, so that call must come first.
 */
package com.belvono.starcity.ui.emoticon.action;

import com.belvono.starcity.MyApplication;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.request.EmoticonCollectRequest;
import com.belvono.starcity.model.request.EmoticonHashRequest;
import com.belvono.starcity.model.response.EmoticonHashResponse;
import com.belvono.starcity.model.response.EmoticonResponse;
import com.belvono.starcity.ui.emoticon.contract.EmoticonCollectContract;
import com.belvono.starcity.util.ImageUrls;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EmoticonCollectPresenter implements EmoticonCollectContract.Presenter {
  private static final int IMAGE_SIZE = 240;
  private EmoticonCollectContract.View view;
  /**
   * MD5 of the last file given to checkEmoticonHash; it is empty if hashing threw.
   */
  private String hash;

  public EmoticonCollectPresenter(EmoticonCollectContract.View view) {
    this.view = view;
  }

  @Override
  public void checkEmoticonHash(final String path) {
    try {
      // A hashing failure does not stop the flow; the lookup is still sent, and compression
      // follows whichever way it ends.
      hash = ImageUrls.getFileMd5(path);
    } catch (Exception e) {
      hash = "";
      e.printStackTrace();
    }
    ApiClient.getService().checkEmoticonHash(new EmoticonHashRequest(hash))
        .compose(RxSchedulers.<EmoticonHashResponse>ioMainTransformer())
        .subscribe(
            HashResponseAction.create(this, path),
            new SafeErrorAction(HashErrorAction.create(this, path)));
  }

  void onHashChecked(String path, EmoticonHashResponse response) {
    // Only ErrorCode 0 with a non-zero id counts as collected; ErrorCode 3 with ImageId 42 still
    // counts as not collected.
    if (response.ErrorCode == 0 && response.ImageId != 0) {
        view.emoticonAlreadyCollected(response.ImageId);
    } else {
      view.emoticonNotCollected();
    }
    // Runs in both branches, so the view gets a prepared file even for an emoticon the server
    // already knows.
    compressImage(path);
  }

  void onHashCheckFailed(String path, Throwable error) {
    // A failed lookup is handled as a miss.
    view.emoticonNotCollected();
    compressImage(path);
  }

  @Override
  public void compressImage(final String path) {
    // GIFs skip compression; other images are scaled down and recompressed.
    if (path.endsWith(".gif")) {
      view.compressImageSuccess(new File(path));
    } else {
      // The image is bounded to 240 by 240 at quality 90; the work runs on the io scheduler and
      // the result is delivered on the main thread.
      new id.zelory.compressor.Compressor.Builder(MyApplication.getInstance())
          .setMaxWidth((float) IMAGE_SIZE)
          .setMaxHeight((float) IMAGE_SIZE)
          .setQuality(90)
          .build()
          .compressToFileAsObservable(new File(path))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(CompressSuccessAction.create(this), CompressErrorAction.create(this));
    }
  }

  void onImageCompressed(File file) {
    view.compressImageSuccess(file);
  }

  final void onCompressFailed(Throwable e) {
    view.compressImageFailure();
  }

  @Override
  public void collectEmoticonById(int imageId) {
    ApiClient.getService().collectEmoticon(new EmoticonCollectRequest(imageId))
        .compose(RxSchedulers.<EmoticonResponse>ioMainTransformer())
        .subscribe(
            CollectResponseAction.create(this),
            new SafeErrorAction(CollectErrorAction.create(this)));
  }

  void onCollectSuccess(EmoticonResponse response) {
    // A zero ErrorCode with null ImageData is still treated as a failure.
    if (response.ErrorCode == 0 && response.ImageData != null) {
      view.collectEmoticonSuccess(response.ImageData);
    } else {
      view.collectEmoticonFailure();
    }
  }

  void onCollectFailed(Throwable error) {
    view.collectEmoticonFailure();
  }

  @Override
  public void collectEmoticonFile(String path, int imageWidth, int imageHeight) {
    // Sends the stored hash, not one computed from this path, so the path must be the file checked
    // earlier.
    ApiClient.getService()
        .collectEmoticon(new EmoticonCollectRequest(path, imageWidth, imageHeight, hash))
        .compose(RxSchedulers.<EmoticonResponse>ioMainTransformer())
        .subscribe(
            CustomCollectResponseAction.create(this),
            new SafeErrorAction(CustomCollectErrorAction.create(this)));
  }

  void onCollectWithNameSuccess(EmoticonResponse response) {
    if (response.ErrorCode == 0 && response.ImageData != null) {
      view.collectEmoticonSuccess(response.ImageData);
    } else {
      view.collectEmoticonFailure();
    }
  }

  void onCollectWithNameFailed(Throwable error) {
    view.collectEmoticonFailure();
  }
}
