package com.belvono.starcity.ui.emoticon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.EmoticonManager;
import com.belvono.starcity.model.Emoticon;
import com.belvono.starcity.model.request.EmoticonCollectedIdRequest;
import com.belvono.starcity.model.response.ServerResponse;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.emoticon.adapter.CollectedEmoticonAdapter;
import com.belvono.starcity.ui.view.RecyclerItemClickListener;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The stickers the user collected. The last cell adds one from the gallery (through
 * CollectedEmoticonPreviewActivity); the toolbar button switches to edit mode, where tapped
 * stickers are selected and deleted.
 */
public class CollectedEmoticonActivity extends MyBaseActivity {

    private CollectedEmoticonAdapter adapter;
    private boolean editMode;
    private MenuItem editItem;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collected_emoticon);
        changeTitle("我的收藏");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new CollectedEmoticonAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, CollectedEmoticonClickListener.create(this)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.setEmoticons(EmoticonManager.getInstance().getCollectedEmoticons());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        editItem = menu.add(0, R.id.action_edit, 0, "整理");
        editItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_edit) {
            if (editMode) {
                deleteSelected();
            } else {
                setEditMode(true);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (editItem != null) {
            editItem.setTitle(editMode ? "删除" : "整理");
        }
        adapter.setEditMode(editMode);
    }

    void onEmoticonItemClick(View view, int position) {
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        Emoticon emoticon = adapter.getEmoticon(position);
        if (emoticon.isCustomBtn()) {
            if (!editMode) {
                startActivity(ActivityRouter.getImagePickerIntent(this, CollectedEmoticonPreviewActivity.class, 1, false));
            }
        } else if (editMode) {
            emoticon.clickEmoticon();
            adapter.notifyItemChanged(position);
        }
    }

    private List<Emoticon> selected() {
        List<Emoticon> items = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Emoticon emoticon = adapter.getEmoticon(i);
            if (!emoticon.isCustomBtn() && emoticon.isSelectedEmoticon()) {
                items.add(emoticon);
            }
        }
        return items;
    }

    private void deleteSelected() {
        List<Emoticon> items = selected();
        if (items.isEmpty()) {
            setEditMode(false);
            return;
        }
        List<Integer> ids = new ArrayList<>();
        for (Emoticon emoticon : items) {
            ids.add(emoticon.Id);
        }
        showLoading(null, "正在删除...");
        ApiClient.getService().deleteCollectedEmoticon(new EmoticonCollectedIdRequest(ids))
                .compose(RxSchedulers.<ServerResponse>ioMainTransformer())
                .subscribe(CollectedEmoticonResponseAction.create(this),
                        new SafeErrorAction(CollectedEmoticonErrorAction.create(this)));
    }

    void handleResponse(ServerResponse response) {
        dismissLoading();
        if (response != null && response.isSuccessful()) {
            EmoticonManager.getInstance().uncollectEmoticons(selected());
            adapter.setEmoticons(EmoticonManager.getInstance().getCollectedEmoticons());
            setEditMode(false);
        } else {
            ToastUtils.showToastAsync(this, "删除失败");
        }
    }

    void handleError(Throwable throwable) {
        throwable.printStackTrace();
        dismissLoading();
        ToastUtils.showToastAsync(this, "网络异常，请重试！");
    }
}
