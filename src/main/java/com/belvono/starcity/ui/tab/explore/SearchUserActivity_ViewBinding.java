/*
 * Connects SearchUserActivity's annotated fields and click handler to the views of its layout, and
 * undoes that again. The constructor looks up each view by id, failing if one is absent or of the
 * wrong type, and sends clicks on the search and back buttons to onClick. unbind may be called
 * once, after which the fields are null and the buttons have no listeners.
 */
package com.belvono.starcity.ui.tab.explore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SearchUserActivity_ViewBinding implements Unbinder {
  private SearchUserActivity target;

  private View viewBtnBack;

  private View viewBtnSearch;

  @UiThread
  public SearchUserActivity_ViewBinding(SearchUserActivity target) {
    // The one-argument form searches the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchUserActivity_ViewBinding(final SearchUserActivity target, View source) {
    this.target = target;

    View view;
    // The search button is both a field and a click source, so it is looked up once, cast, and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'mSearchButton' and method 'onClick'");
    target.mSearchButton = Utils.castView(view, R.id.btn_search, "field 'mSearchButton'", TextView.class);
    viewBtnSearch = view;
    // The debouncing listener ignores clicks that arrive before its posted reset runs, so
    // near-simultaneous clicks reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mSearchEditText'", EditText.class);
    target.mSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recycler_view, "field 'mSearchRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", CircularProgressBar.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    // The back button has no field; only the view is kept here so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUserActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchButton = null;
    target.mSearchEditText = null;
    target.mSearchRecyclerView = null;
    target.progressBar = null;
    target.mEmptyView = null;

    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
