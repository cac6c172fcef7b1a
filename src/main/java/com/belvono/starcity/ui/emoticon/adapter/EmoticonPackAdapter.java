/*
 * Lists emoticon packs as full-width EmoticonPackView rows, taking items from the
 * BaseListAdapter's backing list. Binding attaches a listener tied to that row's pack. A click
 * then reaches startPackActivity, which opens the pack's screen using the constructor's context.
 */
package com.belvono.starcity.ui.emoticon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.model.EmoticonPack;
import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.ui.emoticon.view.EmoticonPackView;
import com.belvono.starcity.util.router.ActivityRouter;

public class EmoticonPackAdapter extends BaseListAdapter<EmoticonPack, RecyclerView.ViewHolder> {
    private Context context;

    public EmoticonPackAdapter(final Context context) {
        super();

        this.context = context;
    }

    public int getPackIndex(EmoticonPack pack) {
        // The search runs over the inherited backing list.
        return list.indexOf(pack);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EmoticonPackView view = new EmoticonPackView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmoticonPack pack = getItem(position);
        // A null item leaves the recycled view as it was, including its previous click listener.
        if (pack == null)
            return;

        EmoticonPackView view = (EmoticonPackView) holder.itemView;
        view.bindPack(pack);
        // A new listener is set on every bind, so a recycled view always opens the pack it now
        // shows.
        view.setOnClickListener(EmoticonPackItemClickListener.create(this, pack));
    }

    /* package */ final void startPackActivity(EmoticonPack pack, View view) {
        // The clicked view is unused. The intent comes from ActivityRouter for this pack.
        context.startActivity(ActivityRouter.getEmoticonPackIntent(context, pack));
    }
}
