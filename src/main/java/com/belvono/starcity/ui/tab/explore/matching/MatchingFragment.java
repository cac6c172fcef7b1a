/*
 * Drives a two-column grid of matched users together with a slide-down filter panel, acting as the
 * view for a presenter created in onCreateView. The panel's widgets edit filterInfo as the user
 * changes them, and applyFilter copies those edits into searchFilterInfo and filterRequest, which
 * every later refresh and page load sends to the presenter. Location-dependent loads are started
 * through the permission helper, and on success the annotated methods fetch a location, cache it
 * in LocationCache and then ask the presenter for data. The presenter answers through the view
 * callbacks, which append or replace adapter data and switch the loading indicator.
 */
package com.belvono.starcity.ui.tab.explore.matching;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.R;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.cache.LocationCache;
import com.belvono.starcity.model.LatLngInfo;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.local.MatchFilterInfo;
import com.belvono.starcity.model.request.MatchFilterRequest;
import com.belvono.starcity.ui.base.ProgressDialogFragment;
import com.belvono.starcity.ui.tab.explore.adapter.MatchAdapter;
import com.belvono.starcity.ui.tab.explore.matching.view.SearchMatchingView;
import com.belvono.starcity.ui.tab.message.search.MatchSearchActivity;
import com.belvono.starcity.ui.tab.social.TabSocialFragment;
import com.belvono.starcity.ui.view.EndlessScrollListener;
import com.belvono.starcity.ui.view.MoonLoadingView;
import com.belvono.starcity.util.HoroscopeUtils;
import com.belvono.starcity.util.LocationManager;
import com.belvono.starcity.util.analytics.StatisticsHelper;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ToastUtils;

import im.actor.sdk.view.adapters.HeaderViewRecyclerAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.florescu.android.rangeseekbar.RangeSeekBar;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;

@RuntimePermissions
public class MatchingFragment extends ProgressDialogFragment implements View.OnTouchListener, CompoundButton.OnCheckedChangeListener, MatchingContract.View, MoonLoadingView.OnRetryListener {

    @BindView(R.id.matching_recycler)
    RecyclerView mMatchingRecycler;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;

    // 筛选界面
    @BindView(R.id.filter_background)
    View filterBackground;

    @BindView(R.id.filter_layout)
    ViewGroup mFilterLayout;

    @BindView(R.id.radio_sex_boy)
    RadioButton radioSexBoy;

    @BindView(R.id.radio_sex_girl)
    RadioButton radioSexGirl;

    @BindView(R.id.radio_sex_null)
    RadioButton radioSexNull;

    @BindView(R.id.seek_bar_distance)
    RangeSeekBar<Integer> seekBarDistance;

    @BindView(R.id.text_distance)
    TextView textDistance;

    @BindView(R.id.seek_bar_age)
    RangeSeekBar<Integer> seekBarAge;

    @BindView(R.id.text_age)
    TextView textAge;

    @BindView(R.id.horoscope_text)
    TextView horoscopeText;

    @BindView(R.id.select_constellation_layout)
    FrameLayout selectConstellationLayout;

    @BindView(R.id.check_box_match)
    CheckBox matchCheckBox;

    @BindView(R.id.select_city_layout)
    FrameLayout selectCityLayout;

    @BindView(R.id.city_text)
    TextView cityText;

    @BindView(R.id.city_star_hint)
    TextView cityStarHint;

    /**
     * Default sex filter: 0 means any, 1 boy, 2 girl, matching the radio mapping in setSexFilter;
     * it is always 0 because getDefaultSex returns 0.
     */
    private int sex;
    /**
     * Read from the "isActive" argument; when true the grid gets a full-width search header, and
     * the flag is passed to every presenter load.
     */
    private boolean isActive;

    private MatchAdapter adapter;

    private MatchingContract.Presenter presenter;

    /**
     * Holds the filter being edited in the panel; it is created in onCreate and is not sent to the
     * server until applyFilter copies it.
     */
    private MatchFilterInfo filterInfo;
    /**
     * The filter that was last applied, or null before any search; hideFilterPanel restores the
     * panel from it and hasMore reads it.
     */
    private MatchFilterInfo searchFilterInfo;
    private MatchFilterRequest filterRequest;

    private View rootView;

    private EndlessScrollListener loadMoreListener;

    // 加载动画
    @BindView(R.id.match_loading)
    MoonLoadingView mMatchLoading;
    /**
     * Stays true until the first successful showUsers, so the full-screen loading view is only
     * started, failed or marked done during the first load.
     */
    private boolean firstLoad = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView so panel edits survive a view rebuild.
        filterInfo = new MatchFilterInfo();

        Bundle args = getArguments();
        if (args != null) {
            isActive = args.getBoolean("isActive", false);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the cached view when the fragment's view is recreated, so binding, the presenter
        // and all listeners are set up only once and the loaded list is kept.
        if (rootView != null) return rootView;

        View view = inflater.inflate(R.layout.fragment_explore_matching, container, false);
        rootView = view;
        ButterKnife.bind(this, view);

        sex = getDefaultSex();
        // Must follow ButterKnife.bind, since initViews and initListeners use the bound widgets
        // and the presenter.
        presenter = new MatchingPresenter(this);
        initViews();
        initListeners();
        return view;
    }

    private int getDefaultSex() {
        return 0;
    }

    /**
     * Sets up pull-to-refresh, the grid with its optional header, endless paging and the panel
     * touch handling, and then starts the first location-gated load.
     */
    private void initViews() {
        // 下拉刷新
        mSwipeRefresh.setColorSchemeResources(R.color.fire_element_color,
                R.color.earth_element_color,
                R.color.air_element_color,
                R.color.water_element_color);
        mSwipeRefresh.setProgressBackgroundColorSchemeResource(R.color.alpha_black_color_30);
        mSwipeRefresh.setOnRefreshListener(this::onPullToRefresh);
        // A maximum distance of 0 is treated everywhere as no distance limit.
        seekBarDistance.setSelectedMaxValue(0);

        //关闭
        mMatchLoading.setTextVisible(false);

        adapter = new MatchAdapter(getContext());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        if (isActive) {
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Position 0 is the search header added below, so it spans both columns; for
                    // example position 0 takes 2 spans and positions 1, 2, 3 take 1 each.
                    return (position == 0) ? 2 : 1;
                }
            });
        }
        mMatchingRecycler.setLayoutManager(layoutManager);
        mMatchingRecycler.setHasFixedSize(true);
        // With a header the adapter is wrapped, so grid positions are shifted by one compared with
        // the match list.
        if (isActive) {
            showLoadingMore();
            HeaderViewRecyclerAdapter headerAdapter = new HeaderViewRecyclerAdapter(adapter);
            SearchMatchingView searchView = new SearchMatchingView(getContext());
            searchView.setOnClickListener(this::openSearch);
            headerAdapter.addHeaderView(searchView);
            mMatchingRecycler.setAdapter(headerAdapter);
        } else {
            mMatchingRecycler.setAdapter(adapter);
        }

        // 加载更多
        loadMoreListener = new EndlessScrollListener(layoutManager) {
            // Pages after the first are loaded here; page 1 comes from the location or refresh
            // path. If no filter was applied yet, a default filter carrying only the sex is
            // created first.
            @Override
            public void onLoadMore(int totalItemsCount, int page, RecyclerView view) {
                if (page > 1) {
                    if (searchFilterInfo == null) {
                        searchFilterInfo = new MatchFilterInfo();
                        searchFilterInfo.setSex(sex);
                        filterRequest = searchFilterInfo.getNewMatchFilterRequest();
                    }
                    trackMatchApi();
                    presenter.loadMore(isActive, filterRequest);
                }
            }
        };
        mMatchingRecycler.addOnScrollListener(loadMoreListener);

        // The first data load starts only after location permission is handled, rather than
        // directly here.
        MatchingPermissions.requestLocationPermissionForNearby(this);
        // Touches on the panel itself reach onTouch, where ACTION_UP closes the panel.
        mFilterLayout.setOnTouchListener(this);
    }

    /**
     * Pull-to-refresh goes through the permission helper first, because loads depend on location.
     */
    final void onPullToRefresh() {
        MatchingPermissions.requestLocationPermissionForSearch(this);
    }

    void openSearch(View v) {
        Intent intent = ActivityRouter.getSearchUserIntent(getContext());
        getContext().startActivity(intent);
    }

    /**
     * Routes all three sex radios and the match checkbox to onCheckedChanged, then checks the
     * radio matching the default sex so the filter's sex is set through that listener.
     */
    private void initListeners() {
        radioSexBoy.setOnCheckedChangeListener(this);
        radioSexNull.setOnCheckedChangeListener(this);
        radioSexGirl.setOnCheckedChangeListener(this);
        matchCheckBox.setOnCheckedChangeListener(this);

        seekBarAge.setOnTouchListener(this);
        seekBarDistance.setOnTouchListener(this);

        if (sex == 1) {
            radioSexBoy.setChecked(true);
        } else if (sex == 2) {
            radioSexGirl.setChecked(true);
        } else {
            radioSexNull.setChecked(true);
        }
    }

    /**
     * Runs once location permission is granted: requests a fresh location, and onLocationFound
     * starts a new default search.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void locate() {
        LocationManager.getInstance().requestLocation(this::onLocationFound);
    }

    /**
     * Caches the location, resets the presenter's paging and replaces any applied filter with a
     * default one holding only the sex, then loads the first page.
     */
    final void onLocationFound(float lat, float lng, String city) {
        LocationCache.getInstance().saveLocation(new LatLngInfo(lat, lng, city));
        presenter.reset();

        searchFilterInfo = new MatchFilterInfo();
        searchFilterInfo.setSex(sex);
        filterRequest = searchFilterInfo.getNewMatchFilterRequest();
        trackMatchApi();
        presenter.loadMore(isActive, filterRequest);
    }

    /**
     * Variant used when confirming a city filter: the location is fetched, then saveLocation
     * caches it and applies the panel filter.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void locateForCity() {
        LocationManager.getInstance().requestLocation(this::saveLocation);
    }

    void saveLocation(float lat, float lng, String city) {
        LocationCache.getInstance().saveLocation(new LatLngInfo(lat, lng, city));
        applyFilter();
    }

    /**
     * Asks the presenter for the stardust bill; the answer arrives through showStardustBill.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void refreshData() {
        presenter.loadSynastryBill();
    }

    /**
     * Refreshes with the applied filter, creating a default sex-only filter if none was applied
     * yet.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void loadMatches() {
        if (searchFilterInfo == null) {
            searchFilterInfo = new MatchFilterInfo();
            searchFilterInfo.setSex(sex);
            filterRequest = searchFilterInfo.getNewMatchFilterRequest();
        }
        trackMatchApi();
        presenter.refresh(isActive, filterRequest);
    }

    /**
     * Stops the refresh spinner and marks the loading view failed, so the user is not left waiting
     * on a load that cannot start.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onLocationPermissionDenied() {
        mSwipeRefresh.setRefreshing(false);
        mMatchLoading.setVisibility(View.GONE);
        mMatchLoading.markFailed();

        ToastUtils.showToastAsync(getContext(), "请在应用设置中打开定位权限后重试！");
    }

    /**
     * Adds a page of users without duplicates: if the adapter already has items, incoming users
     * already present are dropped off the main thread. For example, with [A, B] shown and [B, C]
     * arriving, only [C] is appended.
     */
    @Override
    public void showUsers(List<User> users) {
        if (firstLoad) {
            firstLoad = false;
            mMatchLoading.markSuccess();
        }
        updateCityFilterState();

        List<User> currentList = adapter.getList();
        if (currentList != null && !currentList.isEmpty()) {
            // A HashSet snapshot makes each contains check constant-time; it depends on User's
            // equals and hashCode.
            final Set<User> currentSet = new HashSet<>(currentList);
            Observable.from(users)
                    .filter(user -> notContained(currentSet, user))
                    .compose(RxSchedulers.ioMainTransformer())
                    .toList()
                    .subscribe(newList -> appendMatches(currentSet, newList),
                            throwable -> onFilterError(users, currentSet, throwable));
        } else {
            // An empty list needs no filtering, so the page is added directly.
            adapter.addData(users);
        }
    }

    /**
     * Predicate for the filter step: true when the user is not yet in the set.
     */
    static Boolean notContained(Set set, User user) {
        return !set.contains(user);
    }

    /**
     * Success path of the deduplication: appends only the new users and frees the snapshot set.
     */
    void appendMatches(Set set, List<User> newListForAdapter) {
        adapter.addData(newListForAdapter);
        set.clear();
    }

    /**
     * Error path: falls back to appending the whole incoming page unfiltered, frees the snapshot
     * and prints the error.
     */
    void onFilterError(List<User> newListForAdapter, Set set, Throwable throwable) {
        adapter.addData(newListForAdapter);
        set.clear();
        throwable.printStackTrace();
    }

    /**
     * Only the first load marks the loading view failed; later page failures leave it as it is.
     */
    @Override
    public void hideLoading() {
        if (firstLoad) {
            mMatchLoading.markFailed();
        }
    }

    @Override
    public void showLoadError() {
        hideLoading();
    }

    /**
     * Shows and starts the loading view only before the first success; this fragment is passed as
     * the retry listener, which leads to onRetry.
     */
    @Override
    public void showLoadingMore() {
        if (firstLoad) {
            mMatchLoading.setVisibility(View.VISIBLE);
            mMatchLoading.startLoading(this);
        }
    }

    @Override
    public void showNoMore() {
        mMatchLoading.setVisibility(View.GONE);
    }

    /**
     * Retrying from the loading view re-runs the permission-gated search path, the same as
     * pull-to-refresh.
     */
    @Override
    public void onRetry() {
        MatchingPermissions.requestLocationPermissionForSearch(this);
    }

    /**
     * Replaces the whole list with the given users instead of appending them.
     */
    @Override
    public void appendUsers(List<User> users) {
        updateCityFilterState();
        adapter.resetData(users);
    }

    /**
     * The adapter highlights items only while the applied filter, not the panel's unapplied one,
     * includes a city.
     */
    private void updateCityFilterState() {
        if ((searchFilterInfo != null) && (searchFilterInfo.hasFilterCity())) {
            adapter.setHighlight(true);
        } else {
            adapter.setHighlight(false);
        }
    }

    /**
     * Toggles the filter panel: hides it when visible, otherwise shows it.
     */
    @Override
    public void showRefreshing() {
        if (mFilterLayout.getVisibility() == View.VISIBLE) {
            hideFilterPanel();
        } else {
            showFilterPanel();
        }
    }

    /**
     * Slides the panel down from above its own height into place over 200 ms while fading the
     * dimmed background in.
     */
    private void showFilterPanel() {
        trackFilterPage();
        mFilterLayout.setVisibility(View.VISIBLE);
        filterBackground.setVisibility(View.VISIBLE);

        int filterPanelHeight = mFilterLayout.getMeasuredHeight();
        // Before the first layout the measured height is 0, so the panel is measured with
        // unspecified specs (measure spec 0) to get its natural height for the start offset.
        if (filterPanelHeight == 0) {
            mFilterLayout.measure(0, 0);
            filterPanelHeight = mFilterLayout.getMeasuredHeight();
        }

        // Clearing the animator listener stops the hide listener from an earlier close setting the
        // panel GONE when this show animation ends.
        mFilterLayout.setTranslationY(-filterPanelHeight);
        mFilterLayout.animate()
                .setDuration(200)
                .translationY(0)
                .setListener(null);

        filterBackground.setAlpha(0f);
        filterBackground.animate()
                .setDuration(200)
                .alpha(1.0f);
    }

    /**
     * Discards unapplied edits by restoring the panel from the applied filter, or from defaults if
     * none exists, then slides it up and sets both views GONE when the animation ends.
     */
    private void hideFilterPanel() {
        if (searchFilterInfo == null) {
            resetFilter();
        } else {
            showFilter(searchFilterInfo);
        }

        filterBackground.setAlpha(1.0f);
        filterBackground.animate()
                .setDuration(200)
                .alpha(0f);

        mFilterLayout.setTranslationY(0);
        mFilterLayout.animate()
                .setDuration(200)
                .translationY(-mFilterLayout.getMeasuredHeight())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    // Visibility is only changed after the slide finishes, so the panel stays
                    // visible while it animates out.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mFilterLayout.setVisibility(View.GONE);
                        filterBackground.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }

    @Override
    public void hideRefreshing() {
        mSwipeRefresh.setRefreshing(false);
    }

    /**
     * Forwards the result to the permission helper, which runs the guarded method or the denial
     * handler.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MatchingPermissions.onLocationPermissionResult(this, requestCode, grantResults);
    }

    @OnClick({R.id.btn_confirm, R.id.select_constellation_layout, R.id.select_city_layout, R.id.btn_clear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Confirming takes one of two permission-gated paths: a city filter goes through
                // the city path, anything else through the active path.
                if (filterInfo != null && filterInfo.hasFilterCity()) {
                    // searching by city is the paid filter: its stardust bill comes first
                    MatchingPermissions.requestLocationPermissionForCity(this);
                } else if (filterInfo != null) {
                    MatchingPermissions.requestLocationPermissionForActive(this);
                }
                break;
            case R.id.select_constellation_layout:
                startActivity(ActivityRouter.getHoroscopeSelectIntent(getActivity()));
                break;
            case R.id.select_city_layout:
                startActivity(ActivityRouter.getMatchSelectCityIntent(getActivity()));
                break;
            case R.id.btn_clear:
                resetFilter();
                break;
            default:
                break;
        }
    }

    /**
     * Starts a new search from the panel: clears the list, snapshots filterInfo into
     * searchFilterInfo so later panel edits do not change the running query, resets paging and
     * loads the first page.
     */
    private void applyFilter() {
        adapter.clearData();
        searchFilterInfo = new MatchFilterInfo(filterInfo);
        filterRequest = searchFilterInfo.getNewMatchFilterRequest();
        presenter.reset();
        trackMatchApi();
        presenter.loadMore(isActive, filterRequest);

        // Called while the panel is open, so this toggle closes it, which also re-syncs the panel
        // with the new searchFilterInfo.
        showRefreshing();

        // Tells the host, either the parent social tab or the search activity, whether a
        // non-default filter is now active, so it can mark its filter icon.
        if (getParentFragment() != null && getParentFragment() instanceof TabSocialFragment) {
            ((TabSocialFragment) getParentFragment()).setFilterHighlight(hasMore());
        } else if (getActivity() != null && getActivity() instanceof MatchSearchActivity) {
            ((MatchSearchActivity) getActivity()).updateMatchFilterImageState(hasMore());
        }
    }

    /**
     * Shared by the match checkbox and the three sex radios. The checkbox sets the match flag; a
     * radio only changes the sex when it becomes checked, because the unchecked one of a pair
     * carries no value. Both kinds swap the selected or plain background.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        boolean isFilter = false;

        if (id == R.id.check_box_match) {
            isFilter = true;
        }

        if (isFilter) {
            filterInfo.setMatch(isChecked);
        }

        if (isChecked) {
            if (!isFilter) {
                setSexFilter(id);
            }
            buttonView.setBackgroundResource(R.drawable.shape_publish_topic_background_select);
        } else {
            buttonView.setBackgroundResource(R.drawable.shape_publish_topic_background);
        }
    }

    /**
     * Maps radio ids to the sex codes 0, 1 and 2; other ids leave the sex unchanged.
     */
    private void setSexFilter(int id) {
        switch (id) {
            case R.id.radio_sex_null:
                filterInfo.setSex(0);
                break;
            case R.id.radio_sex_boy:
                filterInfo.setSex(1);
                break;
            case R.id.radio_sex_girl:
                filterInfo.setSex(2);
                break;
        }
    }

    /**
     * Puts panel widgets and filterInfo back to defaults; sex and match are reset through the
     * checked-change listener, while age, distance, horoscope (-1) and city are cleared directly.
     * The applied filter is not touched.
     */
    public void resetFilter() {
        if (sex == 1) {
            radioSexBoy.setChecked(true);
        } else if (sex == 2) {
            radioSexGirl.setChecked(true);
        } else {
            radioSexNull.setChecked(true);
        }
        // Distance 0 and age 0 to 60 are the no-limit positions, matching the null values set just
        // below.
        seekBarDistance.setSelectedMaxValue(0);
        seekBarAge.setSelectedMinValue(0);
        seekBarAge.setSelectedMaxValue(60);
        matchCheckBox.setChecked(false);
        showOnlineCount(-1);
        showCityName(null);
        filterInfo.setAge(null);
        filterInfo.setDistance(null);
        textDistance.setText("距离  不限");
        textAge.setText("年龄  0 - 60");
    }

    /**
     * Copies a filter into the panel widgets and into filterInfo, so the panel and the edited
     * filter agree again.
     */
    @Override
    public void showFilter(MatchFilterInfo filter) {
        // Shadows the sex field with the filter's own value; a value other than 0, 1 or 2 leaves
        // the radios as they are.
        int sex = filter.getSex();
        if (sex == 0) {
            radioSexNull.setChecked(true);
        } else if (sex == 1) {
            radioSexBoy.setChecked(true);
        } else if (sex == 2) {
            radioSexGirl.setChecked(true);
        }

        Integer distance = filter.getDistance();
        int maxDistance = distance != null ? distance : 0;
        seekBarDistance.setSelectedMaxValue(maxDistance);
        // A stored distance of 0 is kept as null so it means no limit; for example null gives 0 on
        // the bar and the no-limit text.
        filterInfo.setDistance(maxDistance == 0 ? null : maxDistance);
        if (maxDistance == 0) {
            textDistance.setText("距离  不限");
        } else {
            textDistance.setText(String.format(Locale.CHINA, "距离  0 - %dkm", maxDistance));
        }

        // A null age array means no age limit and shows the full 0 to 60 range; otherwise element
        // 0 is the minimum and element 1 the maximum.
        int[] ageArray = filter.getAge();
        boolean hasAge = ageArray != null;
        int minAge = hasAge ? ageArray[0] : 0;
        int maxAge = hasAge ? ageArray[1] : 60;
        seekBarAge.setSelectedMinValue(minAge);
        seekBarAge.setSelectedMaxValue(maxAge);
        filterInfo.setAge(ageArray);
        textAge.setText(String.format(Locale.CHINA, "年龄  %d - %d ", minAge, maxAge));

        int horoscope = filter.getHoroscope();
        showOnlineCount(horoscope);
        matchCheckBox.setChecked(filter.isMatch());
        String city = filter.getCity();
        showCityName(city);
    }

    /**
     * Reads the seek bars while dragging and on release, updating labels and filterInfo. It
     * returns false so the seek bars still handle the touch themselves.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            int id = v.getId();
            if (id == R.id.seek_bar_age) {
                Integer minAge = seekBarAge.getSelectedMinValue();
                Integer maxAge = seekBarAge.getSelectedMaxValue();
                // The age range is kept at least one year wide: equal handles at 60 become 59 to
                // 60, and equal handles at 25 become 25 to 26.
                if (minAge.equals(maxAge)) {
                    if (minAge == 60) {
                        minAge = 59;
                        seekBarAge.setSelectedMinValue(minAge);
                    } else {
                        maxAge = maxAge + 1;
                        seekBarAge.setSelectedMaxValue(maxAge);
                    }
                }
                textAge.setText(String.format(Locale.CHINA, "年龄  %d - %d", minAge, maxAge));
                // The full 0 to 60 range is stored as null, meaning no age filter, so an untouched
                // range does not count as filtering.
                if (minAge == 0 && maxAge == 60) {
                    filterInfo.setAge(null);
                } else {
                    filterInfo.setAge(new int[]{minAge, maxAge});
                }
            } else if (id == R.id.seek_bar_distance) {
                Integer maxDistance = seekBarDistance.getSelectedMaxValue();
                if (maxDistance == 0) {
                    textDistance.setText("距离  不限");
                } else {
                    textDistance.setText(String.format(Locale.CHINA, "距离  0 - %dkm", maxDistance));
                }
                // Distance 0 is stored as null, meaning unlimited; for example 30 stores 30 and
                // shows the 0 to 30 km text.
                filterInfo.setDistance(maxDistance == 0 ? null : maxDistance);
            } else if (id == R.id.filter_layout && action == MotionEvent.ACTION_UP) {
                // Only a release on the panel's own area closes it; touches taken by child widgets
                // do not reach this listener.
                hideFilterPanel();
            }
        }
        return false;
    }

    /**
     * Sets the horoscope in filterInfo and its label: -1 means no limit and shows white text,
     * otherwise the sign label is shown in its element colour from HoroscopeUtils.
     */
    @Override
    public void showOnlineCount(int horoscope) {
        filterInfo.setHoroscope(horoscope);
        if (horoscope == -1) {
            horoscopeText.setText("不限");
            horoscopeText.setTextColor(Color.WHITE);
        } else {
            int color = HoroscopeUtils.getElementColorRes(horoscope);
            String sign = HoroscopeUtils.getSignLabel(horoscope);
            horoscopeText.setText(sign);
            horoscopeText.setTextColor(getResources().getColor(color));
        }
    }

    /**
     * An empty or null city clears the city in filterInfo and shows the hint instead of the city
     * text.
     */
    @Override
    public void showCityName(String city) {
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(city)) {
            filterInfo.setCity(null);
            cityStarHint.setVisibility(View.VISIBLE);
            cityText.setVisibility(View.GONE);
        } else {
            filterInfo.setCity(city);
            cityStarHint.setVisibility(View.GONE);
            cityText.setVisibility(View.VISIBLE);
            cityText.setText(city);
        }
    }

    /**
     * True only when an applied filter exists and it reports a filter state for the current
     * default sex; applyFilter passes this to the host's filter icon.
     */
    @Override
    public boolean hasMore() {
        return searchFilterInfo != null && searchFilterInfo.isFilterState(sex);
    }

    /**
     * Closes the panel if it is open and returns true only in that case, so the caller knows the
     * event was used to close it.
     */
    @Override
    public boolean isLoadingMore() {
        if (mFilterLayout.getVisibility() == View.VISIBLE) {
            hideFilterPanel();
            return true;
        }
        return false;
    }

    /**
     * Shows the bill dialog in the child fragment manager under the tag "stardust".
     */
    @Override
    public void showStardustBill(int price, int count, boolean hadBought) {
        MatchStardustDialogFragment.newInstance(price, count, hadBought)
                .show(getChildFragmentManager(), "stardust");
    }

    /**
     * Public entry that applies the panel filter, the same as the city location path does after
     * caching.
     */
    public void confirmFilter() {
        applyFilter();
    }

    /**
     * Counts a match request only while the parent tab index is 0, which includes hosts that are
     * not the social tab.
     */
    public void trackMatchApi() {
        if (getParentTabIndex() == 0)
            StatisticsHelper.trackEvent(getContext(), "counter_find_friend_people_api");
    }

    public void trackFilterPage() {
        if (getParentTabIndex() == 0)
            StatisticsHelper.trackEvent(getContext(), "page_find_friend_people_filter");
    }

    /**
     * Returns the social tab's current position when hosted there; with no context or another
     * parent it returns 0, so tracking still happens.
     */
    private int getParentTabIndex() {
        if (getContext() != null) {
            Fragment parent = getParentFragment();
            if (parent != null && parent instanceof TabSocialFragment) {
                return ((TabSocialFragment) parent).getCurrentPosition();
            }
        }
        return 0;
    }
}
