/*
 * Shows the contacts a user can share with, loading more pages from ContactsPresenter as the list
 * is scrolled and filtering it as the user types in the search box. It registers with the shared
 * ShareSelectManager, whose selection count drives the done button in multi-select mode. Tapping
 * done opens ShareDialogFragment, first securing READ_EXTERNAL_STORAGE when the manager asks for a
 * permission check. Dismissing that dialog finishes the screen with RESULT_OK. The isSearching
 * flag stops endless-scroll loading while filtered results are on screen.
 */
package com.belvono.starcity.ui.share.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.R;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.local.share.PeerInterface;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.share.ShareSelectManager;
import com.belvono.starcity.ui.share.adapter.ShareUserListAdapter;
import com.belvono.starcity.ui.share.dialog.ShareDialogFragment;
import com.belvono.starcity.ui.view.EndlessScrollListener;
import com.belvono.starcity.util.ui.KeyboardUtil;
import com.belvono.starcity.util.ui.StatusBarUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import java.util.List;
import java.util.Locale;

@RuntimePermissions
public class ContactsShareActivity extends MyBaseActivity
        implements ShareSelectManager.SelectUpdateListener, ContactsShareContract.View {

    /**
     * These fields are filled by ContactsShareActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate.
     */
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.et_focus_layout) FrameLayout mFocusLayout;
    @BindView(R.id.et_search) EditText mSearchEditText;
    @BindView(R.id.btn_done) TextView mDoneButton;
    @BindView(R.id.line_edit) ImageView mEditBottomLine;
    private ShareUserListAdapter mContactPeerListAdapter;

    private ContactsShareContract.Presenter mPresenter;
    private boolean mIsMultiSelectMode;
    /**
     * Set by the first non-empty search text and cleared only when showContactList displays the
     * full list. While it is true, reaching the list end fetches no more pages.
     */
    private boolean isSearching;

    private ShareSelectManager mShareSelectManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        StatusBarUtils.setNavigationBarColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_share_contact);
        ButterKnife.bind(this);

        // Without a cached user nothing else is set up: no presenter, no adapter and no selection
        // listener.
        User user = UserCache.getInstance().getUser();
        if (user != null) {
            setPresenter(new ContactsPresenter(this, user.Id));
            initView();
            mPresenter.start();
        }
    }

    private void initView() {
        // The result stays cancelled unless the share dialog is dismissed, which switches it to
        // RESULT_OK.
        setResult(Activity.RESULT_CANCELED);
        Intent intent = getIntent();
        // Multi-select mode must be read before initSelectManager and setUpRecyclerView, because
        // updateCount and the adapter both depend on it.
        mIsMultiSelectMode = intent.getBooleanExtra("extra_share_multi_mode", false);
        mDoneButton.setVisibility(mIsMultiSelectMode ? View.VISIBLE : View.GONE);
        initSelectManager();
        setUpRecyclerView();
        setUpSearchEditText();
    }

    private void initSelectManager() {
        mShareSelectManager = ShareSelectManager.getInstance();
        // Registering means later selection changes arrive through updateCount. The direct
        // updateCount call shows a selection that already exists when the screen opens.
        mShareSelectManager.addSelectUpdateListener(this);
        updateCount(mShareSelectManager.getCount());
    }

    private void setUpRecyclerView() {
        // A touch on the list while the search box has focus moves focus to the frame layout and
        // hides the keyboard. Returning false lets the list still scroll on that touch.
        mRecyclerView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN && mSearchEditText.hasFocus()) {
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
                // While search results are shown, the list is a local filter, so scrolling to its
                // end fetches nothing.
                if (!isSearching) {
                    mPresenter.getContactList();
                }
            }
        });
        mContactPeerListAdapter = new ShareUserListAdapter(this, mIsMultiSelectMode);
        mRecyclerView.setAdapter(mContactPeerListAdapter);
    }

    private void setUpSearchEditText() {
        // The search key only hides the keyboard, since filtering already runs on every text
        // change.
        mSearchEditText.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtil.hideKeyboard(mSearchEditText);
                handled = true;
            }
            return handled;
        });
        mSearchEditText.setOnFocusChangeListener((v, hasFocus) ->
            mEditBottomLine.setBackgroundResource(hasFocus ? R.drawable.shape_line_search_highlight
                : R.drawable.shape_line_search)
        );
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed and lower-cased to match the presenter's lower-cased names; for example
                // "  Li " is sent as "li".
                String keywords = s.toString().trim();
                if (!TextUtils.isEmpty(keywords)) {
                    isSearching = true;
                    mPresenter.searchContactListWithKeyWords(keywords.toLowerCase());

                } else {
                    // Clearing the text asks the presenter to re-show the full list, and the
                    // callback to showContactList then clears isSearching.
                    mPresenter.showContactList();
                }
            }
        });
    }

    @OnClick(R.id.btn_done)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_done:
                // Nothing happens until the manager reports it is ready.
                if (mShareSelectManager != null && mShareSelectManager.isReady()) {
                    if (mShareSelectManager.ifNeedPermission()) {
                        showShareDialogWithPermission();
                    } else {
                        showShareDialog();
                    }
                }
                break;
        }
    }

    public void showShareDialogWithPermission() {
        // The dispatcher may request the permission first; the dialog then appears from
        // onRequestPermissionsResult.
        ContactsShareActivityPermissionsDispatcher.showShareDialogWithCheck(this);
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void showShareDialog() {
        ShareDialogFragment dialogFragment = new ShareDialogFragment();
        // Dismissing the dialog ends the screen with RESULT_OK.
        dialogFragment.setOnDismissUpdateListener(() -> {
            this.setResult(RESULT_OK);
            finish();
        });
        // commitAllowingStateLoss lets the dialog be added even after the activity state has been
        // saved.
        getSupportFragmentManager()
                .beginTransaction()
                .add(dialogFragment, null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets a granted permission go on to open the share dialog.
        ContactsShareActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void add(int position, PeerInterface object) {

    }

    @Override
    public void remove(int position) {

    }

    @Override
    public void updateCount(int count) {
        // In single-select mode the button stays hidden whatever the count is.
        if (mIsMultiSelectMode) {
            if (count > 0) {
                mDoneButton.setEnabled(true);
                mDoneButton.setAlpha(0.8f);
                // Trace: count 3 enables the button at alpha 0.8 with text 发送(3); count 0 disables
                // it at alpha 0.5 and shows 确定.
                mDoneButton.setText(String.format(Locale.CHINA, "发送(%d)", count));
            } else {
                mDoneButton.setEnabled(false);
                mDoneButton.setAlpha(0.5f);
                mDoneButton.setText("确定");
            }
        } else {
            mDoneButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showContactList(List<PeerInterface> list) {
        // Only the full list clears isSearching, which lets endless scroll load pages again;
        // search results leave it set. A page arriving while search text is present is filtered
        // by that text instead.
        String keywords = mSearchEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(keywords)) {
            mPresenter.searchContactListWithKeyWords(keywords.toLowerCase());
            return;
        }
        isSearching = false;
        mContactPeerListAdapter.resetData(list);
    }

    @Override
    public void showSearchResult(List<PeerInterface> list) {
        // Search results replace the adapter data but leave isSearching set.
        mContactPeerListAdapter.resetData(list);
    }

    @Override
    public void setPresenter(ContactsShareContract.Presenter presenter) {
        // onCreate calls this before initView, so mPresenter is available by the time the scroll
        // and text listeners can use it.
        mPresenter = presenter;
    }
}
