/*
 * Success callback for fetchVoteData. It casts the item to ResponseBody and passes it to
 * handleWebData, which stores the JSON until a nonzero composite id is also known.
 */
package com.belvono.starcity.ui.web.template;

import okhttp3.ResponseBody;

import rx.functions.Action1;

final class VoteDataAction implements Action1 {
  private final TemplatePresenterImpl presenter;

  private VoteDataAction(final TemplatePresenterImpl presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(final TemplatePresenterImpl presenter) {
    return new VoteDataAction(presenter);
  }

  @Override
  public void call(final Object body) {
    presenter.handleWebData((ResponseBody) body);
  }
}
