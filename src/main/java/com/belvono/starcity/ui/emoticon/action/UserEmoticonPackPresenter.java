/*
 * Loads the user's emoticon pack history in one request and shows either the list or the empty
 * view.
 */
package com.belvono.starcity.ui.emoticon.action;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.response.UserEmoticonPackResponse;
import com.belvono.starcity.ui.emoticon.contract.EmoticonPackListContract;

public class UserEmoticonPackPresenter implements EmoticonPackListContract.Presenter {
  private EmoticonPackListContract.View view;

  public UserEmoticonPackPresenter(EmoticonPackListContract.View view) {
    this.view = view;
  }

  public void loadEmoticonPackList() {
    // Takes no arguments; the request carries no offset, so the whole history comes back in one
    // response.
    ApiClient.getService().getUserEmoticonPackHistory()
        .compose(RxSchedulers.<UserEmoticonPackResponse>ioMainTransformer())
        .subscribe(
            UserPackResponseAction.create(this),
            new SafeErrorAction(UserPackErrorAction.create(this)));
  }

  void onPackListSuccess(UserEmoticonPackResponse response) {
    // A non-zero ErrorCode or null GroupDatas falls back to the empty view, the same outcome as a
    // failed request.
    if (response.ErrorCode == 0 && response.GroupDatas != null) {
      view.setEmoticonPackList(response.GroupDatas);
    } else {
      view.setEmptyView();
    }
  }

  void onPackListFailed(Throwable error) {
      view.setEmptyView();
  }
}
