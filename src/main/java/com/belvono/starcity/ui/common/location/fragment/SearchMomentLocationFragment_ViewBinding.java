/*
 * Attaches SearchMomentLocationFragment to its layout's views. The constructor finds the search
 * button, text field, progress bar and list by id, assigns them to the fragment's fields, and
 * sends clicks on the search and back buttons to the fragment's onClick. unbind clears those
 * fields and detaches both click listeners, and may run only once. The fragment relies on this
 * binding before using any of the bound fields.
 */
package com.belvono.starcity.ui.common.location.fragment;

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

public class SearchMomentLocationFragment_ViewBinding implements Unbinder {
  private SearchMomentLocationFragment target;

  private View searchButtonView;

  private View backButtonView;

  @UiThread
  public SearchMomentLocationFragment_ViewBinding(final SearchMomentLocationFragment target,
                                                  View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView fail with a message naming the field and method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'mSearchButton' and method 'onClick'");
    target.mSearchButton = Utils.castView(view, R.id.btn_search, "field 'mSearchButton'", TextView.class);
    searchButtonView = view;
    // The debouncing listener ignores a click that arrives before the main thread has finished
    // with the previous one, so a rapid double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mSearchEditText'", EditText.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", CircularProgressBar.class);
    target.mSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recycler_view, "field 'mSearchRecyclerView'", RecyclerView.class);
    // The back button gets a click handler only, with no field in the fragment.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backButtonView = view;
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
    SearchMomentLocationFragment target = this.target;
    // Calling unbind twice throws, since target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchButton = null;
    target.mSearchEditText = null;
    target.mProgressBar = null;
    target.mSearchRecyclerView = null;

    // Detaching the listeners as well as clearing the fields drops the views' references back to
    // the fragment.
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
