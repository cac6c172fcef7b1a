/*
 * Displays a user's profile page: avatar, cover image, sign icon, level, name, planet, follower
 * counts and an album strip, with links to lists, feed, wallet, settings and profile editing.
 * onCreate registers on the default EventBus, builds a UserInfoPresenterImpl, then initLayout
 * sizes the header and asks the presenter to load data. The view callbacks setUserInfo and
 * setDefaultInfo fill the views and keep the latest User in the user field, which stays null until
 * the first call, and menu actions and clicks do nothing until then. Pull-to-refresh and
 * InfoUpdateEvent posts feed the same display path.
 */
package com.belvono.starcity.ui.tab.user.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.belvono.starcity.model.StardustBill;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.event.InfoUpdateEvent;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.tab.user.moments.UserInfoPresenterImpl;
import com.belvono.starcity.ui.tab.user.profile.UserInfoContract;
import com.belvono.starcity.ui.web.config.UrlConstants;
import com.belvono.starcity.util.GenderUtils;
import com.belvono.starcity.util.HoroscopeUtils;
import com.belvono.starcity.util.ImageUrls;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.StatusBarUtils;

import im.actor.sdk.util.Screen;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonalActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, UserInfoContract.UserInfoView {

    @BindView(R.id.user_avatar)
    SimpleDraweeView mUserAvatar;

    @BindView(R.id.user_thumb)
    SimpleDraweeView mUserThumb;

    @BindView(R.id.user_horoscope_icon)
    SimpleDraweeView mUserHoroscopeIcon;

    @BindView(R.id.guide_level)
    ImageView mGuideLevel;

    @BindView(R.id.level)
    TextView mLevel;

    @BindView(R.id.user_name)
    TextView mUserName;

    @BindView(R.id.planet)
    TextView mPlanet;

    @BindView(R.id.follower_num)
    TextView mFollowerNum;

    @BindView(R.id.following_num)
    TextView mFollowingNum;

    @BindView(R.id.friends_num)
    TextView mFriendsNum;

    @BindView(R.id.album_rest_count)
    TextView mAlbumRestCount;

    @BindView(R.id.no_album_layout)
    FrameLayout mNoAlbumLayout;

    @BindView(R.id.resident_album_view)
    LinearLayout mResidentAlbumView;

    @BindView(R.id.state_mute)
    TextView mStateMute;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;

    @BindView(R.id.thumb_frame)
    FrameLayout mThumbFrame;

    @BindView(R.id.top_layout)
    RelativeLayout mTopLayout;

    /**
     * Created in onCreate with this activity as its view; setUserInfo and setDefaultInfo are the
     * callbacks it reports to.
     */
    private UserInfoContract.UserInfoPresenter presenter;
    /**
     * Latest profile shown; a null update leaves the previous value in place.
     */
    private User user;

    /**
     * Header size in pixels, reused in setUserInfo to request a cover thumbnail of matching size.
     */
    private int screenWidth;
    private int thumbHeight;

    /**
     * Set while a refresh save is pending, so repeated pull gestures do not start another save.
     * Only stopRefresh clears it.
     */
    private boolean refreshing;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBarColor(this,R.color.colorPrimaryDark);

        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        presenter = new UserInfoPresenterImpl(this);

        initLayout();
    }

    private void initLayout() {
        changeTitle("");
        changeToolbarBackground(0);

        LinearLayout.LayoutParams thumbLayoutParams = (LinearLayout.LayoutParams) mThumbFrame.getLayoutParams();
        screenWidth = Screen.getWidth();
        // Height comes from a dimension scaled by screen width. From KitKat on, the status bar
        // height is added and also used as top padding, so the header content starts below the
        // status bar. For example, 600 px plus a 72 px bar gives a 672 px frame with 72 px of
        // padding.
        thumbHeight = Screen.pxByWidthFromDimension(this, R.dimen.user_thumb_frame_height_proportion);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            int statusBarHeight = Screen.getStatusBarHeight();
            thumbHeight += statusBarHeight;
            mTopLayout.setPadding(0,statusBarHeight,0,0);
            mTopLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,thumbHeight));
        }
        thumbLayoutParams.width = screenWidth;
        thumbLayoutParams.height = thumbHeight;
        mThumbFrame.setLayoutParams(thumbLayoutParams);

        mSwipeRefresh.setColorSchemeResources(
                R.color.fire_element_color,
                R.color.earth_element_color,
                R.color.air_element_color,
                R.color.water_element_color);
        mSwipeRefresh.setProgressBackgroundColorSchemeResource(R.color.alpha_black_color_30);
        mSwipeRefresh.setOnRefreshListener(this);

        presenter.loadUserInfo();

        AppPreferences preferences = AppPreferences.getInstance();
        // The level guide appears only while the preference asks for it and is marked shown at
        // once, so later launches skip it even if it was never tapped.
        if (preferences.needUserLevelGuide()) {
            mGuideLevel.setVisibility(View.VISIBLE);
            preferences.markUserLevelGuideShown();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tool_bar_right_self_setting, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handle = true;
        switch (item.getItemId()) {
            case R.id.identify_card:
                // Without a loaded user the item is still reported as handled but opens nothing.
                if (user == null) {break;}
                startActivity(ActivityRouter.getArticleIntent(this,
                        String.format(Locale.CHINA, UrlConstants.NATAL_ID_CARD_URL, user.Id)));
                break;
            case R.id.setting:
                startActivity(ActivityRouter.getSettingIntent(this));
                break;
            default:
                handle = super.onOptionsItemSelected(item);
        }

        return handle;
    }

    @OnClick({R.id.btn_follower, R.id.btn_following, R.id.btn_friends, R.id.btn_feed,
            R.id.btn_info, R.id.btn_wallet, R.id.btn_level, R.id.guide_level,
            R.id.no_album_layout, R.id.avatar_horoscope_layout})
    public void onViewClicked(View view) {
        // Every target needs the loaded user's id or object, so clicks are ignored until
        // setUserInfo has run.
        if (user == null) {return;}
        switch (view.getId()) {
            case R.id.btn_follower:
                // The third argument differs per button: 0 for followers, 1 for following, 2 for
                // friends.
                startActivity(ActivityRouter.getResidentListIntent(PersonalActivity.this, user.Id, 0, 0));
                break;
            case R.id.btn_following:
                startActivity(ActivityRouter.getResidentListIntent(PersonalActivity.this, user.Id, 1, 0));
                break;
            case R.id.btn_friends:
                startActivity(ActivityRouter.getResidentListIntent(PersonalActivity.this, user.Id, 2, 0));
                break;
            case R.id.btn_feed:
                startActivity(ActivityRouter.getPersonalFeedIntent(PersonalActivity.this, user.Id));
                break;
            case R.id.btn_info:
            case R.id.no_album_layout:
                startActivity(ActivityRouter.getEditUserInfoIntent(this));
                break;
            case R.id.btn_wallet:
                startActivity(ActivityRouter.getMyWalletIntent(PersonalActivity.this));
                break;
            case R.id.btn_level:
                mGuideLevel.setVisibility(View.GONE);
                startActivity(ActivityRouter.getReactUserLevelIntent(PersonalActivity.this,user));
                break;
            case R.id.avatar_horoscope_layout:
                startActivity(ActivityRouter.getUserProfileIntent(PersonalActivity.this, user));
                break;
            case R.id.guide_level:
                mGuideLevel.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserInfo(User userInfo) {
        if (userInfo != null) {
            user = userInfo;
        }

        if (!TextUtils.isEmpty(user.AvatarURL)) {
            String url = ImageUrls.getThumbnailUrl(user.AvatarURL, Screen.dp(80), Screen.dp(80));
            mUserAvatar.setImageURI(Uri.parse(url));
        }

        String thumbUrl = user.ThumbURL;
        if(!TextUtils.isEmpty(thumbUrl)){
            mUserThumb.setImageURI(Uri.parse(ImageUrls.getThumbnailUrl(thumbUrl,screenWidth,thumbHeight)));
        }

        int horoscopeRes = HoroscopeUtils.getCircleSignIconRes(user.Horoscope);
        if (horoscopeRes > 0) {
            Uri icon = Uri.parse("res:///" + horoscopeRes);
            mUserHoroscopeIcon.setImageURI(icon);
        } else {
            mUserHoroscopeIcon.setImageURI((Uri) null);
        }

        mStateMute.setVisibility(user.IsMuted ? View.VISIBLE : View.GONE);

        // Levels below 2 are shown as 1: LevelPoint 0 gives "Lv.1", and 5 gives "Lv.5".
        mLevel.setText(String.format(Locale.CHINA,"Lv.%d", user.LevelPoint > 1 ? user.LevelPoint : 1));

        if (!TextUtils.isEmpty(user.Name)) {
            mUserName.setText(user.Name);
        }

        int genderRes = GenderUtils.getGenderColorRes(user.Gender);
        // The avatar is drawn as a circle with a 2 dp border whose color follows the gender.
        RoundingParams roundingParams = RoundingParams.asCircle();
        roundingParams.setBorder(getResources().getColor(genderRes), Screen.dp(2));
        mUserAvatar.getHierarchy().setRoundingParams(roundingParams);

        if (!TextUtils.isEmpty(user.PlanetName)) {
            mPlanet.setText(String.format(Locale.CHINA,"%s人", user.PlanetName));
        }

        // Counts are always written, so a zero replaces any earlier value.
        mFollowerNum.setText(String.valueOf(user.FollowerNum));

        mFollowingNum.setText(String.valueOf(user.FolloweeNum));

        mFriendsNum.setText(String.valueOf(user.FriendNum));

        if (user.Album != null && user.Album.size() > 0) {
            mNoAlbumLayout.setVisibility(View.GONE);
            mResidentAlbumView.setVisibility(View.VISIBLE);

            // The strip has a fixed number of child slots from the layout, and extra photos are
            // summarized: 7 photos in 4 slots shows "+3".
            int albumCount = mResidentAlbumView.getChildCount();
            int countRest = user.Album.size() - albumCount;
            if (countRest > 0) {
                mAlbumRestCount.setText(String.format(Locale.CHINA,"+%s", countRest));
                mAlbumRestCount.setVisibility(View.VISIBLE);
            } else {
                mAlbumRestCount.setVisibility(View.GONE);
            }
            // Slot i shows Album[i] at a quarter of the screen width, and slots past the album
            // size become invisible. A slot whose entry is null or has no URL still gets the click
            // listener but keeps its previous image and visibility.
            for (int i = 0; i < albumCount; i++) {
                View imageView = mResidentAlbumView.getChildAt(i);
                if (i < user.Album.size()) {
                    if (imageView != null && imageView instanceof SimpleDraweeView) {
                        imageView.setOnClickListener(this::openAlbumPhoto);
                        if (user.Album.get(i) == null || TextUtils.isEmpty(user.Album.get(i).URL)) {
                            continue;
                        }
                        String url = ImageUrls.getImageUrl(user.Album.get(i), Screen.getWidth() / 4, Screen.getWidth() / 4);
                        ((SimpleDraweeView) imageView).setImageURI(Uri.parse(url));
                        imageView.setVisibility(View.VISIBLE);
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

        // Each call schedules stopRefresh two seconds later, which ends the spinner and resets the
        // refreshing guard.
        new Handler().postDelayed(this::stopRefresh, 2000);
    }

    /**
     * The clicked slot's position in the strip equals its album index, so the preview opens the
     * whole album, serialized to JSON with Gson, at that photo.
     */
    void openAlbumPhoto(View view) {
        if (mResidentAlbumView != null) {
            int index = mResidentAlbumView.indexOfChild(view);
            if (index != -1) {
                Context context = view.getContext();
                context.startActivity(
                        ActivityRouter.getImagePreviewAtIntent(context, new Gson().toJson(user.Album), index));
            }
        }
    }

    final void stopRefresh() {
        refreshing = false;
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void setDefaultInfo(User userInfo) {
        setUserInfo(userInfo);
        presenter.saveUserInfo();
    }

    @Subscribe
    public void onEvent(InfoUpdateEvent event) {
        // An event without user data triggers a fresh load. Otherwise any bill updates the cached
        // balance before the carried profile is shown and saved.
        if (event == null || event.userInfo == null) {
            presenter.loadUserInfo();
        } else {
            if (event.updateBill != null) {
                updateWalletBalance(event.updateBill);
            }
            setDefaultInfo(event.userInfo);
        }
    }

    private void updateWalletBalance(StardustBill modifyBill) {
        UserCache.getInstance().setSCBalance(modifyBill.Balance);
    }

    /**
     * Pull-to-refresh saves through the presenter, and the guard blocks another save until
     * stopRefresh runs.
     */
    @Override
    public void onRefresh() {
        if (!refreshing) {
            refreshing = true;
            presenter.saveUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
