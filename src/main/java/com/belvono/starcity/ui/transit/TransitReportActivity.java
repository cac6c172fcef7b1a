/*
 * Builds today's transit report as a two-column grid of modules: a header, the main aspect,
 * optional love and wealth sections, a titled run of other aspects and a titled run of planets
 * laid out in pairs. The transit comes from a JSON extra or, failing that, from HomeCacheManager,
 * and an optional fortune-type extra scrolls to the love or wealth section once the modules are in
 * the adapter. The share button shows a loading dialog, captures the list as an image 300 ms later
 * and opens a share screen with its path.
 */
package com.belvono.starcity.ui.transit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.cache.HomeCacheManager;
import com.belvono.starcity.model.local.TransitReportModule;
import com.belvono.starcity.model.transit.Transit;
import com.belvono.starcity.model.transit.TransitAspect;
import com.belvono.starcity.model.transit.TransitPlanet;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.share.object.ShareObject;
import com.belvono.starcity.ui.transit.adapter.TransitReportAdapter;
import com.belvono.starcity.util.analytics.StatisticsHelper;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ScreenshotHelper;
import com.belvono.starcity.util.ui.StatusBarUtils;
import com.belvono.starcity.util.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class TransitReportActivity extends MyBaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private TransitReportAdapter adapter;
    private Transit transit;

    /**
     * Read from the intent with default 0, which leaves the list at the top.
     */
    private int fortuneType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);

        setContentView(R.layout.activity_transit_report);

        updateLayoutStyle();
        // Views are bound after setContentView and before setupRecyclerView uses mRecyclerView.
        ButterKnife.bind(this);

        // The adapter must exist before loadReportData fills it, so setup comes first.
        setupRecyclerView();
        loadReportData();
        // The transit is marked read each time this screen is created.
        HomeCacheManager.getInstance().markTransitRead();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsHelper.trackEvent((Context) this, "page_today_transit");
    }

    private void setupRecyclerView() {
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Planet modules take one of the two spans so they sit side by side; header,
                // aspects, fortunes and titles fill the whole row. adapter is assigned after this
                // lookup is built, but the lookup runs only during layout, when the adapter is
                // set.
                TransitReportModule module = (TransitReportModule) adapter.getItem(position);
                if (module == null || module.getPlanet() == null) {
                    return 2;
                }

                return 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new TransitReportAdapter(this);
        mRecyclerView.setAdapter(adapter);
    }

    private void loadReportData() {
        Intent intent = getIntent();
        if (intent != null) {
            String transitInfo = intent.getStringExtra("transit_info");
            if (!TextUtils.isEmpty(transitInfo)) {
                transit = new Gson().fromJson(transitInfo, Transit.class);
            }

            fortuneType = intent.getIntExtra("transit_fortune_type", 0);
        }

        // Falls back to the cached transit when the extra is missing or empty.
        if (transit == null) {
            transit = HomeCacheManager.getInstance().getTransit();
        }

        // Module order fixes positions: header at 0, main aspect at 1, then love and wealth when
        // present; the scroll at the end relies on this.
        List<TransitReportModule> modules = new ArrayList<>();
        TransitReportModule headerModule = new TransitReportModule();
        headerModule.setHeader(true);
        headerModule.setLucky(transit.getLuck());
        headerModule.setBGImg(transit.getBGImg());

        modules.add(headerModule);

        TransitReportModule mainAspectModule = new TransitReportModule();
        mainAspectModule.setMainAspect(transit.getMainAspect());
        modules.add(mainAspectModule);

        if (transit.getLoveFortune() != null) {
            TransitReportModule module = new TransitReportModule();
            module.setLoveFortune(transit.getLoveFortune());
            modules.add(module);
        }

        if (transit.getWealthFortune() != null) {
            TransitReportModule module = new TransitReportModule();
            module.setWealthFortune(transit.getWealthFortune());
            modules.add(module);
        }

        List<TransitAspect> otherAspects = transit.getAspectList();
        // A non-null but empty list still adds the title with nothing under it; a null list adds
        // neither.
        if (otherAspects != null) {
            TransitReportModule moreAspectTitle = new TransitReportModule();
            moreAspectTitle.setTitleText("其他今日运势");
            modules.add(moreAspectTitle);
            for (TransitAspect aspect : otherAspects) {
                TransitReportModule module = new TransitReportModule();
                module.setOtherAspect(aspect);
                modules.add(module);
            }
        }

        List<TransitPlanet> planetList = transit.getPlanetList();
        // Unlike the other aspects, the planet title needs at least one planet.
        if (planetList != null && !planetList.isEmpty()) {
            TransitReportModule planetModuleTitle = new TransitReportModule();
            planetModuleTitle.setTitleText("行星对你的作用");
            modules.add(planetModuleTitle);

            int planetListSize = planetList.size();
            for (int i = 0; i < planetListSize; i++) {
                TransitPlanet planet = planetList.get(i);
                TransitReportModule module = new TransitReportModule();
                // Background types mark a cell's place in the grid: odd types go to even indices,
                // the left column, and even types to odd indices, the right column. With six
                // planets the types are 5, 6, 1, 2, 7, 8; with two they are 3, 4, and a single
                // planet gets 3.
                if (i < 2) {
                    if (planetListSize > 2) {
                        // planet top 1/2
                        if (i == 0) {
                            module.setBackgroundType(5);
                        } else {
                            module.setBackgroundType(6);
                        }
                    } else {
                        // planet top 1/1
                        if (i == 0) {
                            module.setBackgroundType(3);
                        } else {
                            module.setBackgroundType(4);
                        }
                    }
                } else {
                    // The last two indices get bottom types: with three planets, index 2 is the
                    // last and gets 7.
                    if (i == planetListSize - 1 || i == planetListSize - 2) {
                        // planet bottom
                        if (i % 2 == 0) {
                            module.setBackgroundType(7);
                        } else {
                            module.setBackgroundType(8);
                        }
                    } else {
                        // planet middle
                        if (i % 2 == 0) {
                            module.setBackgroundType(1);
                        } else {
                            module.setBackgroundType(2);
                        }
                    }
                }

                module.setPlanet(planet);
                modules.add(module);
            }
        }

        // Replaces any earlier data with the full module list before scrolling, so the target
        // positions exist.
        adapter.resetData(modules);

        // scroll to the love (1) or wealth (2) fortune module
        if (fortuneType == 1) {
            // Position 2 is the slot right after the header and the main aspect.
            mRecyclerView.scrollToPosition(2);
        } else if (fortuneType == 2) {
            // The wealth module follows the love module when there is one, else the main aspect.
            mRecyclerView.scrollToPosition(transit.getLoveFortune() != null ? 3 : 2);
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_share:
                shareReport();
                break;
        }
    }

    private void shareReport() {
        if (mRecyclerView != null) {
            // The loading dialog is dismissed on both the success and the error path below.
            showLoading("分享", "截图分享中...");
            // The capture runs 300 ms later on the UI thread; with no scheduler set,
            // Observable.create runs the capture synchronously there when subscribed.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {

                    Observable
                            .create((Observable.OnSubscribe<String>) subscriber -> {
                                // Any Throwable from the capture goes to onError, so the error
                                // handler dismisses the dialog and shows a toast instead of the
                                // failure escaping the Runnable.
                                try {
                                    String imagePath = ScreenshotHelper.getInstance()
                                            .captureRecyclerView(mRecyclerView);
                                    subscriber.onNext(imagePath);
                                    subscriber.onCompleted();
                                } catch (Throwable e) {
                                    subscriber.onError(e);
                                }
                            })
                            .subscribe(imagePath -> {
                                dismissLoading();
                                // The share intent carries share type 2, an event name, a title
                                // and the captured image path.
                                Intent shareIntent = ActivityRouter.getLimitShareIntent(TransitReportActivity.this,
                                        new ShareObject.Builder()
                                                .setType(2)
                                                .setEvent("share_today_transit")
                                                .setTitle("看星座，交朋友")
                                                .setImagePath(imagePath)
                                                .build());
                                TransitReportActivity.this.startActivity(shareIntent);
                                // Passing 0 for both animations turns off the activity transition.
                                TransitReportActivity.this.overridePendingTransition(0, 0);
                            }, throwable -> {
                                dismissLoading();
                                throwable.printStackTrace();
                                ToastUtils.showToastAsync(TransitReportActivity.this, "截图失败");
                            });
                }
            }, 300);
        }
    }
}
