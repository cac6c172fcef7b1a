/*
 * Binds UserProfileActivity to the views of its window and later releases them. The constructor
 * finds each view by resource id and stores it in a field of the activity. It gives nine clickable
 * views a debouncing listener: five call the activity's onClick and four call onViewClick, each
 * with the clicked view. unbind clears those fields, removes the nine listeners and drops the
 * activity, so it can run only once, after the constructor. The layout must already be set on the
 * activity, because every lookup is required and fails on a missing id.
 */
package com.belvono.starcity.ui.user.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

import me.relex.circleindicator.CircleIndicator;

public class UserProfileActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the binding has already been
     * released and a further unbind throws.
     */
    private UserProfileActivity target;

    /**
     * The nine views that got a click listener, kept only so unbind can detach them.
     */
    private View viewLiveStatus;
    private View viewUserLevel;
    private View viewMomentLayout;
    private View viewFollowUser;
    private View viewChatUser;
    private View viewDcChatUser;
    private View viewCallUser;
    private View viewVoteAll;
    private View viewSynastry;

    /**
     * Searches the window's decor view, so the activity's content view must be set before this
     * runs, or the first required lookup, contentRoot, throws.
     */
    @UiThread
    public UserProfileActivity_ViewBinding(UserProfileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws an IllegalStateException quoting the given field or method text
     * when the id is missing from source, and each cast throws when the view has another class.
     */
    @UiThread
    public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
        this.target = target;

        View view;
        // The root is bound as a plain View, so any widget class is accepted for contentRoot.
        target.mRootView = Utils.findRequiredView(source, R.id.contentRoot, "field 'mRootView'");
        // gallery must be a ViewPager and indicator a CircleIndicator; any other class in the
        // layout makes the cast throw during binding.
        target.mGallery = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'mGallery'", ViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
        // Live status, user level, moment layout, vote area and synastry button go to onClick,
        // while the follow, chat, dc chat and call buttons go to onViewClick, so each handler
        // tells its own views apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.user_live_status, "field 'mLiveStatus' and method 'onClick'");
        target.mLiveStatus = Utils.castView(view, R.id.user_live_status, "field 'mLiveStatus'", FrameLayout.class);
        viewLiveStatus = view;
        // The debouncing listener ignores clicks until the main thread runs the re-enable it posts
        // after a click, and that pause is shared by every debounced view, so one tap on any of
        // these buttons briefly blocks the others.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLiveStatusText = Utils.findRequiredViewAsType(source, R.id.user_live_status_text, "field 'mLiveStatusText'", TextView.class);
        target.mUserHoroscopeBg = Utils.findRequiredViewAsType(source, R.id.user_horoscope_bg, "field 'mUserHoroscopeBg'", ImageView.class);
        target.mHoroscopeImage = Utils.findRequiredViewAsType(source, R.id.user_horoscope_icon, "field 'mHoroscopeImage'", ImageView.class);
        target.mHoroscopeText = Utils.findRequiredViewAsType(source, R.id.user_horoscope_gender, "field 'mHoroscopeText'", TextView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
        target.mLastSeen = Utils.findRequiredViewAsType(source, R.id.last_seen, "field 'mLastSeen'", TextView.class);
        view = Utils.findRequiredView(source, R.id.user_level, "field 'mUserLevel' and method 'onClick'");
        target.mUserLevel = Utils.castView(view, R.id.user_level, "field 'mUserLevel'", TextView.class);
        viewUserLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mMomentContentText = Utils.findRequiredViewAsType(source, R.id.moment_content_text, "field 'mMomentContentText'", TextView.class);
        target.mMomentContentImage = Utils.findRequiredViewAsType(source, R.id.moment_content_image, "field 'mMomentContentImage'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.moment_layout, "field 'mMomentLayout' and method 'onClick'");
        target.mMomentLayout = Utils.castView(view, R.id.moment_layout, "field 'mMomentLayout'", LinearLayout.class);
        viewMomentLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mStarCityLocation = Utils.findRequiredViewAsType(source, R.id.star_city_location, "field 'mStarCityLocation'", TextView.class);
        target.mResidentSelfDesc = Utils.findRequiredViewAsType(source, R.id.resident_self_desc, "field 'mResidentSelfDesc'", TextView.class);
        target.mIconFollowUser = Utils.findRequiredViewAsType(source, R.id.icon_follow_user, "field 'mIconFollowUser'", ImageView.class);
        target.mTextFollowUser = Utils.findRequiredViewAsType(source, R.id.text_follow_user, "field 'mTextFollowUser'", TextView.class);
        // The follow button is the first view routed to onViewClick rather than onClick.
        view = Utils.findRequiredView(source, R.id.follow_user, "field 'mFollowUser' and method 'onViewClick'");
        target.mFollowUser = Utils.castView(view, R.id.follow_user, "field 'mFollowUser'", LinearLayout.class);
        viewFollowUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mTextDcChatUser = Utils.findRequiredViewAsType(source, R.id.text_dc_chat_user, "field 'mTextDcChatUser'", TextView.class);
        target.mRelationLayout = Utils.findRequiredViewAsType(source, R.id.relation_layout, "field 'mRelationLayout'", LinearLayout.class);
        target.mTextChatUser = Utils.findRequiredViewAsType(source, R.id.text_chat_user, "field 'mTextChatUser'", TextView.class);
        view = Utils.findRequiredView(source, R.id.chat_user, "field 'mChatUser' and method 'onViewClick'");
        target.mChatUser = Utils.castView(view, R.id.chat_user, "field 'mChatUser'", LinearLayout.class);
        viewChatUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // dc_chat_user is bound after chat_user although its text field was found earlier; lookup
        // order does not matter because each lookup searches the whole source tree on its own.
        view = Utils.findRequiredView(source, R.id.dc_chat_user, "field 'mDcChatUser' and method 'onViewClick'");
        target.mDcChatUser = Utils.castView(view, R.id.dc_chat_user, "field 'mDcChatUser'", LinearLayout.class);
        viewDcChatUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mTextCallUser = Utils.findRequiredViewAsType(source, R.id.text_call_user, "field 'mTextCallUser'", TextView.class);
        view = Utils.findRequiredView(source, R.id.call_user, "field 'mCallUser' and method 'onViewClick'");
        target.mCallUser = Utils.castView(view, R.id.call_user, "field 'mCallUser'", LinearLayout.class);
        viewCallUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mChatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'mChatLayout'", LinearLayout.class);
        target.mBottomFrame = Utils.findRequiredViewAsType(source, R.id.bottom_frame, "field 'mBottomFrame'", FrameLayout.class);
        target.mVoteLayoutTitle = Utils.findRequiredViewAsType(source, R.id.vote_layout_title, "field 'mVoteLayoutTitle'", TextView.class);
        target.mFirstVoteTitle = Utils.findRequiredViewAsType(source, R.id.first_vote_title, "field 'mFirstVoteTitle'", TextView.class);
        target.mFirstVoteOption = Utils.findRequiredViewAsType(source, R.id.first_vote_option, "field 'mFirstVoteOption'", TextView.class);
        target.mFirstVote = Utils.findRequiredViewAsType(source, R.id.first_vote, "field 'mFirstVote'", LinearLayout.class);
        target.mSecondVoteTitle = Utils.findRequiredViewAsType(source, R.id.second_vote_title, "field 'mSecondVoteTitle'", TextView.class);
        target.mSecondVoteOption = Utils.findRequiredViewAsType(source, R.id.second_vote_option, "field 'mSecondVoteOption'", TextView.class);
        target.mSecondVote = Utils.findRequiredViewAsType(source, R.id.second_vote, "field 'mSecondVote'", LinearLayout.class);
        target.mVoteAllText = Utils.findRequiredViewAsType(source, R.id.vote_all_text, "field 'mVoteAllText'", TextView.class);
        target.mVoteLayout = Utils.findRequiredViewAsType(source, R.id.vote_layout, "field 'mVoteLayout'", LinearLayout.class);
        // The vote block uses the same ids as the header binding, but here the vote_all click goes
        // to the activity's onClick.
        view = Utils.findRequiredView(source, R.id.vote_all, "field 'mVoteAll' and method 'onClick'");
        target.mVoteAll = Utils.castView(view, R.id.vote_all, "field 'mVoteAll'", FrameLayout.class);
        viewVoteAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btn_synastry is cast to ImageView for mSynastry; in the header binding a field of the
        // same name holds a TextView for a different id.
        view = Utils.findRequiredView(source, R.id.btn_synastry, "field 'mSynastry' and method 'onClick'");
        target.mSynastry = Utils.castView(view, R.id.btn_synastry, "field 'mSynastry'", ImageView.class);
        viewSynastry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * May be called at most once and only after binding; the CallSuper mark requires any
     * overriding subclass to call this method as well.
     */
    @Override
    @CallSuper
    public void unbind() {
        UserProfileActivity target = this.target;
        // A second call finds target already null and fails here before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field set by the constructor, so the activity stops holding its views; code
        // that reads them afterwards sees null.
        target.mRootView = null;
        target.mGallery = null;
        target.mIndicator = null;
        target.mLiveStatus = null;
        target.mLiveStatusText = null;
        target.mUserHoroscopeBg = null;
        target.mHoroscopeImage = null;
        target.mHoroscopeText = null;
        target.mUserName = null;
        target.mLastSeen = null;
        target.mUserLevel = null;
        target.mMomentContentText = null;
        target.mMomentContentImage = null;
        target.mMomentLayout = null;
        target.mStarCityLocation = null;
        target.mResidentSelfDesc = null;
        target.mIconFollowUser = null;
        target.mTextFollowUser = null;
        target.mFollowUser = null;
        target.mTextDcChatUser = null;
        target.mRelationLayout = null;
        target.mTextChatUser = null;
        target.mChatUser = null;
        target.mDcChatUser = null;
        target.mTextCallUser = null;
        target.mCallUser = null;
        target.mChatLayout = null;
        target.mBottomFrame = null;
        target.mVoteLayoutTitle = null;
        target.mFirstVoteTitle = null;
        target.mFirstVoteOption = null;
        target.mFirstVote = null;
        target.mSecondVoteTitle = null;
        target.mSecondVoteOption = null;
        target.mSecondVote = null;
        target.mVoteAllText = null;
        target.mVoteLayout = null;
        target.mVoteAll = null;
        target.mSynastry = null;

        // Each anonymous listener captures the activity, so removing it cuts the path from the
        // view back to the activity before the binding forgets the view.
        viewLiveStatus.setOnClickListener(null);
        viewLiveStatus = null;
        viewUserLevel.setOnClickListener(null);
        viewUserLevel = null;
        viewMomentLayout.setOnClickListener(null);
        viewMomentLayout = null;
        viewFollowUser.setOnClickListener(null);
        viewFollowUser = null;
        viewChatUser.setOnClickListener(null);
        viewChatUser = null;
        viewDcChatUser.setOnClickListener(null);
        viewDcChatUser = null;
        viewCallUser.setOnClickListener(null);
        viewCallUser = null;
        viewVoteAll.setOnClickListener(null);
        viewVoteAll = null;
        viewSynastry.setOnClickListener(null);
        viewSynastry = null;
    }
}
