/*
 * Fetches one pack's details by group id and reports to the view: updateData on a good response,
 * getEmoticonPackInfoFailure on a bad response or a failed request.
 */
package com.belvono.starcity.ui.emoticon.action;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.request.EmoticonPackInfoRequest;
import com.belvono.starcity.model.response.EmoticonPackInfoResponse;
import com.belvono.starcity.ui.emoticon.contract.EmoticonPackInfoContract;

public class EmoticonPackInfoPresenter implements EmoticonPackInfoContract.Presenter {
  private EmoticonPackInfoContract.View view;

  public EmoticonPackInfoPresenter(EmoticonPackInfoContract.View view) {
    this.view = view;
  }

  public void loadEmoticonPackInfo(final int groupId) {
    // Each call starts a new subscription that is not stored or cancelled, so responses may arrive
    // for several group ids.
    ApiClient.getService().getEmoticonPackInfo(new EmoticonPackInfoRequest(groupId))
        .compose(RxSchedulers.<EmoticonPackInfoResponse>ioMainTransformer())
        .subscribe(
            PackInfoResponseAction.create(this),
            new SafeErrorAction(PackInfoErrorAction.create(this)));
  }

  void onPackInfoSuccess(EmoticonPackInfoResponse response) {
    // A non-zero ErrorCode and a null Data both count as failure, matching the network-error path.
    if (response.ErrorCode == 0 && response.Data != null) {
      view.updateData(response.Data);
    } else {
      view.getEmoticonPackInfoFailure();
    }
  }

  void onPackInfoFailed(Throwable error) {
    view.getEmoticonPackInfoFailure();
  }
}
