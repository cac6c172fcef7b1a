/*
 * Shows a paged list of users related to one user, with a screen title built from the list type
 * and gender passed in the intent. onCreate sets up the recycler view and then has the presenter
 * load the first page. The scroll listener asks the presenter for more only while the last
 * response said more pages remain. Results come back through setResidentList, which appends each
 * page to the adapter and toggles the empty view; a failed load only shows a toast.
 */
package com.belvono.starcity.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvono.starcity.R;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.constant.ResidentListType;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.view.EndlessScrollListener;
import com.belvono.starcity.util.GenderUtils;
import com.belvono.starcity.util.router.IntentKeys;
import com.belvono.starcity.util.ui.ToastUtils;

import java.util.List;

/**
 * Followers, followees or friends of one user, paged by the presenter. The intent carries the
 * user id, the list type (ResidentListType) and the user's gender; gender 0 means the signed-in
 * user.
 */
public class ResidentListActivity extends MyBaseActivity implements ResidentListContract.View, ResidentListType {

    private ResidentListAdapter adapter;
    private ResidentListPresenter presenter;
    private TextView mEmptyView;

    private int userId;
    private int type;
    /**
     * Set by setResidentList from each response; once true, onLoadMore stops calling the
     * presenter.
     */
    private boolean isLastPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resident_list);

        Intent intent = getIntent();
        userId = intent.getIntExtra(IntentKeys.USER_ID, 0);
        // A missing type defaults to FOLLOWER, and any value other than FOLLOWEE or FRIENDS gets
        // the follower-style title below.
        type = intent.getIntExtra(IntentKeys.USER_TYPE, FOLLOWER);
        int gender = intent.getIntExtra(IntentKeys.USER_GENDER, 0);
        // Gender 0, which is also the default when the extra is absent, picks the first-person
        // word; any other value gets a pronoun from GenderUtils.
        String who = gender == 0 ? "我" : GenderUtils.getPronoun(gender);
        String title;
        if (type == FOLLOWEE) {
            title = who + "喜欢的人";
        } else if (type == FRIENDS) {
            title = who + "的朋友";
        } else {
            title = "喜欢" + who + "的人";
        }
        changeTitle(title);

        mEmptyView = (TextView) findViewById(R.id.empty_view);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ResidentListAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The same type and user id are passed every time; no page number goes from here
                // to the presenter.
                if (!isLastPage) {
                    presenter.getResidentList(type, userId);
                }
            }
        });

        presenter = new ResidentListPresenter(this);
        presenter.getResidentList(type, userId);
    }

    @Override
    public void setResidentList(boolean isLastPage, List<User> residentList) {
        this.isLastPage = isLastPage;
        if (residentList != null && !residentList.isEmpty()) {
            adapter.addData(residentList);
        }
        // The empty view follows everything shown so far, not just this page, so an empty later
        // page keeps the earlier rows and does not show the empty view.
        List<User> shown = adapter.getList();
        mEmptyView.setVisibility(shown == null || shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getResidentListError() {
        ToastUtils.showToastAsync(this, "网络异常，请稍后重试");
    }
}
