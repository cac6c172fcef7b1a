/*
 * Shows the followed planets' live state, paged through LiveStatePlanetListPresenter, which
 * reports back to this activity as its PlanetListView. onCreate requests the first page, and
 * onLoadMore requests each further page. Each page that replaces the list also updates the stored
 * live-state time in AppPreferences, while appended pages leave it alone. The toolbar's setting
 * item opens LiveRemindActivity.
 */
package com.belvono.starcity.ui.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.belvono.starcity.R;
import com.belvono.starcity.cache.AppPreferences;
import com.belvono.starcity.model.Planet;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.live.adapter.LiveStateAdapter;
import com.belvono.starcity.ui.live.contract.PlanetListContract;
import com.belvono.starcity.ui.live.presenter.LiveStatePlanetListPresenter;
import com.belvono.starcity.ui.view.EndlessScrollListener;
import com.belvono.starcity.util.ui.ToastUtils;

import java.util.List;

/**
 * 星球动态: the followed planets, the ones changed since the last visit first. The settings button
 * opens the reminder switches of the followed planets.
 */
public class LiveStateActivity extends MyBaseActivity implements PlanetListContract.PlanetListView {

    private LiveStateAdapter adapter;
    private LiveStatePlanetListPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_planet_list);
        changeTitle("星球动态");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new LiveStateAdapter();
        recyclerView.setAdapter(adapter);
        // Created after the adapter is attached and before the scroll listener refers to it.
        presenter = new LiveStatePlanetListPresenter(this);
        recyclerView.addOnScrollListener(new EndlessScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                presenter.loadNextPage();
            }
        });
        presenter.loadFirstPage();
    }

    @Override
    public void setPlanetList(List<Planet> planets, boolean more) {
        // The stored time moves only on the replacing branch. Scrolling through pages 2, 3 and so
        // on leaves it as it is, while each first-page result updates it again.
        if (more) {
            adapter.addData(planets);
        } else {
            adapter.resetData(planets);
            // The changes up to now count as seen.
            AppPreferences.getInstance().updateLiveStateTime();
        }
    }

    @Override
    public void setPlanetListError() {
        // Only a toast is shown, and the rows already loaded stay.
        ToastUtils.showToastAsync(this, "网络异常，请重试！");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tool_bar_right_setting, menu);
        // The base class's result is returned, so whatever it decides about showing the menu still
        // applies.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the setting item is handled here; any other item falls through to the base class.
        if (item.getItemId() == R.id.setting) {
            startActivity(new Intent(this, LiveRemindActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
