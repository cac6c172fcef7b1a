/*
 * Shows a list of background image URLs, optionally led by one header cell at position 0, and
 * opens a background screen for the tapped URL. Each item view carries its URL as its tag, so this
 * adapter, acting as the single click listener, can tell which item was tapped. The activity class
 * given to the router is requestClass when set, and LiveActivity otherwise. The header receives
 * the same class when it is created.
 */
package com.belvono.starcity.ui.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.ui.live.activity.LiveActivity;
import com.belvono.starcity.ui.live.view.LiveBgHeaderView;
import com.belvono.starcity.ui.live.view.LiveBgItemView;
import com.belvono.starcity.util.router.ActivityRouter;

public class LiveBgAdapter extends BaseListAdapter<String, RecyclerView.ViewHolder> implements View.OnClickListener {

    private boolean withHeader = false;
    /**
     * Activity class handed to the header and to the router; null makes clicks fall back to
     * LiveActivity.
     */
    private Class requestClass;

    public LiveBgAdapter(boolean withHeader) {
        super();
        this.withHeader = withHeader;
    }

    public LiveBgAdapter(boolean withHeader, Class requestClass) {
        super();
        this.withHeader = withHeader;
        this.requestClass = requestClass;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView;
        // 70 is the header view type
        if (viewType == 70) {
            LiveBgHeaderView headerView = new LiveBgHeaderView(context);
            // The header gets only the class current when it is built; a later setRequestClass
            // does not reach a header that already exists.
            headerView.setRequestClass(requestClass);
            itemView = headerView;
        } else {
            LiveBgItemView bgItemView = new LiveBgItemView(context);
            // Items adjust their layout depending on whether a header sits above them.
            bgItemView.updateLayout(withHeader);
            bgItemView.setOnClickListener(this);
            itemView = bgItemView;
        }

        return new RecyclerView.ViewHolder(itemView) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header cells fail this check and get no data bound.
        if (holder.itemView instanceof LiveBgItemView) {
            String bgUrl = getItem(position);
            // onClick reads this tag back as the URL to open.
            holder.itemView.setTag(bgUrl);
            ((LiveBgItemView) holder.itemView).setImageUrl(bgUrl);
        }
    }

    @Override
    protected int getViewType(int position) {
        if (withHeader && position == 0) {
            return 70;
        } else {
            return super.getViewType(position);
        }
    }

    @Override
    public void onClick(View v) {
        Object object = v.getTag();
        if (object != null && object instanceof String) {
            Context context = v.getContext();

            Intent intent;
            if (requestClass != null) {
                intent = ActivityRouter.getLiveBackgroundIntent(context, requestClass, (String) object);
            } else {
                intent = ActivityRouter.getLiveBackgroundIntent(context, LiveActivity.class, (String) object);
            }

            context.startActivity(intent);
        }
    }

    public void setRequestClass(Class requestClass) {
        this.requestClass = requestClass;
    }
}
