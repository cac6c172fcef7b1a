/*
 * Loads the home screen's data and turns each response into an ordered list of HomeModule rows for
 * the view. refresh fetches the brief, flatMaps it through TransitChatFunc into an Observable
 * whose OnSubscribe runs buildModules, then hands the list to showModules or a failure to
 * onLoadError. buildModules caches the transit and the module list, and onLoadError falls back on
 * that cache. birthdayHintIndex and birthdayHintShown record where the HomeModule(true) hint row
 * belongs and whether it is currently in the list. They are shared by buildModules, showModules
 * and the listener registered on the hint store.
 */
package com.belvono.starcity.ui.tab.home;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.HomeCacheManager;
import com.belvono.starcity.cache.MercuryRetrogradeManager;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.Banner;
import com.belvono.starcity.model.DestinyBrief;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.local.EntityModule;
import com.belvono.starcity.model.local.HomeModule;
import com.belvono.starcity.model.response.TransitChatResponse;
import com.belvono.starcity.model.transit.Transit;
import com.belvono.starcity.model.transit.TransitPlanet;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import rx.Observable;
import rx.Subscriber;

class HomePresenter implements TabHomeContract.Presenter {

    private TabHomeContract.View2 view;

    private MercuryRetrogradeManager hintStore;

    /**
     * True while a HomeModule(true) row sits at birthdayHintIndex in the list most recently handed
     * to the view.
     */
    private boolean birthdayHintShown;

    /**
     * Slot for the HomeModule(true) row in the module list, or -1 when there is none; buildModules
     * sets it, and onRetrogradeCleared resets it.
     */
    private int birthdayHintIndex = -1;

    /**
     * Epoch millis at which the current match recommendation expires; it stays 0 until a response
     * carries a match.
     */
    private long expirationMillis;

    HomePresenter(TabHomeContract.View2 view) {
        this.view = view;
        this.hintStore = MercuryRetrogradeManager.getInstance();
        this.hintStore.setNotified(true);
    }

    @Override
    public void start() {
        // show loading
        view.showLoading();

        // hint manager
        hintStore.refreshIfNeeded();

        // pull data
        refresh();
    }

    @Override
    public DateTime getLastUpdateTime() {
        // Returns the match expiry computed in buildModules, not the time of the fetch. Before any
        // match arrives, the result is null.
        if (this.expirationMillis > 0) {
            return new DateTime(expirationMillis, DateTimeZone.forID("Asia/Shanghai"));
        } else {
            return null;
        }
    }

    void onLoadError(Throwable throwable) {
        throwable.printStackTrace();

        // If the data has been cached, we should show them instead of blank page
        List<HomeModule> cached = HomeCacheManager.getInstance().getHomeModules();
        // With no cache, the page would stay on the loading state, so only hideLoading is called.
        // Otherwise the last cached list is passed through the normal showModules path.
        if (null == cached || cached.isEmpty()) {
            view.hideLoading();
        } else {
            showModules(cached);
        }
    }

    @Override
    public void refresh() {
        // Stream path: the network brief goes to TransitChatFunc, which builds an Observable of
        // modules. Success goes to showModules through ModuleListAction, and any error goes to
        // onLoadError through ErrorAction.
        ApiClient.getService()
                .getHomeBrief()
                .flatMap(TransitChatFunc.create(this))
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(ModuleListAction.create(this),
                        new SafeErrorAction(ErrorAction.create(this)));
    }

    Observable createModulesObservable(TransitChatResponse response) {
        // The Observable is lazy, so buildModules runs only when the flatMap subscribes to it.
        return Observable.create(ModuleListOnSubscribe.create(this, response));
    }

    final void buildModules(TransitChatResponse response, Subscriber subscriber) {
        // A null response or a non-zero ErrorCode emits an error instead of a list, which reaches
        // the ErrorAction given to subscribe in refresh.
        if (null == response || response.ErrorCode != 0) {
            subscriber.onError(new Throwable("error response"));
            return;
        }

        List<HomeModule> modules = new ArrayList<>();
        HomeCacheManager manager = HomeCacheManager.getInstance();

        // User的生日信息
        User user = UserCache.getInstance().getUser();
        // The row is added only for users whose info is incomplete, and it always comes first in
        // the list.
        if (null != user && !user.InfoCompleted) {
            HomeModule userModule = new HomeModule();
            userModule.setBirthdayHint(true);
            modules.add(userModule);
        }

        // mini bannerlist holder
        HomeModule miniBannerListModule = new HomeModule();
        miniBannerListModule.setMiniBannerListModule(new ArrayList<>());
        miniBannerListModule.setWechatSynastryNums(response.getWechatSynastryNums());
        modules.add(miniBannerListModule);

        // 水逆
        birthdayHintIndex = modules.size();
        if (hintStore.isInProgress()) {
            birthdayHintShown = true;
            modules.add(new HomeModule(true));
        } else {
            birthdayHintShown = false;
        }

        // transit
        Transit transit = response.getTransit();
        if (null != transit) {
            List<TransitPlanet> planetList = transit.getPlanetList();
            // Odd-sized planet lists get one filler planet so the count is even, e.g. 5 becomes 6.
            // This happens before saveTransit, so the cached transit includes the filler.
            if (null != planetList && planetList.size() > 0 && planetList.size() % 2 != 0) {
                planetList.add(new TransitPlanet(true));
            }
            manager.saveTransit(transit);

            HomeModule transitModule = new HomeModule();
            transitModule.setTransitModule(transit);
            modules.add(transitModule);
        }

        // Match
        DestinyBrief match = response.getDestinyRec();
        if (null != match) {
            HomeModule matchModule = new HomeModule();
            matchModule.setMatchModule(match);
            modules.add(matchModule);

            // The TTL is floored at 30 seconds: a TTL of 10 gives now+30s, a TTL of 120 gives
            // now+120s. The same instant is stored on the match and in expirationMillis.
            expirationMillis = DateTime.now().plusSeconds(match.getTTL() > 30 ? match.getTTL() : 30).getMillis();
            match.setExpirationTime(expirationMillis);
        }

        // 首页顶部banner
        Banner topBanner = response.getTopBanner();
        if (null != topBanner) {
            HomeModule bannerModule = new HomeModule();
            bannerModule.setBannerModule(topBanner);
            modules.add(bannerModule);
        }

        // 首页中部banner
        Banner midBanner = response.getMidBanner();
        if (null != midBanner) {
            HomeModule bannerModule = new HomeModule();
            bannerModule.setBannerModule(midBanner);
            modules.add(bannerModule);
        }

        // 首页下部banner
        Banner btmBanner = response.getBtmBanner();
        if (null != btmBanner) {
            HomeModule bannerModule = new HomeModule();
            bannerModule.setBannerModule(btmBanner);
            modules.add(bannerModule);
        }

        // Votes
        List<Entity> votes = response.getVotes();
        if (votes != null && !votes.isEmpty()) {
            HomeModule voteEntityModule = new HomeModule();
            EntityModule module = new EntityModule();
            module.setList(votes);
            // Type 0 is the value that EntityAdapter treats as vote items.
            module.setType(0);
            voteEntityModule.setVoteEntityModule(module);
            modules.add(voteEntityModule);
        }

        // Cache home modules
        manager.saveHomeModules(modules);

        subscriber.onNext(modules);
        subscriber.onCompleted();
    }

    void showModules(final List<HomeModule> modules) {
        // If the hint is already in the list or the store has nothing pending, the list is shown
        // as is and a listener is registered for later hint changes.
        if (birthdayHintShown || !hintStore.isPending()) {
            view.showData(modules);
            registerHintListener(modules);
            return;
        }

        // Pending is consumed here. The hint row is inserted at its recorded slot only if one
        // exists and the hint is in progress; no listener is registered on this path.
        hintStore.setPending(false);
        if (birthdayHintIndex != -1 && hintStore.isInProgress()) {
            birthdayHintShown = true;
            modules.add(birthdayHintIndex, new HomeModule(true));
        }
        view.showData(modules);
    }

    private void registerHintListener(final List<HomeModule> modules) {
        hintStore.setListener(new MercuryRetrogradeManager.RetrogradeListener() {
            @Override
            public void onRetrogradeAvailable() {
                if (birthdayHintIndex == -1 || !hintStore.isInProgress()) {
                    return;
                }

                // If the row is already present, only that position is refreshed. Otherwise the
                // row is inserted and the whole list is re-shown.
                if (birthdayHintShown) {
                    view.notifyItemChanged(birthdayHintIndex);
                } else {
                    birthdayHintShown = true;
                    modules.add(birthdayHintIndex, new HomeModule(true));
                    view.showData(modules);
                }
            }

            @Override
            public void onRetrogradeCleared() {
                if (birthdayHintIndex == -1 || !birthdayHintShown) {
                    return;
                }
                // The index is set to -1 after removal, so later callbacks return early until
                // buildModules records a slot again.
                modules.remove(birthdayHintIndex);
                birthdayHintIndex = -1;
                birthdayHintShown = false;
                view.showData(modules);
            }
        });
    }

}
