/*
 * Lets the user search for other users by keyword and shows the results in a two-column grid that
 * loads more as it scrolls. A submit from the button or from the keyboard's search action goes
 * through submitSearch to searchUser, which clears the list and asks for the first page. Scrolling
 * near the end calls loadMoreUsers, which reuses the same request object with the start offset
 * from the last reply. The loading, lastPage, pageStart and searchRequest fields are shared by
 * both paths, and loading keeps at most one request in flight.
 */
package com.belvono.starcity.ui.tab.explore;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.SearchUserRequest;
import com.belvono.starcity.model.response.SearchUserResponse;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.tab.explore.adapter.MatchAdapter;
import com.belvono.starcity.ui.view.EndlessScrollListener;
import com.belvono.starcity.util.ui.KeyboardUtil;
import com.belvono.starcity.util.ui.StatusBarUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.List;

import rx.functions.Action1;

public class SearchUserActivity extends MyBaseActivity implements TextWatcher {

    @BindView(R.id.btn_search)
    TextView mSearchButton;

    @BindView(R.id.edit_search)
    EditText mSearchEditText;

    @BindView(R.id.search_recycler_view)
    RecyclerView mSearchRecyclerView;

    @BindView(R.id.progressBar)
    CircularProgressBar progressBar;

    @BindView(R.id.empty_view)
    View mEmptyView;

    private MatchAdapter userAdapter;

    private EndlessScrollListener loadMoreListener;

    /**
     * True while a search or page request is pending; a new search is dropped until it
     * clears.
     */
    private boolean loading;
    /**
     * Set from the reply's isLastPage; while true, the scroll listener stops asking for more
     * pages.
     */
    private boolean lastPage;
    /**
     * Offset sent as the start of the next page request, taken from the reply's getNextStart and
     * reset to 0 for each new search.
     */
    private int pageStart;
    /**
     * Request of the current search, kept so page loads repeat the same keyword; null until the
     * first search, which makes loadMoreUsers return at once.
     */
    private SearchUserRequest searchRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        StatusBarUtils.setNavigationBarColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_search_user);
        ButterKnife.bind(this);
        initListeners();
        initRecyclerView();
        // Posted to the list view so the keyboard is requested after onCreate returns and the
        // views are attached to the window.
        mSearchRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                showSearchKeyboard();
            }
        });
    }

    void showSearchKeyboard() {
        KeyboardUtil.showKeyboard(mSearchEditText);
    }

    private void initListeners() {
        mSearchEditText.addTextChangedListener(this);
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return SearchUserActivity.this.onEditorAction(v, actionId, event);
            }
        });
    }

    boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // callOnClick calls the click listener directly, so the keyboard action reaches
            // submitSearch even while the button is disabled; submitSearch still rejects blank
            // input, and returning true consumes the action.
            mSearchButton.callOnClick();
            return true;
        }
        return false;
    }

    private void initRecyclerView() {
        // Two columns; the same manager is handed to the scroll listener so it can tell when the
        // last items are visible.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mSearchRecyclerView.setLayoutManager(layoutManager);
        mSearchRecyclerView.setHasFixedSize(true);
        userAdapter = new MatchAdapter(this);
        userAdapter.setHighlight(true);
        mSearchRecyclerView.setAdapter(userAdapter);

        loadMoreListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Skips when a request is pending or the server reported no more pages, so a page
                // is not requested twice at once.
                if (loading || lastPage) {
                    return;
                }
                loadMoreUsers();
            }
        };

        mSearchRecyclerView.addOnScrollListener(loadMoreListener);
    }

    private void searchUser(String keyword) {
        // A new search is dropped, not queued, while any request is pending, a page load included.
        if (loading) {
            return;
        }

        // Old results are cleared right away, so on failure or a nonzero ErrorCode the list stays
        // empty.
        userAdapter.clearData();
        loading = true;
        pageStart = 0;
        lastPage = false;
        searchRequest = new SearchUserRequest(keyword, pageStart);
        ApiClient.getService()
                .searchUsers(searchRequest)
                .compose(RxSchedulers.<SearchUserResponse>ioMainTransformer())
                .subscribe(new Action1<SearchUserResponse>() {
                    @Override
                    public void call(SearchUserResponse searchUserResponse) {
                        resetUsers(searchUserResponse);
                    }
                }, new SafeErrorAction(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        resetFailed(throwable);
                    }
                }));
    }

    /**
     * Handles the first page of a search. With ErrorCode 0 it stores the paging state and either
     * replaces the list or shows the empty view when no users came back; any other code leaves the
     * cleared list and the empty view as they were. loading is cleared in every case so the next
     * search can start.
     */
    private void resetUsers(SearchUserResponse response) {
        if (response.ErrorCode == 0) {
            pageStart = response.getNextStart();
            lastPage = response.isLastPage();
            List<User> users = response.getUsers();
            if (users != null && !users.isEmpty()) {
                mEmptyView.setVisibility(View.GONE);
                userAdapter.resetData(users);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }

        loading = false;
    }

    private void resetFailed(Throwable throwable) {
        // A failure only clears loading; pageStart and lastPage keep the values set in searchUser.
        loading = false;
        throwable.printStackTrace();
    }

    /**
     * Asks for the next page by changing the stored request's start. Example: a first reply with
     * nextStart 20 makes this send start 20, and that reply's nextStart becomes the offset for the
     * page after.
     */
    private void loadMoreUsers() {
        if (searchRequest == null) {
            return;
        }
        loading = true;
        searchRequest.setStart(pageStart);
        ApiClient.getService()
                .searchUsers(searchRequest)
                .compose(RxSchedulers.<SearchUserResponse>ioMainTransformer())
                .subscribe(new Action1<SearchUserResponse>() {
                    @Override
                    public void call(SearchUserResponse searchUserResponse) {
                        appendUsers(searchUserResponse);
                    }
                }, new SafeErrorAction(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        appendFailed(throwable);
                    }
                }));
    }

    /**
     * Like resetUsers but appends; an empty page changes nothing on screen, and a nonzero
     * ErrorCode leaves pageStart as it was.
     */
    private void appendUsers(SearchUserResponse response) {
        if (response.ErrorCode == 0) {
            pageStart = response.getNextStart();
            lastPage = response.isLastPage();
            List<User> users = response.getUsers();
            if (users != null && !users.isEmpty()) {
                mEmptyView.setVisibility(View.GONE);
                userAdapter.addData(users);
            }
        }

        loading = false;
    }

    private void appendFailed(Throwable throwable) {
        // A failed page keeps pageStart, so a later load asks for the same offset again.
        loading = false;
        throwable.printStackTrace();
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before the activity finishes, while the edit text is still on
        // screen.
        KeyboardUtil.hideKeyboard(mSearchEditText);
        super.onBackPressed();
    }

    @OnClick({R.id.btn_search, R.id.btn_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                submitSearch();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    private void submitSearch() {
        String keyword = mSearchEditText.getText().toString();
        // Rejects empty and whitespace-only input; the keyword sent is the untrimmed text.
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        KeyboardUtil.hideKeyboard(mSearchEditText);
        mSearchEditText.clearFocus();
        searchUser(keyword);
    }

    /**
     * text change listener
     */

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only empty text disables the button, so text of only spaces enables it and is then
        // rejected in submitSearch; alpha 0.5 marks the disabled state.
        if (TextUtils.isEmpty(s.toString())) {
            mSearchButton.setAlpha(0.5f);
            mSearchButton.setEnabled(false);
        } else {
            mSearchButton.setAlpha(1f);
            mSearchButton.setEnabled(true);
        }
    }
}
