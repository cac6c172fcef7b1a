/*
 * Runs the share screen: it turns the incoming payload into a ShareMessage on the
 * ShareSelectManager singleton, lists recent peers and lets the user pick one or several to send
 * to. The payload is either a JSON ShareMessage passed in an extra, or a system ACTION_SEND of
 * plain text or an image. If neither gives a message, the screen finishes. The presenter pages in
 * recent peers and filters them by the search text, calling back into showRecentUserList or
 * showSearchResult. In multi-select mode the manager reports picks through add, remove and
 * updateCount, which keep a row of chips and the done button's label in step. Sending opens
 * ShareDialogFragment, with a READ_EXTERNAL_STORAGE check first when the manager asks for one, and
 * the screen finishes when that dialog is dismissed.
 */
package com.belvono.starcity.ui.share.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.local.share.PeerInterface;
import com.belvono.starcity.model.local.share.ShareMessage;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.share.ShareSelectManager;
import com.belvono.starcity.ui.share.adapter.ShareUserListAdapter;
import com.belvono.starcity.ui.share.dialog.ShareDialogFragment;
import com.belvono.starcity.ui.share.object.ShareObject;
import com.belvono.starcity.ui.share.view.SelectPeerItemView;
import com.belvono.starcity.ui.view.EndlessScrollListener;
import com.belvono.starcity.ui.web.config.WebUrlUtils;
import com.belvono.starcity.util.ImageUploader;
import com.belvono.starcity.util.MediaFileUtils;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.KeyboardUtil;
import com.belvono.starcity.util.ui.StatusBarUtils;

import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import java.io.File;
import java.util.List;
import java.util.Locale;
import permissions.dispatcher.NeedsPermission;

@RuntimePermissions
public class MyShareStarCityActivity extends MyBaseActivity implements ShareSelectManager.SelectUpdateListener, MyShareContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_focus_layout)
    FrameLayout mFocusLayout;
    @BindView(R.id.et_search)
    EditText mSearchEditText;
    @BindView(R.id.select_peer_layout)
    LinearLayout mSelectPeerLayout;
    @BindView(R.id.line_edit)
    View mEditBottomLine;
    @BindView(R.id.btn_new_chat)
    TextView mNewChatButton;
    @BindView(R.id.btn_done)
    TextView mDoneButton;

    /**
     * True while the list holds search results rather than recent-peer pages; onLoadMore reads it
     * to stop paging.
     */
    private boolean isSearching;
    /**
     * Set only from the adapter's updateSelectMode result in onDoneButtonClick; it decides whether
     * the done button sends or toggles, and which mode the contacts screen opens in.
     */
    private boolean mIsMultiSelectMode;

    private ShareUserListAdapter mSharePeerListAdapter;
    private ShareSelectManager mShareSelectManager;
    /**
     * Request code for the contacts screen; an OK result for it finishes this screen as well.
     */
    public static final int REQUEST_CODE = 501;

    private MyShareContract.Presenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPresenter(new MySharePresenter(this));
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        StatusBarUtils.setStatusBarDarkMode(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_share_star_city);
        ButterKnife.bind(this);

        // The views are set up before the presenter starts, so the adapter and search field exist
        // for any list the presenter hands back.
        initView();

        mPresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 多选模式下返回时刷新列表的选中状态
        if (mIsMultiSelectMode &&
                mSharePeerListAdapter != null && mSharePeerListAdapter.getItemCount() > 0) {
            mSharePeerListAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        initEditText();
        initSelectManager();
        setUpRecyclerView();
    }

    private void initSelectManager() {
        // The manager is one shared instance; this screen registers as its listener here and calls
        // destroy on it in onDestroy.
        mShareSelectManager = ShareSelectManager.getInstance();
        mShareSelectManager.addSelectUpdateListener(this);
        final Intent intent = getIntent();
        String ownShareMessage = intent.getStringExtra("extra_self_share_message");
        // An explicit share message from within the app takes priority and is accepted even before
        // the logged-in check below.
        if (!TextUtils.isEmpty(ownShareMessage)) {
            final ShareMessage shareMessage = new Gson().fromJson(ownShareMessage, ShareMessage.class);
            if (shareMessage != null) {
                // share message from own
                mShareSelectManager.setShareMessage(shareMessage);
                return;
            }
            // Gson gave null for the extra, so there is nothing to share.
            finish();
            return;
        } else if (UserCache.getInstance().getUser() == null) {
            // With no cached user the screen closes and the guide screen opens in a new task
            // instead.
            finish();
            Intent intentGuide = ActivityRouter.getGuideIntent(this);
            intentGuide.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentGuide);
            return;
        }
        final String action = intent.getAction();
        final String type = intent.getType();
        // 判断是否为系统分享进来
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            final String extraText = intent.getStringExtra(Intent.EXTRA_TEXT);
            // A text share needs non-empty EXTRA_TEXT. Empty text falls through to the finish at
            // the end of the method.
            if ("text/plain".equals(type)) {
                if (!TextUtils.isEmpty(extraText)) {
                    ShareObject shareObject = new ShareObject.Builder()
                            .setType(0)
                            .setExtraText(extraText)
                            .build();
                    // 将系统分享转为普通文字分享
                    ShareMessage shareMessage = new ShareMessage(shareObject);
                    mShareSelectManager.setShareMessage(shareMessage);
                    return;
                }
            } else if (type.startsWith("image/")) {
                final Uri imageUri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
                String localImagePath = null;
                // The image path is kept only if the URI resolves to a path and a file exists
                // there; otherwise localImagePath stays null.
                if (imageUri != null) {
                    String path = MediaFileUtils.getPathFromUri(this, imageUri);
                    if (path != null) {
                        File file = new File(path);
                        if (file.exists()) {
                            localImagePath = file.getAbsolutePath();
                        }
                    }
                }
                // If the accompanying text contains a URL, the image share becomes a link share
                // and the image is at most its thumbnail.
                if (!TextUtils.isEmpty(extraText)) {
                    String url = WebUrlUtils.extractFirstUrl(extraText);
                    if (!TextUtils.isEmpty(url)) {
                        String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
                        // Example: with text "look at this <url>" and no EXTRA_SUBJECT, both title
                        // and desc become that whole text.
                        if (TextUtils.isEmpty(subject)) {
                            subject = extraText;
                        }
                        final String finalSubject = subject;
                        final ShareObject.Builder shareObjectBuilder = new ShareObject.Builder()
                                .setType(0)
                                .setLinkUrl(url)
                                .setDesc(extraText)
                                .setTitle(finalSubject);
                        // 将系统分享转为网页分享
                        if (localImagePath != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                                PermissionUtils.hasSelfPermissions((Context) this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}))) {
                            // Uploading is asynchronous, so setShareMessage runs later in the
                            // callback. Both outcomes still send the link; only success adds the
                            // image URL.
                            ImageUploader.uploadCompressedPath(localImagePath, new ImageUploader.UploadCallback() {
                                @Override
                                public void onComplete(String imageUrl) {
                                    shareObjectBuilder.setImageUrl(imageUrl);
                                    ShareMessage shareMessage = new ShareMessage(shareObjectBuilder.build());
                                    mShareSelectManager.setShareMessage(shareMessage);
                                }

                                @Override
                                public void onFailed() {
                                    ShareMessage shareMessage = new ShareMessage(shareObjectBuilder.build());
                                    mShareSelectManager.setShareMessage(shareMessage);
                                }
                            });
                            return;
                        }
                        ShareMessage shareMessage = new ShareMessage(shareObjectBuilder.build());
                        mShareSelectManager.setShareMessage(shareMessage);
                        return;
                    }
                }
                // 将系统分享转为图片分享
                if (localImagePath != null) {
                    ShareObject shareObject = new ShareObject.Builder()
                            .setType(1)
                            .setImagePath(localImagePath)
                            .build();
                    ShareMessage shareMessage = new ShareMessage(shareObject);
                    mShareSelectManager.setShareMessage(shareMessage);
                    return;
                }
            }
        }
        finish();
    }

    private void setUpRecyclerView() {
        // A touch starting on the list while the search box has focus moves focus to mFocusLayout
        // and hides the keyboard. Returning false lets the list still scroll and handle the touch.
        mRecyclerView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN &&
                    mSearchEditText.hasFocus()) {
                mFocusLayout.requestFocus();
                KeyboardUtil.hideKeyboard(mSearchEditText);
            }
            return false;
        });
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // While search results are shown, no further pages are requested, so scrolling a
                // filtered list cannot pull in unfiltered pages.
                if (!isSearching) {
                    mPresenter.getRecentUserIdList(page);
                }
            }
        });
        mSharePeerListAdapter = new ShareUserListAdapter(this);
        mRecyclerView.setAdapter(mSharePeerListAdapter);
    }

    private void initEditText() {
        // The search key only hides the keyboard and reports the action handled. Searching itself
        // happens on every edit in the text watcher below.
        mSearchEditText.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtil.hideKeyboard(mSearchEditText);
                handled = true;
            }
            return handled;
        });
        // The underline beneath the search box is highlighted while the field has focus.
        mSearchEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mEditBottomLine.setBackgroundResource(R.drawable.shape_line_search_highlight);
            } else {
                mEditBottomLine.setBackgroundResource(R.drawable.shape_line_search);
            }
        });
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing "  Ann " searches for "ann". Clearing the box or leaving only
                // spaces restores the full recent list.
                String query = s.toString().trim();
                if (!TextUtils.isEmpty(query)) {
                    mPresenter.searchRecentUserListWithKeyWords(query.toLowerCase());
                } else {
                    mPresenter.showFullRecentUserList();
                }
            }
        });
    }

    @Override
    public void showRecentUserList(@NonNull List<PeerInterface> userList) {
        // isSearching follows whichever list was shown last. A page arriving while search text is
        // present is filtered by that text instead.
        String query = mSearchEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(query)) {
            mPresenter.searchRecentUserListWithKeyWords(query.toLowerCase());
            return;
        }
        // This is the only place isSearching becomes false, which re-enables paging in onLoadMore.
        isSearching = false;
        mSharePeerListAdapter.resetData(userList);
    }

    @Override
    public void showSearchResult(List<PeerInterface> userList) {
        isSearching = true;
        mSharePeerListAdapter.resetData(userList);
    }

    @OnClick({R.id.btn_new_chat, R.id.btn_done})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_new_chat:
                // 从i个人/通讯录, 能够选择更多联系人, 然后发送
                Intent intent = ActivityRouter.getContactsShareIntent(this, mIsMultiSelectMode);
                // The contacts screen is told whether multi-select is active so it can continue
                // the same kind of selection.
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.btn_done:
                onDoneButtonClick();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher only acts on its own request code. A grant opens the share dialog, and a
        // denial leaves the screen as it is.
        MyShareStarCityActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void onDoneButtonClick() {
        // 多选发送
        if (mIsMultiSelectMode && mShareSelectManager.getCount() > 0) {
            if (mShareSelectManager.ifNeedPermission()) {
                showShareDialogWithPermission();
            } else {
                showShareDialog();
            }
        } else {
            // The labels below are set from the mode the adapter reports after the toggle, not
            // from the previous value of the field.
            mIsMultiSelectMode = mSharePeerListAdapter.updateSelectMode();
            if (mIsMultiSelectMode) {
                mDoneButton.setText("单选");
                mNewChatButton.setText("更多联系人");
            } else {
                mDoneButton.setText("多选");
                mNewChatButton.setText("创建新聊天");
            }
        }
    }

    /**
     * The permission annotation lets showShareDialogWithPermission route through the dispatcher,
     * which grants or requests READ_EXTERNAL_STORAGE before this runs.
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void showShareDialog() {
        ShareDialogFragment fragment = new ShareDialogFragment();
        // Dismissing the dialog closes this screen whether or not anything was sent.
        fragment.setOnDismissUpdateListener(MyShareStarCityActivity.this::finish);
        // commitAllowingStateLoss keeps the commit from throwing if the activity state is already
        // saved, for example when this runs from a permission result.
        getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    public void showShareDialogWithPermission() {
        MyShareStarCityActivityPermissionsDispatcher.showShareDialogWithCheck(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareSelectManager.getInstance().destroy();
    }

    @Override
    public void add(int position, PeerInterface peer) {
        // Each chip is tagged with the peer's list position so that remove can find it later.
        SelectPeerItemView layout = new SelectPeerItemView(this);
        layout.setTag(position);
        layout.setOnClickListener(v -> {
            // A tap on a chip deselects that position in the manager and refreshes the list so the
            // row's checked state clears.
            mShareSelectManager.remove(position);
            mSharePeerListAdapter.notifyDataSetChanged();
        });
        layout.bindPeer(peer);
        mSelectPeerLayout.addView(layout);
    }

    @Override
    public void remove(int position) {
        // The chip row is searched for the first child whose Integer tag equals position. Example:
        // with chips tagged 3 and 7, remove(7) removes child index 1. If nothing matches, nothing
        // is removed.
        int layoutIndex = -1;
        final int childCount = mSelectPeerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View view = mSelectPeerLayout.getChildAt(i);
            if (view != null) {
                Object tag = view.getTag();
                if (tag != null) {
                    if (tag instanceof Integer && (Integer) tag == position) {
                        layoutIndex = i;
                        break;
                    }
                }
            }
        }
        if (layoutIndex != -1) {
            mSelectPeerLayout.removeViewAt(layoutIndex);
        }
    }

    @Override
    public void updateCount(int count) {
        // Counts are shown only in multi mode. A count of 2 reads "发送(2)", and Locale.CHINA fixes
        // how the number is formatted.
        if (mIsMultiSelectMode) {
            if (count > 0) {
                mDoneButton.setText(String.format(Locale.CHINA, "发送(%d)", count));
            } else {
                // With zero picked, the button shows the single-mode label, matching what the next
                // click does in onDoneButtonClick.
                mDoneButton.setText("单选");
            }
        }
    }

    @Override
    public void setPresenter(MyShareContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
