/*
 * Shows the followed planets with their reminder switches, one page at a time.
 * LivePlanetListPresenter loads the pages and gets this activity as its PlanetListView. onCreate
 * asks for the first page, and the EndlessScrollListener's onLoadMore asks for each further page.
 * The presenter answers through setPlanetList, which appends or replaces rows, or through
 * setPlanetListError, which shows a toast.
 */
package com.belvono.starcity.ui.live.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belvono.starcity.R;
import com.belvono.starcity.model.Planet;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.live.adapter.LiveRemindAdapter;
import com.belvono.starcity.ui.live.contract.PlanetListContract;
import com.belvono.starcity.ui.live.presenter.LivePlanetListPresenter;
import com.belvono.starcity.ui.view.EndlessScrollListener;
import com.belvono.starcity.util.ui.ToastUtils;

import java.util.List;

/**
 * The followed planets with their push reminder switches.
 */
public class LiveRemindActivity extends MyBaseActivity implements PlanetListContract.PlanetListView {

    private LiveRemindAdapter adapter;
    private LivePlanetListPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_planet_list);
        changeTitle("星球提醒");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new LiveRemindAdapter();
        recyclerView.setAdapter(adapter);
        // Created after the adapter is attached and before the scroll listener that calls it, so
        // no callback can find it null.
        presenter = new LivePlanetListPresenter(this);
        recyclerView.addOnScrollListener(new EndlessScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                presenter.loadNextPage();
            }
        });
        // Requested last, once the adapter and scroll listener are in place.
        presenter.loadFirstPage();
    }

    @Override
    public void setPlanetList(List<Planet> planets, boolean more) {
        // A true more flag appends a later page. A false one replaces every row, so after a fresh
        // first page of 10 planets the list holds exactly those 10.
        if (more) {
            adapter.addData(planets);
        } else {
            adapter.resetData(planets);
        }
    }

    @Override
    public void setPlanetListError() {
        ToastUtils.showToastAsync(this, "网络异常，请重试！");
    }
}
