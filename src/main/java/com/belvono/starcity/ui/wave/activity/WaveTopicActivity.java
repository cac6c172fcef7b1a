/*
 * Last step of sending a wave: the user picks a topic from a three-column grid and the composed
 * wave is submitted. The composed request arrives as JSON in an intent extra and is decoded once
 * in onCreate. The send button writes the selected item's Name into the request's topic
 * description and passes the request to EmitWavePresenterImpl. The presenter reports back through
 * showCreateResult.
 */
package com.belvono.starcity.ui.wave.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.model.request.EmitWaveRequest;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.view.EndlessScrollListener;
import com.belvono.starcity.ui.wave.adapter.WaveTopicAdapter;
import com.belvono.starcity.util.GridSpacingItemDecoration;
import com.belvono.starcity.util.ui.ToastUtils;

import im.actor.sdk.util.Screen;

public class WaveTopicActivity extends MyBaseActivity implements EmitWaveContract.EmitWaveView {

    @BindView(R.id.topic_recycler_view)
    RecyclerView mTopicRecyclerView;

    private WaveTopicAdapter adapter;
    /**
     * Decoded from the extra_wave_content JSON, then changed in place when a topic is chosen.
     */
    private EmitWaveRequest request;
    private EmitWavePresenterImpl presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wave_topic);
        ButterKnife.bind(this);
        updateLayoutStyle();
        changeTitle("选择你想要发送到的星系");
        changeToolbarBackground(R.color.transparent);

        String content = getIntent().getStringExtra("extra_wave_content");
        Gson gson = new Gson();
        // Gson returns null for a null string, so a missing extra leaves request null.
        request = gson.fromJson(content, EmitWaveRequest.class);
        presenter = new EmitWavePresenterImpl(this);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mTopicRecyclerView.setLayoutManager(layoutManager);
        mTopicRecyclerView.setHasFixedSize(true);

        adapter = new WaveTopicAdapter();
        mTopicRecyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) mTopicRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Screen.dp converts 5 dp to pixels for the gap between grid cells.
        int spacing = Screen.dp(5.0F);
        mTopicRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spacing, false));
        mTopicRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
            }
        });
    }

    @OnClick(R.id.btn_send)
    public void onClick(View v) {
        // With no selection a toast asks the user to pick one and nothing is submitted.
        if (adapter.getSelectedItem() == null) {
            ToastUtils.showToastAsync(this, "请选择你想要发送到的星系");
        } else {
            request.setTopicDescription(adapter.getSelectedItem().Name);
            presenter.submit(request);
        }
    }

    @Override
    public void showCreateResult(boolean success) {
        // The screen closes only on success; after a failure it stays open so the user can resend.
        if (success) {
            ToastUtils.showToastAsync(this, "发送成功");
            finish();
        } else {
            ToastUtils.showToastAsync(this, "发送失败");
        }
    }

    @Override
    public void showEmptyList() {

    }
}
