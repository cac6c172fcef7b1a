/*
 * Builds the home tab's list of sections from the home-brief API call and hands it to the view.
 * start shows the loading state and then calls refresh. refresh seeds the list with the signed-in
 * user's section, and the response then adds transit, destiny match, banner and vote sections in
 * that fixed order, which sets their order on screen. A successful list is saved as a cache before
 * it is shown. On any error, including a non-zero error code, the cached list is shown instead, or
 * loading is hidden if there is none. The destiny brief's expiry is kept for getLastUpdateTime.
 */
package com.belvono.starcity.ui.tab.home;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.ErrorAction;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.model.Banner;
import com.belvono.starcity.model.DestinyBrief;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.local.EntityModule;
import com.belvono.starcity.model.local.HomeModule;
import com.belvono.starcity.model.response.TransitChatResponse;
import com.belvono.starcity.model.transit.Transit;
import com.belvono.starcity.model.transit.TransitPlanet;
import com.belvono.starcity.persistence.AppUserContext;
import com.belvono.starcity.persistence.UserTransitContext;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import rx.Observable;
import rx.Subscriber;

/**
 * 首页Presenter类
 */

public class TabHomePresenter implements TabHomeContract.Presenter {
    private TabHomeContract.View2 mTabHomeView;
    private AppUserContext mAppUserContext;

    /**
     * Epoch millis, 0 until a response carries a destiny brief; read by getLastUpdateTime.
     */
    public long mExpirationTime;

    /**
     * Takes the shared user context once at construction; refresh reads the current user from it
     * on each call.
     */
    public TabHomePresenter(TabHomeContract.View2 tabHomeView) {
        mTabHomeView = tabHomeView;
        mAppUserContext = AppUserContext.sharedContext();
    }

    @Override
    public void refresh() {
        // A fresh list is made on each refresh and captured by the response callback, so the user
        // section, when present, stays at index 0 ahead of every server section.
        List<HomeModule> list = new ArrayList<>();

        User user = mAppUserContext.user();
        if(user != null) {
            HomeModule homeModule = new HomeModule();
            homeModule.setUserModule(user);
            list.add(homeModule);
        }

        ApiClient.init().getHomeBrief()
        .flatMap((TransitChatResponse response) -> Observable.create(new Observable.OnSubscribe<List<HomeModule>>() {
            @Override
            public void call(Subscriber<? super List<HomeModule>> subscriber) {
                // A null response or any non-zero ErrorCode becomes an error, which sends control
                // to the cache fallback in the error handler.
                if (response != null && response.ErrorCode == 0) {
                    // 保存自己转运信息
                    UserTransitContext transitContext = UserTransitContext.sharedContext();
                    // The current sign goes on the first entry only, which is the user section
                    // when a user was present; with no user the list is still empty here and the
                    // sign is dropped.
                    if (!list.isEmpty()) {
                        list.get(0).setCurrentSign(response.getCurrentSign());
                    }

                    Transit transit = response.getTransit();
                    if (transit != null) {
                        List<TransitPlanet> planetList = transit.getPlanetList();
                        if (planetList != null && planetList.size() > 0) {
                            //偶数个,空格
                            if (planetList.size() % 2 != 0) {
                                // A placeholder planet pads an odd count to an even one, so 5
                                // planets become 6, while an even count such as 4 is left alone.
                                TransitPlanet t = new TransitPlanet(true);
                                planetList.add(t);
                            }
                        }
                        // Transit is saved and gets its own section even when it has no planets;
                        // only the padding depends on the planet list.
                        transitContext.saveTransitInfo(transit);

                        HomeModule homeModule = new HomeModule();
                        homeModule.setTransitModule(transit);
                        list.add(homeModule);
                    }

                    DestinyBrief destinyBrief = response.getDestinyRec();
                    if (destinyBrief != null) {
                        HomeModule homeModule = new HomeModule();
                        homeModule.setMatchModule(destinyBrief);
                        list.add(homeModule);

                        // Expiry is now plus the TTL in seconds, with a floor of 30: a TTL of 10
                        // gives now plus 30s, a TTL of 120 gives now plus 120s, and a TTL of 0 or
                        // less also falls back to 30s.
                        mExpirationTime = DateTime.now().plusSeconds(destinyBrief.getTTL() > 30 ? destinyBrief.getTTL() : 30).getMillis();
                        destinyBrief.setExpirationTime(mExpirationTime);
                    }

                    // Each banner slot that is present becomes its own section, in top, middle,
                    // then bottom order.
                    Banner topBanner = response.getTopBanner();
                    if (topBanner != null) {
                        HomeModule homeModule = new HomeModule();
                        homeModule.setBannerModule(topBanner);
                        list.add(homeModule);
                    }

                    Banner midBanner = response.getMidBanner();
                    if (midBanner != null) {
                        HomeModule homeModule = new HomeModule();
                        homeModule.setBannerModule(midBanner);
                        list.add(homeModule);
                    }

                    Banner btmBanner = response.getBtmBanner();
                    if (btmBanner != null) {
                        HomeModule homeModule = new HomeModule();
                        homeModule.setBannerModule(btmBanner);
                        list.add(homeModule);
                    }

                    List<Entity> voteList = response.getVotes();
                    if (voteList != null && !voteList.isEmpty()) {
                        HomeModule homeModule = new HomeModule();
                        EntityModule module = new EntityModule();
                        module.setList(voteList);
                        // 0: vote entities
                        module.setType(0);

                        // Stored as the vote entity module rather than the entity module, so
                        // TabHomeAdapter gives it the vote view type (15) instead of the article
                        // type.
                        homeModule.setVoteEntityModule(module);
                        list.add(homeModule);
                    }

                    // The cache is written before emitting, so a later failed refresh can still
                    // show this list.
                    transitContext.saveTabHomeCache(list);

                    subscriber.onNext(list);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new Throwable("error response"));
                }
            }
        }))
        .compose(RxSchedulers.io_main())
        .subscribe(modelList -> {
                    mTabHomeView.showData(modelList);
                },
                new ErrorAction(throwable -> {
                    throwable.printStackTrace();
                    //加载cache
                    UserTransitContext userTransitContext = UserTransitContext.sharedContext();
                    List<HomeModule> cacheList = userTransitContext.getTabHomeCache();
                    // A null or empty cache leaves nothing to show, so only the loading indicator
                    // is cleared.
                    if (cacheList != null && !cacheList.isEmpty()) {
                        mTabHomeView.showData(cacheList);
                    } else {
                        mTabHomeView.hideLoading();
                    }
        }));
    }

    @Override
    public void start() {
        mTabHomeView.showLoading();

        refresh();
    }


    @Override
    public DateTime getLastUpdateTime() {
        // Returns null until some response has carried a destiny brief; after that, the stored
        // millis are shown in the Asia/Shanghai zone.
        return mExpirationTime > 0 ? new DateTime(mExpirationTime, DateTimeZone.forID("Asia/Shanghai")) : null;
    }
}
