/*
 * Shows the contribution ranking of one live in a list and opens a user's profile when a row is
 * tapped. onCreate builds a RecyclerView backed by LiveRankAdapter and reads the live id from the
 * intent. It then subscribes to the liveRanking request, with the error action wrapped in
 * SafeErrorAction. onRankLoaded fills the adapter, onRankError reports failures with a toast, and
 * onRankItemClick checks the tapped position against the adapter before routing to the profile.
 */
package com.belvono.starcity.ui.live.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.LiveRankRequest;
import com.belvono.starcity.model.response.LiveRankResponse;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.live.adapter.LiveRankAdapter;
import com.belvono.starcity.ui.view.RecyclerItemClickListener;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ToastUtils;

/**
 * Contribution ranking of one live (extra_live_rank_type holds the live id). A tap on a row opens
 * that user's profile.
 */
public class LiveRankActivity extends MyBaseActivity {

    /**
     * Set in onCreate before the request is subscribed and before any click can arrive, so
     * onRankLoaded and onRankItemClick can use it.
     */
    private LiveRankAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_rank);
        changeTitle("贡献榜");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LiveRankAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, RankItemClickListener.create(this)));
        // A missing extra yields 0, and that 0 is still sent as the live id.
        int liveId = getIntent().getIntExtra("extra_live_rank_type", 0);
        ApiClient.getService().liveRanking(new LiveRankRequest(liveId))
                .compose(RxSchedulers.<LiveRankResponse>ioMainTransformer())
                .subscribe(LiveRankLoadAction.create(this), new SafeErrorAction(LiveRankErrorAction.create(this)));
    }

    void onRankLoaded(LiveRankResponse response) {
        // Only a non-null, successful response with a non-null user list replaces the rows.
        // Otherwise the old rows stay, and the toast shows the response's Message, or 加载失败 when
        // the response or its Message is null.
        if (response != null && response.isSuccessful() && response.getUserList() != null) {
            adapter.resetData(response.getUserList());
        } else {
            ToastUtils.showToastAsync(this, response != null && response.Message != null ? response.Message : "加载失败");
        }
    }

    void onRankError(Throwable throwable) {
        throwable.printStackTrace();
        // The list is left as it was; only a fixed toast is shown.
        ToastUtils.showToastAsync(this, "网络异常，请重试！");
    }

    void onRankItemClick(View view, int position) {
        // Rejects negative or stale positions; with 5 rows, only positions 0 to 4 reach getItem.
        if (position >= 0 && position < adapter.getItemCount()) {
            User user = adapter.getItem(position);
            if (user != null) {
                startActivity(ActivityRouter.getUserProfileIntent(this, user.getId()));
            }
        }
    }
}
