/*
 * Pages through the emoticon pack list: loadFirstPage restarts at offset 0 and replaces the list,
 * and loadNextPage continues from the server's NextStart and appends. Flags allow one request at a
 * time and drop a next-page result that was still in flight when the list was restarted.
 */
package com.belvono.starcity.ui.emoticon.action;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.request.EmoticonPackStartRequest;
import com.belvono.starcity.model.response.EmoticonPackResponse;
import com.belvono.starcity.ui.emoticon.contract.EmoticonPackPagingContract;

public class EmoticonPackPagingPresenter implements EmoticonPackPagingContract.Presenter {
  /**
   * True while a page request is pending; loadNextPage does nothing until it clears.
   */
  private boolean loading;
  private boolean lastPage;
  /**
   * Offset for the next request, taken from the last good response; it is 0 for a fresh list.
   */
  private int nextStart;
  private boolean nextPageInFlight;
  /**
   * Set when a restart overtakes a pending next page, so that page's result is discarded and
   * further paging waits until it returns.
   */
  private boolean dropNextPage;

  private EmoticonPackPagingContract.View view;

  public EmoticonPackPagingPresenter(EmoticonPackPagingContract.View view) {
    this.view = view;
  }

  public void loadFirstPage() {
    if (nextPageInFlight) {
      dropNextPage = true;
    }
    loading = true;
    nextStart = 0;
    ApiClient.getService().getEmoticonPacks(new EmoticonPackStartRequest(nextStart))
        .compose(RxSchedulers.<EmoticonPackResponse>ioMainTransformer())
        .subscribe(
            PagingStartResponseAction.create(this),
            new SafeErrorAction(FetchErrorAction.create(this)));
  }

  void onFirstPageSuccess(EmoticonPackResponse response) {
    loading = false;
    // A bad first page only shows the empty view; paging values from the response are not applied.
    if (response.ErrorCode == 0 && response.GroupDatas != null) {
      nextStart = response.NextStart;
      lastPage = response.IsLastPage;
      view.setEmoticonPackList(response.GroupDatas, false);
    } else {
      view.setEmptyView();
    }
  }

  void onFirstPageFailed(Throwable error) {
    loading = false;
    view.setEmptyView();
  }

  @Override
  public void loadNextPage() {
    if (!loading && !lastPage && !dropNextPage) {
      loading = true;
      nextPageInFlight = true;
      ApiClient.getService().getEmoticonPacks(new EmoticonPackStartRequest(nextStart))
          .compose(RxSchedulers.<EmoticonPackResponse>ioMainTransformer())
          .subscribe(
              FetchResultAction.create(this),
              new SafeErrorAction(FetchFailureAction.create(this)));
    }
  }

  void onNextPageSuccess(EmoticonPackResponse response) {
    nextPageInFlight = false;
    // A stale page must not be appended to the restarted list; loading is left for the first-page
    // callback to clear.
    if (dropNextPage) {
      dropNextPage = false;
      return;
    }
    loading = false;
    if (response.ErrorCode == 0 && response.GroupDatas != null) {
      nextStart = response.NextStart;
      lastPage = response.IsLastPage;
      view.setEmoticonPackList(response.GroupDatas, true);
    } else {
      // A bad next page ends paging, while a failed request below only clears loading so a later
      // call can retry.
      lastPage = true;
    }
  }

  void onNextPageFailed(Throwable error) {
    nextPageInFlight = false;
    if (dropNextPage) {
      dropNextPage = false;
      return;
    }
    loading = false;
  }
}
