/*
 * Shows a topic's title and a scrolling feed of its waves, fetched page by page. onCreate resolves
 * the topic id from the intent, then sets the title from an intent-supplied topic or asks the
 * presenter to load it, and then requests the first page. Each page request goes through ApiClient
 * with an IO-to-main transformer, and WaveResponseAction and WaveErrorAction call back into
 * handleResponse and handleError. nextStart and endReached carry the paging state between
 * loadWaves and those callbacks.
 */
package com.belvono.starcity.ui.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.Topic;
import com.belvono.starcity.model.TopicInfo;
import com.belvono.starcity.model.request.WaveRequest;
import com.belvono.starcity.model.response.EntityListResponse;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.tab.wave.adapter.WaveFeedAdapter;
import com.belvono.starcity.ui.topic.contract.TopicInfoContract;
import com.belvono.starcity.ui.topic.presenter.TopicInfoPresenterImpl;
import com.belvono.starcity.ui.view.EndlessScrollListener;
import com.belvono.starcity.util.analytics.StatisticsHelper;
import com.belvono.starcity.util.ui.StatusBarUtils;
import com.belvono.starcity.util.ui.ToastUtils;

import java.util.List;
import java.util.Locale;

public class TopicWaveDetailActivity extends MyBaseActivity implements TopicInfoContract.View {

    @BindView(R.id.content_recycler)
    RecyclerView mRecyclerView;

    /**
     * Read anew on every loadWaves call, so an id set later by syncTopicInfo applies to the pages
     * requested after it.
     */
    private int topicId;
    private Topic topic;

    /**
     * Start offset for the next page: 0 at first, then the server's NextStart.
     */
    private int nextStart;
    /**
     * Set from IsLastPage; once true, loadWaves does nothing.
     */
    private boolean endReached;
    private WaveFeedAdapter waveAdapter;

    private TopicInfoContract.Presenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_wave_detail);
        presenter = new TopicInfoPresenterImpl(this);

        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        StatusBarUtils.setNavigationBarColor(this, R.color.colorPrimaryDark);
        ButterKnife.bind(this);
        StatisticsHelper.trackEvent((Context) this, "page_wave_topic");

        Intent intent = getIntent();
        // Deep-link id: an empty or non-numeric string leaves topicId at 0.
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            Bundle extras = intent.getExtras();
            String topicIdString = extras.getString("topicId");
            if (!TextUtils.isEmpty(topicIdString)) {
                try {
                    topicId = Integer.valueOf(topicIdString);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Normal launches may pass the whole topic as JSON, which sets the title without a
            // network call.
            topicId = intent.getIntExtra("topic_id", 0);
            String topicJson = intent.getStringExtra("topic");
            if (!TextUtils.isEmpty(topicJson)) {
                topic = new Gson().fromJson(topicJson, Topic.class);
            }
        }

        changeTitle("");

        if (topic != null) {
            syncTopicInfo(topic);
        } else {
            loadTopic(topicId);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        waveAdapter = new WaveFeedAdapter();
        mRecyclerView.setAdapter(waveAdapter);

        mRecyclerView.setAdapter(waveAdapter);
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadWaves();
            }
        });

        // The first page is requested right away with the id known now, which may still be the
        // intent value before the presenter answers.
        loadWaves();
    }

    private void loadWaves() {
        if (endReached) {
            return;
        }
        WaveRequest request = new WaveRequest();
        request.setStart(nextStart);
        request.setTopicId(topicId);
        ApiClient.getService().requestWaveList(request)
                .compose(RxSchedulers.<EntityListResponse>ioMainTransformer())
                .subscribe(WaveResponseAction.create(this),
                        new SafeErrorAction(WaveErrorAction.create(this)));
    }

    void handleResponse(EntityListResponse response) {
        // A null or unsuccessful response leaves nextStart and endReached unchanged, so the next
        // scroll retries the same offset.
        if (response == null || !response.isSuccessful()) {
            return;
        }

        // Example: a response with NextStart 20 and IsLastPage false makes the next request start
        // at 20 and lets paging continue.
        this.nextStart = response.NextStart;
        endReached = response.IsLastPage;

        List<Entity> waveList = response.EntityList;
        if (waveList != null) {
            // Pages are appended; nothing here clears earlier ones.
            waveAdapter.addData(waveList);
        }
    }

    void handleError(Throwable throwable) {
        ToastUtils.showToastAsync(this, "网络异常，请稍后重试");
        throwable.printStackTrace();
    }

    private void loadTopic(int topicID) {
        presenter.loadTopicInfo(topicID);
    }

    /**
     * Only the id and the title are taken from the topic. The topic must be non-null, and a null
     * TopicInfo changes nothing.
     */
    @Override
    public void syncTopicInfo(Topic topic) {
        // topic info
        TopicInfo topicInfo = topic.TopicInfo;
        if (topicInfo != null) {
            topicId = topicInfo.Id;
            if (!TextUtils.isEmpty(topicInfo.Name)) {
                changeTitle(String.format(Locale.CHINA, "#%s#", topicInfo.Name));
            } else {
                changeTitle("话题");
            }
        }
    }

    /**
     * Failures leave the empty title that onCreate set.
     */
    @Override
    public void syncTopicInfoError() {

    }
}
