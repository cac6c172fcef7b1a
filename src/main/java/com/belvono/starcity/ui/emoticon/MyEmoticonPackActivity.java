/*
 * Shows the emoticon packs the user has added, with a text header above the list and a footer view
 * below it. The list is reread from the shared EmoticonManager on every onResume, and the header
 * message depends on whether that list is empty. A deletion event from EventBus only redraws the
 * rows. This screen registers no download listener.
 */
package com.belvono.starcity.ui.emoticon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.cache.EmoticonManager;
import com.belvono.starcity.model.EmoticonPack;
import com.belvono.starcity.model.event.DeleteEmoticonPackEvent;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.emoticon.adapter.MyEmoticonPackAdapter;
import com.belvono.starcity.ui.emoticon.view.MyEmoticonPackFooterView;
import com.belvono.starcity.util.ui.StatusBarUtils;

import im.actor.sdk.util.Screen;
import im.actor.sdk.view.adapters.HeaderViewRecyclerAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyEmoticonPackActivity extends MyBaseActivity {

    @BindView(R.id.emoticon_package_list)
    RecyclerView mEmoticonPackageList;

    private EmoticonManager downloadManager;
    private MyEmoticonPackAdapter adapter;
    private TextView headerView;

    /**
     * Replaced on every onResume, so the list also reflects changes made on other screens before
     * returning here.
     */
    private List<EmoticonPack> packs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_emoticon_pack);

        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this,R.color.colorPrimaryDark);
        StatusBarUtils.setNavigationBarColor(this,R.color.colorPrimaryDark);
        EventBus.getDefault().register(this);

        changeTitle("我的表情");
        loadView();
    }

    private void loadView() {
        downloadManager = EmoticonManager.getInstance();
        adapter = new MyEmoticonPackAdapter(this);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mEmoticonPackageList.setLayoutManager(manager);
        // The header and footer wrap the pack adapter, so the pack rows sit between them.
        HeaderViewRecyclerAdapter headerAdapter = new HeaderViewRecyclerAdapter(adapter);
        headerView = new TextView(this);
        // Screen.dp converts dp to pixels: 16 on the left, 19 on top, 7 at the bottom, and none on
        // the right.
        headerView.setPadding(Screen.dp(16), Screen.dp(19), 0, Screen.dp(7));
        headerView.setTextColor(getResources().getColor(R.color.emoticon_name_gray));
        MyEmoticonPackFooterView footerView = new MyEmoticonPackFooterView(this);
        headerAdapter.addHeaderView(headerView);
        headerAdapter.addFooterView(footerView);
        mEmoticonPackageList.setAdapter(headerAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        packs = downloadManager.getUserEmoticonPacks();

        // isEmpty is called directly, so getUserEmoticonPacks must not return null here; an empty
        // list selects the "none added yet" header.
        if (packs.isEmpty()) {
            headerView.setText("还没有添加聊天表情");
        } else {
            headerView.setText("我添加的聊天表情");
        }
        adapter.resetData(packs);
    }

    @Subscribe
    public void onEvent(DeleteEmoticonPackEvent event) {
        // Only redraws; the packs list is reread on the next onResume.
        if (event != null && event.mEmoticonPack != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
