/*
 * Shows a three-column grid of room backgrounds under a full-width header. onCreate puts up a
 * header-only list at once, then fetches the system images on an IO thread. Back on the main
 * thread, the list becomes the header placeholder followed by each non-null URL. The requesting
 * class from the intent is handed to LiveBgAdapter. A failed fetch keeps the header-only list and
 * shows a network toast.
 */
package com.belvono.starcity.ui.live.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.LiveBackground;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.live.adapter.LiveBgAdapter;
import com.belvono.starcity.util.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The room background picker: a header (album and the backgrounds used before) over the grid of
 * system backgrounds. A pick goes back to the class in extra_background_class, LiveActivity when
 * none is given.
 */
public class LiveBgActivity extends MyBaseActivity {

    private LiveBgAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_bg);
        changeTitle("更换背景");
        // A missing extra gives null, which the adapter receives as it is.
        Class requestClass = (Class) getIntent().getSerializableExtra("extra_background_class");
        adapter = new LiveBgAdapter(true, requestClass);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Three columns; the span lookup below gives all three to position 0.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header spans the whole row.
                return position == 0 ? 3 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The header appears before the network answers, so its entries can be used straight away.
        showBackgrounds(new ArrayList<>());
        ApiClient.getService().getSystemImages()
                .compose(RxSchedulers.<LiveBackground>ioMainTransformer())
                .subscribe(this::onBackgroundsLoaded, new SafeErrorAction(this::onBackgroundsError));
    }

    void onBackgroundsLoaded(LiveBackground background) {
        List<String> urls = new ArrayList<>();
        // A null response or list yields no URLs, and the grid shows only the header. Null images
        // and null URLs are skipped, so three images with one null URL give two tiles.
        if (background != null && background.getBackgrounds() != null) {
            for (Image image : background.getBackgrounds()) {
                if (image != null && image.URL != null) {
                    urls.add(image.URL);
                }
            }
        }
        showBackgrounds(urls);
    }

    void onBackgroundsError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtils.showToastAsync(this, "网络异常，请重试！");
    }

    private void showBackgrounds(List<String> urls) {
        // Position 0 belongs to the header.
        List<String> data = new ArrayList<>();
        // The empty string only reserves position 0 for the header, so grid item n shows
        // urls[n-1].
        data.add("");
        data.addAll(urls);
        // A new list is built on each call, so the header placeholder appears once however many
        // loads arrive.
        adapter.resetData(data);
    }
}
