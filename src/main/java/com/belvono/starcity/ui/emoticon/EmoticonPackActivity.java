/*
 * Shows one emoticon pack that arrives as JSON in the launching intent, lets the user download it,
 * and keeps the download button in step with that download. onCreate parses the extra. loadPack
 * then registers with the shared EmoticonManager, builds a four-column image grid, draws the pack
 * at once from the intent copy and asks the presenter for full details. The presenter answers
 * through updateData or getEmoticonPackInfoFailure. The button state is chosen from the manager
 * each time the pack is drawn, and the download callbacks update it for this pack only; the
 * listener is removed in onDestroy.
 */
package com.belvono.starcity.ui.emoticon;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.cache.EmoticonManager;
import com.belvono.starcity.model.EmoticonPack;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.emoticon.action.EmoticonPackInfoPresenter;
import com.belvono.starcity.ui.emoticon.contract.EmoticonPackInfoContract;
import com.belvono.starcity.ui.tab.message.chat.inputbar.EmoticonsAdapter;
import com.belvono.starcity.ui.view.FullyGridLayoutManager;
import com.belvono.starcity.util.ui.StatusBarUtils;
import com.belvono.starcity.util.ui.ToastUtils;

import java.util.Locale;

public class EmoticonPackActivity extends MyBaseActivity implements EmoticonManager.DownloadListener,
        EmoticonPackInfoContract.View {

    @BindView(R.id.emoticon_pack_bg)
    SimpleDraweeView mEmoticonPackBg;
    @BindView(R.id.emoticon_pack_name)
    TextView mEmoticonPackName;
    @BindView(R.id.emoticon_pack_desc)
    TextView mEmoticonPackDesc;
    @BindView(R.id.emoticon_pack_download)
    TextView mEmoticonPackDownload;
    @BindView(R.id.emoticon_pack_images)
    RecyclerView mEmoticonImages;
    @BindView(R.id.emoticon_pack_author)
    TextView mEmoticonPackAuthor;

    private EmoticonPackInfoContract.Presenter presenter;
    /**
     * Stays null when no pack was parsed, because only loadPack assigns it; onClick and onDestroy
     * check it for that reason.
     */
    private EmoticonManager downloadManager;

    private EmoticonsAdapter adapter;
    /**
     * Holds the intent copy for the whole screen; it is null when the extra is missing or empty,
     * and then nothing in loadPack is set up.
     */
    private EmoticonPack emoticonPack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_emoticon_pack);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this,R.color.colorPrimaryDark);
        StatusBarUtils.setNavigationBarColor(this,R.color.colorPrimaryDark);
        String packStr = getIntent().getStringExtra("extra_emoticon_pack");

        // isEmpty treats both a missing extra and an empty one as no pack.
        if (!TextUtils.isEmpty(packStr)) {
            Gson gson = new Gson();
            emoticonPack = gson.fromJson(packStr, EmoticonPack.class);
        }
        changeTitle("表情包");

        loadPack();
    }

    private void loadPack() {
        if (emoticonPack != null) {
            downloadManager = EmoticonManager.getInstance();
            downloadManager.addDownloadListener(this);
            presenter = new EmoticonPackInfoPresenter(this);

            adapter = new EmoticonsAdapter(this);
            // Four columns, so a pack of ten images fills three rows: 4 + 4 + 2.
            FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4);

            mEmoticonImages.setLayoutManager(manager);
            mEmoticonImages.setHasFixedSize(true);
            mEmoticonImages.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mEmoticonImages.setAdapter(adapter);
            mEmoticonImages.setNestedScrollingEnabled(false);
            // The listener only watches: it returns false so the grid still gets every touch, and
            // it closes any adapter preview when the finger lifts or the gesture is cancelled.
            mEmoticonImages.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                        adapter.dismissPreview();
                    }
                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {}

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
            });
            // Draws from the intent data first so the page has content while the fetch runs; this
            // must come after downloadManager is set, because showPack reads it.
            showPack(emoticonPack);

            showLoading("", "正在加载表情包...");
            // Both presenter outcomes call dismissLoading, so the loading dialog closes on success
            // and on failure.
            presenter.loadEmoticonPackInfo(emoticonPack.GroupId);
        }
    }

    @OnClick(R.id.emoticon_pack_download)
    public void onClick() {
        // Null means no pack was loaded, so the click is ignored.
        if (downloadManager != null) {
            ToastUtils.showToastAsync(this, "开始下载" + emoticonPack.Name + "表情包");
            // The button does not change here; onDownloadStart switches it once the manager
            // reports the start.
            downloadManager.downloadPack(emoticonPack);
        }
    }

    @Override
    public void updateData(EmoticonPack emoticonPack) {
        dismissLoading();
        // The fetched pack feeds the grid and the labels, but the field keeps the intent copy, so
        // isThisPack and later downloads still use it.
        adapter.updatePack(emoticonPack);
        showPack(emoticonPack);
    }

    private void showPack(EmoticonPack emoticonPack) {
        // With no background URL the view is cleared and hidden, so an image from an earlier draw
        // does not stay on screen.
        if (emoticonPack.BackGroundUrl != null
                && !TextUtils.isEmpty(emoticonPack.BackGroundUrl.URL)) {
            Uri uri = Uri.parse(emoticonPack.BackGroundUrl.URL);
            mEmoticonPackBg.setImageURI(uri);
            mEmoticonPackBg.setVisibility(View.VISIBLE);
        } else {
            mEmoticonPackBg.setImageURI((String)null);
            mEmoticonPackBg.setVisibility(View.GONE);
        }

        // Order matters: a pack the user already has shows as downloaded even if the manager also
        // lists it as downloading.
        if (downloadManager.containsUserPack(emoticonPack)) {
            showDownloadedState();
        } else if (downloadManager.isPackDownloading(emoticonPack)) {
            showDownloadingState();
        } else {
            showDownloadState();
        }

        // Empty fields leave the old text, so a fetched pack with a blank name keeps the name
        // taken from the intent.
        if (!TextUtils.isEmpty(emoticonPack.Name)) {
            mEmoticonPackName.setText(emoticonPack.Name);
            changeTitle(emoticonPack.Name);
        }
        if (!TextUtils.isEmpty(emoticonPack.Desc)) {
            mEmoticonPackDesc.setText(emoticonPack.Desc);
        }
        if (!TextUtils.isEmpty(emoticonPack.Author)) {
            mEmoticonPackAuthor.setText(
                    String.format(Locale.CHINA,"Copyright © %s", emoticonPack.Author));
        }
    }

    private void showDownloadedState() {
        // Disabled, so an owned pack cannot be downloaded again from this button.
        mEmoticonPackDownload.setEnabled(false);
        mEmoticonPackDownload.setText("已下载");
        mEmoticonPackDownload.setTextColor(getResources().getColor(R.color.emoticon_pack_btn_gray));
        mEmoticonPackDownload.setBackgroundResource(R.drawable.emoticon_pack_btn_bg_gray);
    }

    private void showDownloadingState() {
        // Also disabled, so taps during a download cannot start a second one.
        mEmoticonPackDownload.setEnabled(false);
        mEmoticonPackDownload.setText("下载中");
        mEmoticonPackDownload.setTextColor(Color.WHITE);
        mEmoticonPackDownload.setBackgroundResource(R.drawable.emoticon_pack_download_green);
    }

    private void showDownloadState() {
        mEmoticonPackDownload.setEnabled(true);
        mEmoticonPackDownload.setText("下载");
        mEmoticonPackDownload.setTextColor(Color.WHITE);
        mEmoticonPackDownload.setBackgroundResource(R.drawable.emoticon_pack_download_green);
    }

    @Override
    public void getEmoticonPackInfoFailure() {
        dismissLoading();
        ToastUtils.showToastAsync(this, "表情包获取失败，请稍候重试");
    }

    @Override
    public void onDownloadStart(EmoticonPack pack) {
        if (!isThisPack(pack)) {
            return;
        }
        showDownloadingState();
    }

    private boolean isThisPack(EmoticonPack pack) {
        // Packs are matched by GroupId, not by object, so another instance that describes the same
        // pack still counts.
        return pack.GroupId == emoticonPack.GroupId;
    }

    @Override
    public void onDownloadFinish(EmoticonPack pack) {
        if (!isThisPack(pack)) {
            return;
        }
        // The finish callback comes for both outcomes; the local files decide which one it was,
        // and on failure the button is enabled again for a retry.
        if (downloadManager.isLocalPackMissing(pack)) {
            ToastUtils.showToastAsync(this, "下载表情包失败，请稍候重试");
            showDownloadState();
        } else {
            ToastUtils.showToastAsync(this, "表情包下载成功");
            showDownloadedState();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener was registered only when a pack loaded, which is the same case in which
        // downloadManager is non-null.
        if (downloadManager != null) {
            downloadManager.removeDownloadListener(this);
        }
    }
}
