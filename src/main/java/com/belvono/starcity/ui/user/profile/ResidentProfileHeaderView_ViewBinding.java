/*
 * Wires ResidentProfileHeaderView to the views of its own layout and later releases them. The
 * constructor finds each view by resource id and stores it in a field of the header. It gives five
 * clickable views a debouncing listener that calls the header's onBindClick with the clicked view.
 * unbind reverses this: it clears every bound field, detaches those five listeners and forgets the
 * header. It can therefore run only once, and only after the constructor.
 */
package com.belvono.starcity.ui.user.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.ui.common.transit.PlanetView;

public class ResidentProfileHeaderView_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as released,
     * which makes a second unbind throw.
     */
    private ResidentProfileHeaderView target;

    /**
     * The five views that got a click listener, kept only so unbind can remove those listeners;
     * the follower view is held here even though no header field points to it.
     */
    private View viewResidentAvatar;
    private View viewPlayResidentVoice;
    private View viewAllPhaseMatching;
    private View viewFollower;
    private View viewVoteAll;

    /**
     * Passes the header as both target and source, which compiles only because the header is
     * itself a View, so every id is searched within the header's own view tree.
     */
    @UiThread
    public ResidentProfileHeaderView_ViewBinding(ResidentProfileHeaderView target) {
        this(target, target);
    }

    /**
     * Each required lookup throws an IllegalStateException quoting the given field or method text
     * when the id is absent from source, and the cast throws when the view found has another
     * class, so the layout must contain every id below with the declared widget type.
     */
    @UiThread
    public ResidentProfileHeaderView_ViewBinding(final ResidentProfileHeaderView target, View source) {
        this.target = target;

        View view;
        target.mResidentThumb = Utils.findRequiredViewAsType(source, R.id.resident_thumb, "field 'mResidentThumb'", SimpleDraweeView.class);
        // A clickable view is found once as a plain View, cast for the header field, and kept in a
        // binding field; the quoted text names both the field and the method, so a missing id
        // reports both.
        view = Utils.findRequiredView(source, R.id.resident_avatar, "field 'mResidentAvatar' and method 'onBindClick'");
        target.mResidentAvatar = Utils.castView(view, R.id.resident_avatar, "field 'mResidentAvatar'", SimpleDraweeView.class);
        viewResidentAvatar = view;
        // The debouncing listener ignores clicks until the main thread runs the re-enable it posts
        // after each click, and that pause is shared by every debounced view, so rapid taps reach
        // onBindClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view in the header calls the same onBindClick with itself, so
                // the header tells the avatar, voice button, synastry text, vote area and follower
                // view apart only by the view it receives.
                target.onBindClick(p0);
            }
        });
        target.mResidentHoroscopeIcon = Utils.findRequiredViewAsType(source, R.id.resident_horoscope_icon, "field 'mResidentHoroscopeIcon'", SimpleDraweeView.class);
        target.mFollowerNum = Utils.findRequiredViewAsType(source, R.id.follower_num, "field 'mFollowerNum'", TextView.class);
        target.mFollowGender = Utils.findRequiredViewAsType(source, R.id.follow_gender, "field 'mFollowGender'", TextView.class);
        view = Utils.findRequiredView(source, R.id.play_resident_voice, "field 'mPlayVoice' and method 'onBindClick'");
        target.mPlayVoice = Utils.castView(view, R.id.play_resident_voice, "field 'mPlayVoice'", ImageView.class);
        viewPlayResidentVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
        target.mResidentName = Utils.findRequiredViewAsType(source, R.id.resident_name, "field 'mResidentName'", TextView.class);
        target.mPlanetLocationActive = Utils.findRequiredViewAsType(source, R.id.planet_location_active, "field 'mPlanetLocationActive'", TextView.class);
        target.mThumbFrame = Utils.findRequiredViewAsType(source, R.id.thumb_frame, "field 'mThumbFrame'", FrameLayout.class);
        target.mResidentAlbumView = Utils.findRequiredViewAsType(source, R.id.resident_album_view, "field 'mResidentAlbumView'", LinearLayout.class);
        target.mAlbumRestCount = Utils.findRequiredViewAsType(source, R.id.album_rest_count, "field 'mAlbumRestCount'", TextView.class);
        target.mPhaseMatchingTitle = Utils.findRequiredViewAsType(source, R.id.phase_matching_title, "field 'mPhaseMatchingTitle'", TextView.class);
        target.mResidentPlanet = Utils.findRequiredViewAsType(source, R.id.resident_planet_view, "field 'mResidentPlanet'", PlanetView.class);
        target.mResidentPlanetName = Utils.findRequiredViewAsType(source, R.id.resident_planet_name, "field 'mResidentPlanetName'", TextView.class);
        target.mPhaseMatchingAngle = Utils.findRequiredViewAsType(source, R.id.phase_matching_angle, "field 'mPhaseMatchingAngle'", ImageView.class);
        target.mUserPlanetName = Utils.findRequiredViewAsType(source, R.id.user_planet_name, "field 'mUserPlanetName'", TextView.class);
        // The field mSynastry is bound to id all_phase_matching; the quoted text feeds only the
        // error message, so it follows the field and method names, not the id.
        view = Utils.findRequiredView(source, R.id.all_phase_matching, "field 'mSynastry' and method 'onBindClick'");
        target.mSynastry = Utils.castView(view, R.id.all_phase_matching, "field 'mSynastry'", TextView.class);
        viewAllPhaseMatching = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
        target.mPhaseMatchingFrame = Utils.findRequiredViewAsType(source, R.id.phase_matching_frame, "field 'mPhaseMatchingFrame'", LinearLayout.class);
        target.mResidentDescGender = Utils.findRequiredViewAsType(source, R.id.resident_desc_gender, "field 'mResidentDescGender'", TextView.class);
        target.mResidentSelfDesc = Utils.findRequiredViewAsType(source, R.id.resident_self_desc, "field 'mResidentSelfDesc'", TextView.class);
        target.mStarCityLocation = Utils.findRequiredViewAsType(source, R.id.star_city_location, "field 'mStarCityLocation'", TextView.class);
        target.mRealityLocation = Utils.findRequiredViewAsType(source, R.id.reality_location, "field 'mRealityLocation'", TextView.class);
        target.mVoteLayoutTitle = Utils.findRequiredViewAsType(source, R.id.vote_layout_title, "field 'mVoteLayoutTitle'", TextView.class);
        target.mFirstVoteTitle = Utils.findRequiredViewAsType(source, R.id.first_vote_title, "field 'mFirstVoteTitle'", TextView.class);
        target.mFirstVoteOption = Utils.findRequiredViewAsType(source, R.id.first_vote_option, "field 'mFirstVoteOption'", TextView.class);
        target.mFirstVote = Utils.findRequiredViewAsType(source, R.id.first_vote, "field 'mFirstVote'", LinearLayout.class);
        target.mSecondVoteTitle = Utils.findRequiredViewAsType(source, R.id.second_vote_title, "field 'mSecondVoteTitle'", TextView.class);
        target.mSecondVoteOption = Utils.findRequiredViewAsType(source, R.id.second_vote_option, "field 'mSecondVoteOption'", TextView.class);
        target.mSecondVote = Utils.findRequiredViewAsType(source, R.id.second_vote, "field 'mSecondVote'", LinearLayout.class);
        target.mVoteAllText = Utils.findRequiredViewAsType(source, R.id.vote_all_text, "field 'mVoteAllText'", TextView.class);
        target.mVoteLayout = Utils.findRequiredViewAsType(source, R.id.vote_layout, "field 'mVoteLayout'", LinearLayout.class);
        // The vote area is cast to FrameLayout, so changing its widget class in the layout makes
        // binding fail here.
        view = Utils.findRequiredView(source, R.id.vote_all, "field 'mVoteAll' and method 'onBindClick'");
        target.mVoteAll = Utils.castView(view, R.id.vote_all, "field 'mVoteAll'", FrameLayout.class);
        viewVoteAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
        target.mStateBaned = Utils.findRequiredViewAsType(source, R.id.state_baned, "field 'mStateBaned'", TextView.class);
        target.mStateMuted = Utils.findRequiredViewAsType(source, R.id.state_mute, "field 'mStateMuted'", TextView.class);
        // Bound without a type, so any View class is accepted for this id.
        target.mStateBanedLayout = Utils.findRequiredView(source, R.id.state_baned_layout, "field 'mStateBanedLayout'");
        // The follower view needs only its click handler, so it has no header field and stays
        // reachable only through viewFollower.
        view = Utils.findRequiredView(source, R.id.follower, "method 'onBindClick'");
        viewFollower = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
    }

    /**
     * May be called at most once and only after binding; the CallSuper mark requires any
     * overriding subclass to call this method too.
     */
    @Override
    @CallSuper
    public void unbind() {
        ResidentProfileHeaderView target = this.target;
        // A second call finds target already null and fails here before touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The local copy keeps the header reachable for the clearing below while the binding
        // itself already drops it.
        this.target = null;

        // Nulls each field the constructor set, so the header stops pointing at its child views;
        // header code that reads these fields after unbind sees null.
        target.mResidentThumb = null;
        target.mResidentAvatar = null;
        target.mResidentHoroscopeIcon = null;
        target.mFollowerNum = null;
        target.mFollowGender = null;
        target.mPlayVoice = null;
        target.mResidentName = null;
        target.mPlanetLocationActive = null;
        target.mThumbFrame = null;
        target.mResidentAlbumView = null;
        target.mAlbumRestCount = null;
        target.mPhaseMatchingTitle = null;
        target.mResidentPlanet = null;
        target.mResidentPlanetName = null;
        target.mPhaseMatchingAngle = null;
        target.mUserPlanetName = null;
        target.mSynastry = null;
        target.mPhaseMatchingFrame = null;
        target.mResidentDescGender = null;
        target.mResidentSelfDesc = null;
        target.mStarCityLocation = null;
        target.mRealityLocation = null;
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
        target.mStateBaned = null;
        target.mStateMuted = null;
        target.mStateBanedLayout = null;

        // The anonymous listeners capture the header, so removing them breaks the path from each
        // clickable view back to the header; the follower view is detached here too, although it
        // had no header field.
        viewResidentAvatar.setOnClickListener(null);
        viewResidentAvatar = null;
        viewPlayResidentVoice.setOnClickListener(null);
        viewPlayResidentVoice = null;
        viewAllPhaseMatching.setOnClickListener(null);
        viewAllPhaseMatching = null;
        viewVoteAll.setOnClickListener(null);
        viewVoteAll = null;
        viewFollower.setOnClickListener(null);
        viewFollower = null;
    }
}
