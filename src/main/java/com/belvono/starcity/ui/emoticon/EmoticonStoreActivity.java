/*
 * Shows a paged catalog of emoticon packs below a search header, loads more pages as the user
 * scrolls, and opens the user's own packs from a toolbar menu item. EndlessScrollListener asks the
 * presenter for the next page. The presenter answers through setEmoticonPackList, whose append
 * flag decides between adding rows and replacing them. Download callbacks redraw the matching row,
 * and DeleteEmoticonPackEvent from EventBus redraws the whole list. Both registrations are undone
 * in onDestroy.
 */
package com.belvono.starcity.ui.emoticon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.cache.EmoticonManager;
import com.belvono.starcity.model.EmoticonPack;
import com.belvono.starcity.model.event.DeleteEmoticonPackEvent;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.emoticon.action.EmoticonPackPagingPresenter;
import com.belvono.starcity.ui.emoticon.adapter.EmoticonPackAdapter;
import com.belvono.starcity.ui.emoticon.contract.EmoticonPackPagingContract;
import com.belvono.starcity.ui.emoticon.view.EmoticonPackSearchView;
import com.belvono.starcity.ui.view.EndlessScrollListener;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.StatusBarUtils;
import com.belvono.starcity.util.ui.ToastUtils;

import im.actor.sdk.view.adapters.HeaderViewRecyclerAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EmoticonStoreActivity extends MyBaseActivity implements EmoticonManager.DownloadListener,
        EmoticonPackPagingContract.View {

    @BindView(R.id.emoticon_package_list)
    RecyclerView mEmoticonList;

    private EmoticonPackPagingContract.Presenter presenter;
    private EmoticonPackAdapter adapter;
    private EmoticonManager downloadManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoticon_store);
        ButterKnife.bind(this);

        StatusBarUtils.setStatusBarColor(this,R.color.colorPrimaryDark);
        StatusBarUtils.setNavigationBarColor(this,R.color.colorPrimaryDark);
        // Needed for the @Subscribe method to receive events; it is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        changeTitle("精选表情");
        loadView();
    }

    private void loadView() {
        downloadManager = EmoticonManager.getInstance();
        downloadManager.addDownloadListener(this);
        presenter = new EmoticonPackPagingPresenter(this);

        adapter = new EmoticonPackAdapter(this);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mEmoticonList.setLayoutManager(manager);
        // The page and count passed to onLoadMore are not used; the presenter is only told to
        // fetch whatever page comes next.
        mEmoticonList.addOnScrollListener(new EndlessScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                presenter.loadNextPage();
            }
        });

        // The search view sits in a wrapping adapter as a header, so it is not one of the pack
        // rows in adapter.
        HeaderViewRecyclerAdapter headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        EmoticonPackSearchView searchView = new EmoticonPackSearchView(this);
        searchView.setOnClickListener(this::onSearchClick);
        headerAdapter.addHeaderView(searchView);

        mEmoticonList.setAdapter(headerAdapter);

        // 加载第一页
        presenter.loadFirstPage();
    }

    void onSearchClick(View v) {
        ToastUtils.showToastAsync(this, "搜索");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.tool_bar_right_setting, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the setting item is handled here; any other item goes to the base class.
        if (item.getItemId() == R.id.setting) {
            openSettings();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void openSettings() {
        startActivity(ActivityRouter.getMyEmoticonPackIntent(this));
    }

    @Override
    public void setEmoticonPackList(List<EmoticonPack> list, boolean append) {
        // The first page replaces the rows and later pages are appended; for example, two pages of
        // 20 give 40 rows.
        if (append) {
            adapter.addData(list);
        } else {
            adapter.resetData(list);
        }
    }

    @Override
    public void setEmptyView() {}

    @Subscribe
    public void onEvent(DeleteEmoticonPackEvent event) {
        // A deletion only triggers a full redraw so each row can show its new state; a null event
        // or pack is ignored.
        if (event != null && event.mEmoticonPack != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDownloadStart(EmoticonPack pack) {
        refreshPack(pack);
    }

    private void refreshPack(EmoticonPack emoticonPack) {
        int index = adapter.getPackIndex(emoticonPack);
        if (index > -1) {
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onDownloadFinish(EmoticonPack pack) {
        refreshPack(pack);
    }

    @Override
    protected void onDestroy() {
        // Both listeners are removed before the base teardown runs.
        if (downloadManager != null) {
            downloadManager.removeDownloadListener(this);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
