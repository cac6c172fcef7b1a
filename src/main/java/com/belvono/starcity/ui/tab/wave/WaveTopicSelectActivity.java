/*
 * The topic is entered in mTopicEdit either by typing, under the input filter and focus listener
 * built around this activity in onCreate, or by tapping a grid cell, which writes the name into
 * the field and highlights the cell. Focusing the field again clears the highlight, so it only
 * stays while the text came from the list. The topic list is fetched once, on creation.
 * onConfirmClick reads only the field's text, never the grid selection.
 */
package com.belvono.starcity.ui.tab.wave;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.response.EntityListResponse;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.tab.wave.adapter.WaveTopicSelectAdapter;
import com.belvono.starcity.ui.view.RecyclerItemClickListener;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Topic picker for a new wave. The topic is typed or picked from the topic list, then handed to
 * the emit screen as extra_wave_topic_select.
 */
public class WaveTopicSelectActivity extends MyBaseActivity {

    /**
     * Longest topic name that can be typed.
     */
    public static final int MAX_TOPIC_LENGTH = 15;

    private EditText mTopicEdit;
    private WaveTopicSelectAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wave_topic_select);
        changeTitle("选择话题");

        mTopicEdit = (EditText) findViewById(R.id.topic_edit);
        mTopicEdit.setFilters(new InputFilter[]{TopicSelectInputFilter.create(this)});
        mTopicEdit.setOnFocusChangeListener(TopicSelectFocusListener.create(this));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.topic_recycler_view);
        // Topics are laid out three to a row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new WaveTopicSelectAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, this::onTopicClick));

        findViewById(R.id.btn_confirm).setOnClickListener(this::onConfirmClick);

        loadTopics();
    }

    private void loadTopics() {
        ApiClient.getService().getTopicList(0)
                .compose(RxSchedulers.<EntityListResponse>ioMainTransformer())
                .subscribe(this::onTopicsLoaded, new SafeErrorAction(this::onTopicsError));
    }

    private void onTopicsLoaded(EntityListResponse response) {
        // On any failure or a missing list the grid is left as it was and no message is shown,
        // unlike a network error.
        if (response == null || !response.isSuccessful() || response.EntityList == null) {
            return;
        }
        List<Entity> topics = new ArrayList<>();
        for (Entity entity : response.EntityList) {
            // Only topic entities that carry TopicInfo are kept, so every cell can supply a name
            // when tapped.
            if (entity != null && entity.isTopic() && entity.Topic.TopicInfo != null) {
                topics.add(entity);
            }
        }
        adapter.resetData(topics);
    }

    private void onTopicsError(Throwable throwable) {
        ToastUtils.showToastAsync(this, "网络异常，请稍后重试");
    }

    private void onTopicClick(View view, int position) {
        Entity entity = adapter.getItem(position);
        // A tap on a position without a usable topic leaves both the field and the selection as
        // they are.
        if (entity == null || !entity.isTopic() || entity.Topic.TopicInfo == null) {
            return;
        }
        adapter.setSelectedPosition(position);
        String name = entity.Topic.TopicInfo.Name;
        // setText also passes through the field's filter, so a listed name containing '#' or a
        // newline, or longer than MAX_TOPIC_LENGTH, is stripped or cut just like typed input.
        mTopicEdit.setText(name);
        mTopicEdit.setSelection(mTopicEdit.getText().length());
        // Dropping focus here means the user's next tap into the field is a real focus gain, which
        // fires onEditFocusChanged and clears the highlight.
        mTopicEdit.clearFocus();
    }

    /**
     * Typing a topic of one's own drops the selection in the list.
     */
    void onEditFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            adapter.setSelectedPosition(-1);
        }
    }

    /**
     * Newlines and '#' are dropped, and the name is cut at MAX_TOPIC_LENGTH. Returns null to keep
     * the input as it is.
     */
    CharSequence filterInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        // Only the inserted range start..end of source is scanned; the existing text in dest is
        // not re-checked.
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c == '\n' || c == '#') {
                changed = true;
            } else {
                kept.append(c);
            }
        }
        // Room is the limit minus the text that stays after the replaced range dstart..dend. With
        // 12 characters in the field, 2 of them selected and replaced, 10 stay and room is 5, so
        // pasting 8 characters keeps the first 5; if the field already holds more than the limit,
        // room is negative and nothing is inserted.
        int room = MAX_TOPIC_LENGTH - (dest.length() - (dend - dstart));
        if (kept.length() > room) {
            kept.setLength(Math.max(room, 0));
            changed = true;
        }
        // Returning null lets the framework insert source unchanged with its spans; a filtered
        // result is a plain StringBuilder, so any spans in the pasted text are lost.
        return changed ? kept : null;
    }

    private void onConfirmClick(View view) {
        // Trimming means a topic of only spaces counts as empty and is refused.
        String topic = mTopicEdit.getText().toString().trim();
        if (TextUtils.isEmpty(topic)) {
            ToastUtils.showToastAsync(this, "输入或选择一个话题吧~");
            return;
        }
        // An emit screen already open takes the topic in onNewIntent and keeps its draft.
        Intent intent = ActivityRouter.getEmitWaveIntent(this, null, topic)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // The picker closes itself after starting the emit screen, so it does not stay on the back
        // stack.
        finish();
    }
}
