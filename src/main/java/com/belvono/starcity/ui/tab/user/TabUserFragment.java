/*
 * Shows a user's profile tab: header images, horoscope icon, counts, voice state, an album strip
 * and an optional announcement banner. Control runs from onCreateView to setupViews to
 * presenter.loadUser. The presenter reports back through the UserView callbacks: onUserLoaded
 * binds the user and then asks for a refresh. EventBus registration spans onCreate to onDestroy,
 * so an InfoUpdateEvent can rebind the screen or reload it. Pull-to-refresh is gated by the
 * refreshing flag, which only stopRefresh clears; every bind schedules stopRefresh two seconds
 * later.
 */
package com.belvono.starcity.ui.tab.user;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.cache.AppPreferences;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.AnnouncementInfo;
import com.belvono.starcity.model.StardustBill;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.event.InfoUpdateEvent;
import com.belvono.starcity.ui.base.MyBaseTabFragment;
import com.belvono.starcity.ui.tab.user.contract.UserContract;
import com.belvono.starcity.ui.tab.user.presenter.UserPresenterImpl;
import com.belvono.starcity.util.ImageUrls;
import com.belvono.starcity.util.GenderUtils;
import com.belvono.starcity.util.HoroscopeUtils;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.ui.web.config.UrlConstants;

import im.actor.sdk.util.Screen;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TabUserFragment extends MyBaseTabFragment
        implements SwipeRefreshLayout.OnRefreshListener, UserContract.UserView {

    /**
     * Created in onCreateView, so any call that uses it assumes the view has already been created.
     */
    private UserContract.UserPresenter presenter;
    /**
     * Last non-null user given to bindUser; later binds with null reuse it.
     */
    private User user;
    /**
     * True while a pull-to-refresh is pending; it blocks repeated onRefresh calls until
     * stopRefresh clears it.
     */
    private boolean refreshing;

    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mSwipeRefresh;

    @BindView(R.id.top_layout) View mTopLayout;
    @BindView(R.id.user_thumb) SimpleDraweeView mUserThumb;
    @BindView(R.id.user_avatar) SimpleDraweeView mUserAvatar;
    @BindView(R.id.user_horoscope_icon) SimpleDraweeView mUserHoroscopeIcon;
    @BindView(R.id.user_name) TextView mUserName;
    @BindView(R.id.planet) TextView mPlanet;
    @BindView(R.id.thumb_frame) FrameLayout mThumbFrame;
    @BindView(R.id.state_mute) TextView mStateMute;

    @BindView(R.id.notice_layout) View mNoticeLayout;
    @BindView(R.id.text_notice) TextView mNoticeText;

    @BindView(R.id.follower_num) TextView mFollowerNum;
    @BindView(R.id.following_num) TextView mFollowingNum;
    @BindView(R.id.friends_num) TextView mFriendsNum;

    @BindView(R.id.no_album_layout) FrameLayout mNoAlbumLayout;
    @BindView(R.id.resident_album_view) LinearLayout mResidentAlbumView;
    @BindView(R.id.album_rest_count) TextView mAlbumRestCount;

    @BindView(R.id.edit_user_voice) TextView mEditUserVoice;
    @BindView(R.id.play_user_voice) ImageView mPlayUserVoice;

    /**
     * Header size in pixels, set in setupViews and reused in bindUser to request a thumb URL of
     * matching size.
     */
    private int thumbWidth;
    private int thumbHeight;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy, so this subscriber stays registered for the
        // fragment's whole life, not just while its view exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tab_user, container, false);
        ButterKnife.bind(this, rootView);
        // The presenter must exist before setupViews runs, because setupViews ends with
        // presenter.loadUser.
        presenter = new UserPresenterImpl(this);
        setupViews();

        return rootView;
    }

    private void setupViews() {
        // 显示公告信息
        AppPreferences mgr = AppPreferences.getInstance();
        // The hint counter is bumped before the announcement is checked, so the count rises even
        // when the banner then stays hidden because the announcement is unpublished or has no
        // title.
        if (mgr.shouldShowNoticeHint()) {
            mgr.incrementNoticeHintTimes();
            AnnouncementInfo announcement = mgr.getNoticeHintInfo();
            if (announcement.isPublished()) {
                String title = announcement.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    mNoticeText.setText(title);
                    mNoticeLayout.setOnClickListener(v -> openNotice(announcement, v));
                    // The banner becomes visible only for a published announcement with a
                    // non-empty title.
                    mNoticeLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // The cast requires the thumb frame's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mThumbFrame.getLayoutParams();

        thumbWidth = Screen.getWidth();
        thumbHeight = Screen.pxByWidthFromDimension(getContext(), R.dimen.user_thumb_frame_height_proportion);

        // From KitKat on, the status bar height is added to the header height and also used as top
        // padding. Content in mTopLayout therefore starts below the status bar while the header
        // grows by the same amount; for example, a 600px header with a 72px status bar becomes
        // 672px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusHeight = Screen.getStatusBarHeight();
            thumbHeight += statusHeight;
            mTopLayout.setPadding(0, statusHeight, 0, 0);
            mTopLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, thumbHeight));
        }
        // The thumb frame gets the final size, including the status bar height on KitKat and
        // later.
        params.width = thumbWidth;
        params.height = thumbHeight;
        mThumbFrame.setLayoutParams(params);

        mSwipeRefresh.setColorSchemeResources(R.color.fire_element_color,
                R.color.earth_element_color,
                R.color.air_element_color,
                R.color.water_element_color);
        mSwipeRefresh.setProgressBackgroundColorSchemeResource(R.color.alpha_black_color_30);

        mSwipeRefresh.setOnRefreshListener(this);

        // load content
        presenter.loadUser();
    }

    /**
     * Opens the announcement's URL through the router's article intent.
     */
    private void openNotice(AnnouncementInfo announcement, View v) {
        startActivity(ActivityRouter.getArticleIntent(getContext(), announcement.getURL()));
    }

    @Override
    public void onUserLoaded(User user) {
        // Binds the loaded data at once, then asks for fresher data, so the screen shows something
        // before the refresh comes back.
        bindUser(user);

        // update info
        presenter.refreshUser();
    }

    /**
     * A null argument keeps the stored user, so this.user must already be set before any null
     * bind.
     */
    @Override
    public void bindUser(@Nullable User user) {
        if (user != null) {
            this.user = user;
        }

        String avatarUrl;

        // The avatar is requested at 80dp square. An empty URL leaves the current image in place.
        if (!TextUtils.isEmpty(this.user.AvatarURL)) {
            avatarUrl = ImageUrls.getThumbnailUrl(this.user.AvatarURL, Screen.dp(80), Screen.dp(80));
            mUserAvatar.setImageURI(Uri.parse(avatarUrl));
        }
        if (!TextUtils.isEmpty(this.user.ThumbURL)) {
            String url = this.user.ThumbURL;
            if (!TextUtils.isEmpty(url)) {
                // The thumb URL uses the header size from setupViews, so setupViews must run
                // before any bind.
                url = ImageUrls.getThumbnailUrl(url, thumbWidth, thumbHeight);
                mUserThumb.setImageURI(Uri.parse(url));
            }
        }

        // set horoscope
        int horoscopeImageRes = HoroscopeUtils.getCircleSignIconRes(this.user.Horoscope);
        if (horoscopeImageRes > 0) {
            Uri uri = Uri.parse("res:///" + horoscopeImageRes);
            mUserHoroscopeIcon.setImageURI(uri);
        } else {
            mUserHoroscopeIcon.setImageURI((Uri) null);
        }
        mStateMute.setVisibility(this.user.IsMuted ? View.VISIBLE : View.GONE);

        // Text is written only when non-empty, so an empty name keeps whatever the view showed
        // before.
        if (!TextUtils.isEmpty(this.user.Name)) {
            mUserName.setText(this.user.Name);
        }

        // The avatar is drawn as a circle with a 2dp border in the color chosen for the gender.
        int color = GenderUtils.getGenderColorRes(this.user.Gender);
        RoundingParams params = RoundingParams.asCircle();
        params.setBorder(getResources().getColor(color), Screen.dp(2));
        mUserAvatar.getHierarchy().setRoundingParams(params);

        // set planet name
        if (!TextUtils.isEmpty(this.user.PlanetName)) {
            // The planet name is shown with a fixed suffix added by the format string.
            mPlanet.setText(String.format(Locale.CHINA, "%s人", this.user.PlanetName));
        }

        // Counts are written only when positive, so a zero leaves the layout default or an earlier
        // value on screen.
        if (this.user.FollowerNum > 0) {
            mFollowerNum.setText(String.valueOf(this.user.FollowerNum));
        }
        if (this.user.FolloweeNum > 0) {
            mFollowingNum.setText(String.valueOf(this.user.FolloweeNum));
        }
        if (this.user.FriendNum > 0) {
            mFriendsNum.setText(String.valueOf(this.user.FriendNum));
        }

        // The play icon and edit link appear only when a voice is recorded and has a URL;
        // otherwise the recording icon shows and the edit link is hidden.
        if (this.user.VoiceRecorded && !TextUtils.isEmpty(this.user.VoiceRecordURL)) {
            mPlayUserVoice.setImageResource(R.drawable.icon_voice_play);
            mEditUserVoice.setVisibility(View.VISIBLE);
        } else {
            mPlayUserVoice.setImageResource(R.drawable.icon_voice_recording);
            mEditUserVoice.setVisibility(View.GONE);
        }

        if (this.user.Album != null && this.user.Album.size() > 0) {
            mNoAlbumLayout.setVisibility(View.GONE);
            mResidentAlbumView.setVisibility(View.VISIBLE);

            int childNum = mResidentAlbumView.getChildCount();
            // Photos beyond the fixed slots are summarised as a count. For example, 7 photos with
            // 4 slots gives 3 and shows "+3"; 4 or fewer photos hide the label.
            int restAlbumCount = this.user.Album.size() - childNum;
            if (restAlbumCount > 0) {
                mAlbumRestCount.setText(String.format(Locale.CHINA, "+%s", restAlbumCount));
                mAlbumRestCount.setVisibility(View.VISIBLE);
            } else {
                mAlbumRestCount.setVisibility(View.GONE);
            }
            // Slot i shows photo i. Slots past the album size become INVISIBLE rather than GONE,
            // so they keep their space in the row.
            for (int child = 0; child < childNum; ++child) {
                View imageView = mResidentAlbumView.getChildAt(child);
                if (child < this.user.Album.size()) {
                    if (imageView != null && imageView instanceof SimpleDraweeView) {
                        imageView.setOnClickListener(this::onAlbumClick);

                        // A null entry or an empty URL leaves that slot's image and visibility as
                        // they were.
                        if (this.user.Album.get(child) != null
                                && !TextUtils.isEmpty(this.user.Album.get(child).URL)) {
                            // Each slot image is requested square, at a quarter of the screen
                            // width.
                            int width = Screen.getWidth() / 4;
                            String url = ImageUrls.getImageUrl(this.user.Album.get(child), width, width);
                            ((SimpleDraweeView) imageView).setImageURI(Uri.parse(url));
                            imageView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (imageView != null) {
                        imageView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            mNoAlbumLayout.setVisibility(View.VISIBLE);
            mAlbumRestCount.setVisibility(View.GONE);
            mResidentAlbumView.setVisibility(View.GONE);
        }

        // stop refreshing
        new Handler().postDelayed(this::stopRefresh, 2000);
    }

    private void onAlbumClick(View v) {
        if (mResidentAlbumView != null) {
            // The tapped slot's position in the strip becomes the preview start index, and the
            // whole album is passed as JSON. A view that is not in the strip gives -1 and is
            // ignored.
            int index = mResidentAlbumView.indexOfChild(v);
            if (index != -1) {
                Context context = v.getContext();
                context.startActivity(ActivityRouter.getLargeImagePreviewAtIntent(context, new Gson().toJson(user.Album), index));
            }
        }
    }

    /**
     * Clears both the flag and the spinner, so onRefresh accepts the next pull.
     */
    final void stopRefresh() {
        refreshing = false;
        mSwipeRefresh.setRefreshing(false);
    }

    /**
     * With EventBus's default thread mode this runs on the posting thread, and it touches views.
     */
    @Subscribe
    public void onEvent(InfoUpdateEvent event){
        // An event with user info updates the cached balance first when a bill is attached, then
        // rebinds through onUserLoaded, which also triggers a refresh. Any other event just
        // reloads through the presenter.
        if(event!=null && event.userInfo!=null){
            if(event.updateBill!=null){
                updateWallet(event.updateBill);
            }
            onUserLoaded(event.userInfo);
        }else{
            presenter.loadUser();
        }
    }

    private void updateWallet(StardustBill stardustBill) {
        // Only the bill's balance is stored in the user cache.
        UserCache.getInstance().setSCBalance(stardustBill.Balance);
    }

    @OnClick({R.id.btn_setting,
            R.id.btn_follower,
            R.id.btn_following,
            R.id.btn_friends,
            R.id.no_album_layout,
            R.id.avatar_horoscope_layout,
            R.id.btn_info,
            R.id.btn_voice,
            R.id.play_user_voice,
            R.id.btn_wallet,
            R.id.btn_feed})
    public void onClick(final View view) {
        // Most cases read user.Id directly and so need a bound user; only btn_feed checks for
        // null.
        switch (view.getId()) {
            case R.id.btn_setting:
                startActivity(ActivityRouter.getSettingIntent(getContext()));
                break;
            case R.id.avatar_horoscope_layout:
                getContext().startActivity(ActivityRouter.getArticleIntent(getContext(),
                        String.format(Locale.CHINA, UrlConstants.NATAL_ID_CARD_URL, user.Id)));
                break;
            case R.id.no_album_layout:
            case R.id.btn_info:
                startActivity(ActivityRouter.getEditUserInfoIntent(getContext()));
                break;
            case R.id.btn_follower:
                getContext().startActivity(
                        ActivityRouter.getResidentListIntent(getContext(), user.Id, 0, 0));
                break;
            case R.id.btn_following:
                getContext().startActivity(
                        ActivityRouter.getResidentListIntent(getContext(), user.Id, 1, 0));
                break;
            case R.id.btn_friends:
                getContext().startActivity(
                        ActivityRouter.getResidentListIntent(getContext(), user.Id, 2, 0));
                break;
            case R.id.play_user_voice:
                if (this.user.VoiceRecorded && !TextUtils.isEmpty(this.user.VoiceRecordURL)) {
                }
                break;
            case R.id.btn_wallet:
                startActivity(ActivityRouter.getMyWalletIntent(getContext()));
                break;
            case R.id.btn_feed:
                if (user != null) {
                    startActivity(ActivityRouter.getPersonalFeedIntent(getContext(), this.user.Id));
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pulls are ignored while one is pending; the flag is cleared by stopRefresh after the
        // next bind.
        if (!refreshing) {
            refreshing = true;
            presenter.refreshUser();
        }
    }

    @Override
    public void onTabSelected(int index) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
