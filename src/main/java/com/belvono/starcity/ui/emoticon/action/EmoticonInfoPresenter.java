/*
 * Loads a single emoticon and an emoticon pack for one view, each through its own request and
 * callback pair. An unsuccessful emoticon lookup leaves the view untouched, while each pack
 * callback ends in either showEmoticonPackInfo or hideEmoticonPackInfo.
 */
package com.belvono.starcity.ui.emoticon.action;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.request.EmoticonPackInfoRequest;
import com.belvono.starcity.model.response.EmoticonPackInfoResponse;
import com.belvono.starcity.model.response.EmoticonResponse;
import com.belvono.starcity.ui.emoticon.contract.EmoticonInfoContract;

public class EmoticonInfoPresenter implements EmoticonInfoContract.Presenter {
  private EmoticonInfoContract.View view;

  public EmoticonInfoPresenter(EmoticonInfoContract.View view) {
    this.view = view;
  }

  public void loadEmoticonInfo(final int imageId) {
    // No view call is made on error; the shared singleton forwards to the static empty handler
    // below.
    ApiClient.getService().getEmoticonInfo(imageId)
        .compose(RxSchedulers.<EmoticonResponse>ioMainTransformer())
        .subscribe(
            EmoticonInfoResponseAction.create(this),
            new SafeErrorAction(NoOpErrorAction.get()));
  }

  void onEmoticonInfoSuccess(EmoticonResponse response) {
    // With no else branch, an unsuccessful response or missing ImageData also leaves the view as
    // it was.
    if (response.isSuccessful() && response.ImageData != null) {
      view.checkEmoticonInfo(response.ImageData);
    }
  }

  // Failures to load a single emoticon are ignored.
  static void onEmoticonInfoFailed(Throwable error) {}

  public void loadEmoticonPackInfo(final int groupId) {
    ApiClient.getService().getEmoticonPackInfo(new EmoticonPackInfoRequest(groupId))
        .compose(RxSchedulers.<EmoticonPackInfoResponse>ioMainTransformer())
        .subscribe(
            PackResponseAction.create(this),
            new SafeErrorAction(PackErrorAction.create(this)));
  }

  void onPackInfoLoaded(EmoticonPackInfoResponse response) {
    // An unsuccessful response or null Data hides the pack section, the same outcome as a failed
    // request.
    if (response.isSuccessful() && response.Data != null) {
      view.showEmoticonPackInfo(response.Data);
    } else {
      view.hideEmoticonPackInfo();
    }
  }

  void onPackInfoFailed(Throwable error) {
    view.hideEmoticonPackInfo();
  }
}
