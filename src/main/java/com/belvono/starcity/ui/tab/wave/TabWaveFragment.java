/*
 * Shows the wave feed: a paged list in a RecyclerView with pull-to-refresh, endless scrolling, a
 * filter and history menu, and an avatar button. initViews starts loading with either the
 * operation list or the first normal page. loadWaves fetches pages through the shared WaveRequest.
 * onWaveListLoaded either replaces the list on an initial load or merges only waves whose ids are
 * not yet shown. The nextStart, isLoading and isLastPage fields are paging state that every load
 * path reads and updates. EventBus events and app foreground/background callbacks update the
 * avatar, scroll, delete or insert waves, and trigger throttled reloads.
 */
package com.belvono.starcity.ui.tab.wave;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.HomeCacheManager;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.MomentWave;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.WaveFilter;
import com.belvono.starcity.model.event.InfoUpdateEvent;
import com.belvono.starcity.model.event.ScrollTopEvent;
import com.belvono.starcity.model.event.WaveAddEvent;
import com.belvono.starcity.model.event.WaveDeleteEvent;
import com.belvono.starcity.model.event.WaveStopEvent;
import com.belvono.starcity.model.request.WaveRequest;
import com.belvono.starcity.model.response.EntityListResponse;
import com.belvono.starcity.model.response.WaveListResponse;
import com.belvono.starcity.model.transit.Transit;
import com.belvono.starcity.ui.base.MyBaseTabFragment;
import com.belvono.starcity.ui.tab.wave.adapter.WaveFeedAdapter;
import com.belvono.starcity.ui.view.EndlessScrollListener;
import com.belvono.starcity.util.AppLifecycleMonitor;
import com.belvono.starcity.util.ImageUrls;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Iterator;
import java.util.List;

import rx.Observable;

/**
 * Implements OnRefreshListener so the swipe gesture calls onRefresh, and AppForegroundListener so
 * foreground and background transitions can throttle reloads.
 */
public class TabWaveFragment extends MyBaseTabFragment
        implements SwipeRefreshLayout.OnRefreshListener, AppLifecycleMonitor.AppForegroundListener {

    private WaveRequest waveRequest;
    private LinearLayoutManager layoutManager;
    private WaveFeedAdapter waveAdapter;

    /**
     * Offset sent as the request start for the next page. An initial load resets it to 0; after
     * that it is taken from the server's NextStart.
     */
    private int nextStart;
    /**
     * Blocks overlapping page requests. It is set before each request and cleared in both the
     * success and the error handler.
     */
    private boolean isLoading;
    /**
     * Copied from the response's IsLastPage. Once true, non-initial loads return early and
     * addNoNewFeedEnd appends an end marker.
     */
    private boolean isLastPage;
    /**
     * Picks how showNewFeedTip reacts. It is false after an initial load that brought a different
     * top wave and true after the tip has been shown once.
     */
    private boolean newFeedShown;
    /**
     * Operation waves kept by onOperationListLoaded. They are appended after a fresh first page
     * whose top wave differs from the one shown before.
     */
    private List<Entity> cachedEntities;
    /**
     * When true, initViews loads the operation list first and falls back to the normal list on an
     * empty or failed response.
     */
    private boolean showOperationList;

    /**
     * Millisecond timestamp shared by scrollToTop (3-minute throttle), onBecameForeground
     * (5-minute throttle) and onBecameBackground, which stamps it on leaving.
     */
    private long lastRefreshTime;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls the bound
     * view fields below.
     */
    Unbinder unbinder;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.custom_toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.send_image_view)
    SimpleDraweeView sendImageView;
    @BindView(R.id.user_avatar)
    SimpleDraweeView userAvatar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregistration in onDestroy, so events can arrive after
        // onDestroyView. Several handlers therefore null-check views.
        EventBus.getDefault().register(this);

        // When getInstance returns null, no foreground or background callbacks reach this
        // fragment.
        AppLifecycleMonitor monitor = AppLifecycleMonitor.getInstance();
        if (monitor != null) {
            monitor.addListener(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tab_wave, container, false);
        // Binding must come before initViews, which uses every bound view.
        unbinder = ButterKnife.bind(this, rootView);
        initViews();

        return rootView;
    }

    private void initViews() {
        setupSwipeRefresh();
        setupMenu();

        toolbarTitle.setText("撩星系");
        toolbar.setOnClickListener(this::onToolbarClicked);

        layoutManager = new LinearLayoutManager(getContext());
        // New items animate in over 1500 ms by default. showNewFeedTip shortens this to 120 ms and
        // the WaveAddEvent handler sets 1500 again.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        itemAnimator.setAddDuration(1500);
        itemAnimator.setRemoveDuration(250);
        recyclerView.setLayoutManager(layoutManager);
        // Adapter
        waveAdapter = new WaveFeedAdapter();
        recyclerView.setAdapter(waveAdapter);
        // Reaching the end of the list asks for the next page. loadWaves ignores this while a load
        // is running or after the last page.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager){
            @Override
            public void onLoadMore(int totalItemsCount, int start, RecyclerView view) {
                loadWaves(false);
            }});

        // The request must exist before any load, because loadWaves sets its start offset and the
        // filter menu builds a WaveFilter from it.
        waveRequest = new WaveRequest();
        // Load initial request
        if (showOperationList) {
            loadOperationWaves();
        } else {
            loadWaves(true);
        }
    }

    private void onToolbarClicked(View view) {
        scrollToTop();
    }

    private void setupSwipeRefresh() {
        mSwipeRefresh.setColorSchemeResources(R.color.fire_element_color,
                R.color.earth_element_color,  R.color.air_element_color,
                R.color.water_element_color);
        mSwipeRefresh.setProgressBackgroundColorSchemeResource(R.color.alpha_black_color_30);
        mSwipeRefresh.setOnRefreshListener(this);
    }

    private void setupMenu() {
        // Setup menu
        Menu menu = toolbar.getMenu();
        if (menu != null) {
            // Item ids 1 and 2 are the cases handled in onMenuItemSelected.
            menu.add(0, 1, 1, buildMenuTitle(getResources().getDrawable(R.drawable.icon_more_filter), "过滤电波"));
            menu.add(0, 2, 2, buildMenuTitle(getResources().getDrawable(R.drawable.icon_more_history), "查看历史电波"));
        }
        toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
        // Load user avatar
        showUserAvatar(UserCache.getInstance().getUser());
        userAvatar.setOnClickListener(this::openUserProfile);
    }

    /**
     * Menu title with the icon drawn before the text.
     */
    private CharSequence buildMenuTitle(Drawable icon, String title) {
        // The two leading spaces give the icon characters to sit on. The ImageSpan covers index 0
        // only, so the second space separates icon and title.
        SpannableString span = new SpannableString("  " + title);
        // ImageSpan draws the drawable at its bounds, so they are set here to the intrinsic size
        // to keep the icon unscaled.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        span.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private boolean onMenuItemSelected(MenuItem menuItem) {
        boolean handled = true;
        switch (menuItem.getItemId()) {
            case 1:
                // 过滤器
                Intent filterIntent = ActivityRouter.getWaveFilterIntent(getContext(),
                        new WaveFilter(waveRequest));
                // Request code 0 is matched in onActivityResult, which applies the filter the
                // screen returns.
                startActivityForResult(filterIntent, 0);
                break;
            case 2:
                // 历史电波
                Intent waveIntent = ActivityRouter.getWaveListIntent(getContext());
                startActivity(waveIntent);
                break;
            default:
                handled = false;
                break;
        }

        return handled;
    }

    private void openUserProfile(View view) {
        Intent intent = ActivityRouter.getMyProfileIntent(getContext());
        getContext().startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Shows the spinner explicitly so direct calls also display it. Both response handlers
        // hide it again.
        mSwipeRefresh.setRefreshing(true);
        loadWaves(true);
    }

    /**
     * Initial loads reset the offset to 0 and clear isLastPage before the last-page check, so a
     * refresh still works after the end was reached. A load already in flight blocks both kinds.
     */
    private void loadWaves(final boolean isInitial) {
        if (isLoading) return;
        if (isInitial) {
            nextStart = 0;
            isLastPage = false;
        }
        if (isLastPage) return;
        isLoading = true;

        // The shared request carries the current filter, so every page uses the filter last
        // applied in onActivityResult.
        waveRequest.setStart(nextStart);
        ApiClient.getService().requestWaveList(waveRequest)
                .compose(RxSchedulers.<EntityListResponse>ioMainTransformer())
                .subscribe(response -> onWaveListLoaded(isInitial, response),
                        new SafeErrorAction(this::onWaveListError));
    }

    private void onWaveListLoaded(boolean isInitial, EntityListResponse response) {
        // Clears loading state before any early return, so an unsuccessful or empty response does
        // not block later loads.
        isLoading = false;
        // The view may be unbound before the response arrives, leaving this field null.
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }

        // The paging fields change only on a successful response. Otherwise the next load requests
        // the same offset again.
        if (response == null || !response.isSuccessful()) return;
        nextStart = response.NextStart;
        isLastPage = response.IsLastPage;
        List<Entity> data = response.EntityList;
        if (data == null) return;
        boolean isSame = false;
        if (isInitial) {
            // Must run before resetData, because it compares the new page with the list still on
            // screen.
            isSame = isSameLatestWave(data);
            waveAdapter.resetData(data);
            // today's transit card leads the feed (removeTransitItem takes it off again)
            Transit transit = HomeCacheManager.getInstance().getTransit();
            if (transit != null) {
                waveAdapter.addItemToData(0, new Entity(transit));
            }
            // Check new wave tip
            if (isSame) {
                showNewFeedTip();
            } else {
                newFeedShown = false;
                if (cachedEntities != null) {
                    waveAdapter.addData(cachedEntities);
                }
            }
            addNoNewFeedEnd();
        } else {
            mergeNewWaves(data);
        }
    }

    /**
     * On the last page, one no-new-feed marker is appended. It is skipped if the last item already
     * is one, and a null last item also gets one. A later page calls it once its waves are merged.
     */
    private void addNoNewFeedEnd() {
        List<Entity> waveList = waveAdapter.getList();
        if (isLastPage && waveList != null) {
            int size = waveList.size();
            if (size > 0) {
                Entity entity = waveList.get(size - 1);
                // Checking the last item keeps a single marker when several merged pages arrive
                // after isLastPage is already true.
                if (entity == null || !entity.isHasNoFeed()) {
                    // Using getItemCount as the index places the marker at the very end.
                    waveAdapter.addItemToData(waveAdapter.getItemCount(), Entity.waveNoNewFeed());
                }
            }
        }
    }

    private void onWaveListError(Throwable err) {
        // Clears isLoading so the next scroll or refresh can retry. nextStart is left unchanged,
        // so the retry asks for the same page.
        isLoading = false;
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
        ToastUtils.showToastAsync(getContext(), "网络异常，请稍后重试");
        err.printStackTrace();
    }

    /**
     * Without a current list, the page is appended as it is. Otherwise waves whose ids are already
     * shown are dropped: a page with ids A, B and C while B is displayed appends only A and C.
     * Filtering runs on the io scheduler and appending on the main thread.
     */
    private void mergeNewWaves(List<Entity> data) {
        if (waveAdapter == null || data == null) return;
        List<Entity> entityList = waveAdapter.getList();
        if (entityList == null || entityList.isEmpty()) {
            appendEntities(data);
            return;
        }
        // Filter existing waves
        Observable.from(data)
                .filter(entity -> isNewWave(entityList, entity))
                .toList()
                .compose(RxSchedulers.<List<Entity>>ioMainTransformer())
                .subscribe(this::appendEntities,
                        throwable -> throwable.printStackTrace());
    }

    /**
     * Returns false for null or non-wave entities, so non-wave entries in a page are never
     * appended. A wave is new only when no item in entityList has an equal entity id. The list is
     * raw, and each item is cast to Entity.
     */
    static Boolean isNewWave(List entityList, Entity entity) {
        if (entity == null || !entity.isMomentWave()) return false;
        String entityId = entity.getEntityId();
        boolean result = true;

        for (int i = 0; i < entityList.size(); i++) {
            Entity item = (Entity) entityList.get(i);
            if (item.getEntityId().equals(entityId)) {
                result = false;
                break;
            }
        }

        return result;
    }

    /**
     * Adds the entities, then appends the end marker when this was the last page.
     */
    final void appendEntities(List<Entity> list) {
        waveAdapter.addData(list);
        addNoNewFeedEnd();
    }

    /**
     * Success fills the feed with the operation list. An empty, unsuccessful or failed response
     * falls back to the first normal page.
     */
    private void loadOperationWaves() {
        ApiClient.getService().operationWaveList()
                .compose(RxSchedulers.<WaveListResponse>ioMainTransformer())
                .subscribe(this::onOperationListLoaded,
                        new SafeErrorAction(this::onOperationListError));
    }

    private void onOperationListLoaded(WaveListResponse response) {
        if (response != null && response.isSuccessful()){
            List<Entity> data = response.getEntityList();
            if (data != null && !data.isEmpty()){
                cachedEntities = data;
                // Returning here skips the normal first page. Paging state keeps its defaults, so
                // endless scrolling then asks for start 0 and merges only unseen waves.
                waveAdapter.resetData(data);
                return;
            }
        }
        // Load normal wave list
        loadWaves(true);
    }

    private void onOperationListError(Throwable throwable) {
        throwable.printStackTrace();
        loadWaves(true);
    }

    /**
     * The first time after a changed top wave, it scrolls to the top and inserts an Entity built
     * with true at position 0 using a 120 ms add animation. 500 ms later it adds the no-new-feed
     * marker at position 1. On later calls only the marker is inserted at the top.
     */
    private void showNewFeedTip() {
        if (newFeedShown) {
            waveAdapter.addItemToData(0, Entity.waveNoNewFeed());
        } else {
            try {
                newFeedShown = true;
                recyclerView.scrollToPosition(0);
                waveAdapter.addItemToData(0, new Entity(true));
                recyclerView.getItemAnimator().setAddDuration(120);

                // The delay lets the first insertion animate before the marker arrives.
                new Handler().postDelayed(this::addNoNewFeedHint, 500);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Position 1 puts the marker right after the entry that showNewFeedTip inserted at 0. Errors
     * are printed rather than thrown, because this runs from a posted callback.
     */
    final void addNoNewFeedHint() {
        try {
            if (waveAdapter != null) {
                waveAdapter.addItemToData(1, Entity.waveNoNewFeed());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the id of the new page's first entry with the first wave in the current list,
     * skipping non-wave entries such as the transit card. Example: a current list [transit, wave
     * 42, …] and a new page [wave 42, …] give true. A page led by wave 43 or by a non-wave entry
     * gives false, and so does an empty list. A found id of 0 counts as no wave.
     */
    private boolean isSameLatestWave(List<Entity> data) {
        if (waveAdapter == null || data.isEmpty()) return false;
        List<Entity> currentList = waveAdapter.getList();
        if (currentList == null || currentList.isEmpty()) return false;
        // Check the newest data
        int newId = 0;
        Entity newWave = data.get(0);
        if (newWave == null || !newWave.isMomentWave()) return false;
        newId = newWave.getId();

        int lastId = 0;
        // Find the first wave id in the current list
        for (Entity entity : currentList) {
            if (entity == null || !entity.isMomentWave()) continue;
            lastId = entity.getId();
            break;
        }
        if (lastId == 0) return false;

        return newId == lastId;
    }

    /**
     * Removes only a transit entry at position 0, where onWaveListLoaded places it, then resets
     * the adapter with the shortened list.
     */
    public void removeTransitItem() {
        if (waveAdapter != null) {
            List<Entity> entityList = waveAdapter.getList();
            if (entityList != null && !entityList.isEmpty() && entityList.get(0).isTransit()) {
                entityList.remove(0);
                waveAdapter.resetData(entityList);
            }
        }
    }

    @Override
    public void onAppStateChanged(int appState) {}

        /**
         * Called from setupMenu with the cached user and from the InfoUpdateEvent handler. An
         * empty URL leaves the current image in place.
         */
        private void showUserAvatar(final User user){
        if (userAvatar == null) return;
        String avatarUrl = user.AvatarURL;
        if (TextUtils.isEmpty(avatarUrl)) return;
        userAvatar.setImageURI(Uri.parse(avatarUrl));
    }

    // Event Bus
    @Subscribe
    public void onEvent(InfoUpdateEvent event) {
        if (event != null && event.userInfo != null) {
            showUserAvatar(event.userInfo);
        }
    }

    @Subscribe
    public void onEvent(ScrollTopEvent event) {
        // Only events marked for the wave list scroll this feed.
        if (event != null && event.isWaveList()) {
            scrollToTop();
        }
    }

    private void scrollToTop() {
        if (recyclerView == null || layoutManager == null) return;
        // Does nothing unless layoutManager.findFirstVisibleItemPosition() exceeds 5. Below 25 it scrolls smoothly, otherwise
        // it jumps.
        if (layoutManager.findFirstVisibleItemPosition() > 5) {
            if (layoutManager.findFirstVisibleItemPosition() < 25) {
                recyclerView.smoothScrollToPosition(0);
            } else {
                recyclerView.scrollToPosition(0);
            }

            // Refresh list
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastRefreshTime >= 3 * 60 * 1000) {
                lastRefreshTime = currentTime;
                loadWaves(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. Callbacks that arrive later see null fields, which is why several
        // handlers check for null.
        unbinder.unbind();
    }

    @Subscribe
    public void onEvent(WaveDeleteEvent event) {
        // Removes the first wave whose id matches the event's, with animation. If no wave matches,
        // the list is left unchanged.
        if (waveAdapter == null || event == null) return;
        int waveId = event.getWaveId();
        List<Entity> dataList = waveAdapter.getList();
        if (dataList == null || dataList.isEmpty()) return;
        // Find item
        int index = -1;
        for (int i=0; i<dataList.size(); i++) {
            Entity entity = dataList.get(i);
            if (entity != null && entity.isMomentWave()) {
                MomentWave wave = entity.Wave;
                if (wave.getId() == waveId) {
                    index = i;
                    break;
                }
            }
        }
        // Remove item
        if (index != -1) {
            waveAdapter.removeDataWithAnimation(index);
        }
    }

    @Subscribe
    public void onEvent(WaveAddEvent event) {
        // Scrolls to the top. It adds a leading Entity built with true unless the top item is
        // already a no-feed marker or a notify entry. It then sets the add animation back to 1500
        // ms and inserts the wave after a delay.
        if (recyclerView == null || event == null) return;

        recyclerView.scrollToPosition(0);
        MomentWave wave = event.getWave();
        if (wave == null) return;
        if (waveAdapter != null) {
            List<Entity> entityList = waveAdapter.getList();
            if (entityList == null || entityList.isEmpty() || ((!entityList.get(0).isHasNoFeed()) && !entityList.get(0).isNotify0())) {
                waveAdapter.addItemToData(0, new Entity(true));
            }
        }
        recyclerView.getItemAnimator().setAddDuration(1500);

        scheduleWaveInsert(wave);
    }

    @Subscribe
    public void onEvent(WaveStopEvent event) {
        // Handled as the delete event it carries, so the stopped wave leaves the feed.
        onEvent(event.getDeleteEvent());
    }

    private void scheduleWaveInsert(MomentWave wave) {
        // The 500 ms delay lets the leading entry added by the WaveAddEvent handler appear before
        // the wave.
        new Handler().postDelayed(() -> insertWaveAndAnimate(wave), 500);
    }

    private void insertWaveAndAnimate(MomentWave wave) {
        try {
            if (waveAdapter != null) {
                List<Entity> entityList = waveAdapter.getList();
                // Insert before the first real feed item, or at 1 if there is none
                int insertPosition = 1;
                if (entityList != null && !entityList.isEmpty()) {
                    for (int i = 0; i < entityList.size(); i++) {
                        Entity entity = entityList.get(i);
                        if (entity != null && !entity.isHasNoFeed() && (!entity.isNotify0())) {
                            insertPosition = i;
                            break;
                        }
                    }
                }
                waveAdapter.addItemToData(insertPosition, new Entity(wave));
            }
            // Play send animation, hide the view when it ends
            ImageUrls.setAnimatedImage(sendImageView, Uri.parse("asset:///wave_send.webp"), new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (sendImageView != null) {
                        sendImageView.setVisibility(View.GONE);
                    }
                }
            });
            sendImageView.setVisibility(View.VISIBLE);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from the filter menu item. Result code 1 with data means a filter
        // was chosen.
        switch (requestCode) {
            case 0: {
                if (resultCode == 1 && data != null) {
                    String filterData = data.getStringExtra("extra_wave_filter_data");
                    // The filter arrives as JSON in this extra. A null parse result, for example
                    // from a missing extra, leaves the current filter in place.
                    WaveFilter filter = new Gson().fromJson(filterData, WaveFilter.class);
                    if (filter != null) {
                        // Updating the shared request and reloading from offset 0 keeps later
                        // pages consistent with the new filter.
                        waveRequest.updateFilter(filter);
                        loadWaves(true);
                    }
                }
                break;
            }
            default:
        }
    }

    // AppLifecycleMonitor.AppForegroundListener
    @Override
    public void onBecameForeground() {
        long currentTime = System.currentTimeMillis();
        // Reloads only if at least 300000 ms (5 minutes) have passed since the last stamp, which
        // onBecameBackground sets on leaving. For example, 6 minutes away reloads and 4 minutes
        // does not.
        if (currentTime - lastRefreshTime >= 5 * 60 * 1000) {
            lastRefreshTime = currentTime;
            loadWaves(true);
        }
    }

    @Override
    public void onBecameBackground() {
        lastRefreshTime = System.currentTimeMillis();
    }
}
