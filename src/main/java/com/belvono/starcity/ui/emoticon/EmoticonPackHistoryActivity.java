/*
 * Lists the user's emoticon packs in a vertical list and keeps each row in step with downloads.
 * loadView registers with the shared EmoticonManager and then asks UserEmoticonPackPresenter for
 * the list. The presenter delivers it through setEmoticonPackList, which replaces the adapter
 * contents. Download start and finish both redraw only the matching row, and the listener is
 * removed in onDestroy.
 */
package com.belvono.starcity.ui.emoticon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.cache.EmoticonManager;
import com.belvono.starcity.model.EmoticonPack;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.emoticon.action.UserEmoticonPackPresenter;
import com.belvono.starcity.ui.emoticon.adapter.EmoticonPackAdapter;
import com.belvono.starcity.ui.emoticon.contract.EmoticonPackListContract;
import com.belvono.starcity.util.ui.StatusBarUtils;

import java.util.List;

public class EmoticonPackHistoryActivity extends MyBaseActivity implements EmoticonManager.DownloadListener
        , EmoticonPackListContract.View {
    @BindView(R.id.emoticon_package_list)
    RecyclerView mEmoticonPackageList;

    private EmoticonPackListContract.Presenter presenter;
    private EmoticonPackAdapter adapter;
    private EmoticonManager downloadManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the store layout, which provides the emoticon_package_list view bound below.
        setContentView(R.layout.activity_emoticon_store);
        ButterKnife.bind(this);

        StatusBarUtils.setStatusBarColor(this,R.color.colorPrimaryDark);
        StatusBarUtils.setNavigationBarColor(this,R.color.colorPrimaryDark);
        changeTitle("表情购买记录");
        loadView();
    }

    private void loadView() {
        downloadManager = EmoticonManager.getInstance();
        // Registration happens before the list arrives; callbacks that come earlier find no index
        // in the still-empty adapter and are ignored.
        downloadManager.addDownloadListener(this);
        presenter = new UserEmoticonPackPresenter(this);

        adapter = new EmoticonPackAdapter(this);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mEmoticonPackageList.setLayoutManager(manager);
        mEmoticonPackageList.setAdapter(adapter);

        presenter.loadEmoticonPackList();
    }

    @Override
    public void setEmoticonPackList(List<EmoticonPack> list) {
        adapter.resetData(list);
    }

    @Override
    public void setEmptyView() {}

    @Override
    public void onDownloadStart(EmoticonPack pack) {
        refreshPack(pack);
    }

    @Override
    public void onDownloadFinish(EmoticonPack pack) {
        refreshPack(pack);
    }

    /**
     * getPackIndex returns -1 for a pack not in the list, so downloads of unrelated packs cause no
     * redraw.
     */
    private void refreshPack(EmoticonPack emoticonPack) {
        int index = adapter.getPackIndex(emoticonPack);
        if (index > -1) {
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downloadManager != null) {
            downloadManager.removeDownloadListener(this);
        }
    }
}
