/*
 * Hosts two tabs of follow feeds, the second marked as friends, plus a banner that announces new
 * notices. The launching intent's notice_num extra decides whether the first page of content
 * notices is fetched. showNotice then fills the banner with that count and an avatar taken from
 * the first notice. The banner hides on a load error or on a NoticeClearEvent from the event bus,
 * and onDestroy undoes the event registration and cancels the pending request.
 */
package com.belvono.starcity.ui.tab.explore;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.Notice;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.event.NoticeClearEvent;
import com.belvono.starcity.model.response.NoticeListResponse;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.publish.PublishDialogFragment;
import com.belvono.starcity.ui.tab.explore.adapter.ExplorePagerAdapter;
import com.belvono.starcity.ui.tab.explore.following.FollowFeedFragment;
import com.belvono.starcity.util.analytics.StatisticsHelper;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.StatusBarUtils;

import im.actor.sdk.util.Screen;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.functions.Action1;

public class TabExploreActivity extends MyBaseActivity {
    @BindView(R.id.tabs)
    PagerSlidingTabStrip mTabs;

    @BindView(R.id.pager)
    ViewPager mPager;

    @BindView(R.id.notice_user_avatar)
    SimpleDraweeView mNoticeUserAvatar;

    @BindView(R.id.notice_num)
    TextView mNoticeNumView;

    @BindView(R.id.btn_notice)
    LinearLayout mBtnNotice;

    /**
     * New-notice count from the launching intent, shown in the banner text and set back to 0 when
     * notices are cleared.
     */
    private int noticeNum;
    /**
     * Created on first use and reused for every later show.
     */
    private PublishDialogFragment publishDialog;
    /**
     * Pending notice request, kept so onDestroy can cancel it.
     */
    private Subscription noticeSubscription;

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        StatusBarUtils.setNavigationBarColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_tab_explore);

        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy, so onEvent is only delivered between the
        // two.
        EventBus.getDefault().register(this);

        if (getIntent() != null) {
            // A missing extra gives 0, which skips the notice request.
            noticeNum = getIntent().getIntExtra("notice_num", 0);
        }

        initTabs();
    }

    private void initTabs() {
        Bundle friendArgs = new Bundle();
        friendArgs.putBoolean("isFriend", true);
        // Both tabs use the same fragment class; only the second gets isFriend true, and the first
        // gets no arguments.
        ExplorePagerAdapter adapter = new ExplorePagerAdapter(getSupportFragmentManager(),
                new String[]{"我的喜欢", "我的朋友"},
                new Class[]{FollowFeedFragment.class, FollowFeedFragment.class},
                new Bundle[]{null, friendArgs});
        mPager.setAdapter(adapter);
        mTabs.setViewPager(mPager);
        // Text size is given in pixels converted from 15dp.
        mTabs.setTextSize(Screen.dp(15));
        mTabs.setTextColorStateListResource(R.drawable.selector_explore_tabs);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only a switch to the first tab is tracked.
                if (position == 0) {
                    StatisticsHelper.trackEvent(TabExploreActivity.this, "page_moment");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (noticeNum > 0) {
            loadNotices();
        }
    }

    private void loadNotices() {
        // Asks for the first page (offset 0) of content notices.
        noticeSubscription = ApiClient.getService().getNoticeList("content", 0)
                .compose(RxSchedulers.<NoticeListResponse>ioMainTransformer())
                .subscribe(new Action1<NoticeListResponse>() {
                    @Override
                    public void call(NoticeListResponse response) {
                        showNotice(response);
                    }
                }, new SafeErrorAction(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onNoticeError(throwable);
                    }
                }));
    }

    /**
     * With ErrorCode 0 and at least one notice, the banner shows noticeNum, not the list size:
     * with noticeNum 3 and ten notices, the count 3 is printed. The avatar comes from whichever of
     * comment, like or reply produced the first notice; with no user the previous image stays, and
     * an empty URL clears it. A nonzero ErrorCode leaves the banner as it was.
     */
    private void showNotice(NoticeListResponse response) {
        if (response.ErrorCode == 0) {
            List<Notice> notices = response.getNotices();
            if (notices != null && notices.size() > 0) {
                // Locale.CHINA fixes how %d is formatted whatever the device locale.
                mNoticeNumView.setText(String.format(Locale.CHINA, "有%d条新提醒", noticeNum));
                Notice notice = notices.get(0);
                User user = null;
                if (notice != null) {
                    if (notice.isFromComment()) {
                        user = notice.getFromComment().UserInfo;
                    } else if (notice.isFromLike()) {
                        user = notice.getFromLike().getUserInfo();
                    } else if (notice.isFromReply()) {
                        user = notice.getFromReply().UserInfo;
                    }
                }
                if (user != null) {
                    String avatarURL = user.getAvatarURL();
                    if (!TextUtils.isEmpty(avatarURL)) {
                        mNoticeUserAvatar.setImageURI(Uri.parse(avatarURL));
                    } else {
                        mNoticeUserAvatar.setImageURI((Uri) null);
                    }
                }

                setNoticeVisible(true);
            } else {
                setNoticeVisible(false);
            }
        }
    }

    /**
     * Any load error just hides the banner.
     */
    void onNoticeError(Throwable throwable) {
        setNoticeVisible(false);
    }

    private void setNoticeVisible(boolean visible) {
        mBtnNotice.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.btn_explore_right, R.id.btn_back, R.id.btn_notice})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_explore_right:
                // show publish holder dialog
                showPublishDialog();
                break;
            case R.id.btn_notice:
                Intent intent = ActivityRouter.getContentNoticeIntent(this);
                startActivity(intent);
                break;
        }
    }

    private void showPublishDialog() {
        if (publishDialog == null) {
            publishDialog = new PublishDialogFragment();
        }
        // The isAdded check keeps a second tap from showing a fragment that is already added.
        if (!publishDialog.isAdded()) {
            publishDialog.show(getSupportFragmentManager(), "publish");
        }
    }


    /**
     * eventBus event
     */

    @Subscribe
    public void onEvent(NoticeClearEvent event) {
        // Acts only when the banner is showing; the null check covers the field before binding or
        // after unbind.
        if (mBtnNotice != null && mBtnNotice.getVisibility() == View.VISIBLE) {
            noticeNum = 0;
            setNoticeVisible(false);
        }
    }

    /**
     * getter
     */

    public int getNoticeNum() {
        return noticeNum;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Null when notice_num was 0 and no request was made.
        if (noticeSubscription != null) {
            noticeSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
