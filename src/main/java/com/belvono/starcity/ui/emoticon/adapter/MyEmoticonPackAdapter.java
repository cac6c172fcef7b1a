/*
 * Lists the user's emoticon packs as full-width MyEmoticonPackView rows taken from the inherited
 * backing list. Each bind installs a listener for that row's pack, and clicks lead to
 * startPackActivity. That method opens the pack screen with the context given at construction.
 */
package com.belvono.starcity.ui.emoticon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.model.EmoticonPack;
import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.ui.emoticon.view.MyEmoticonPackView;
import com.belvono.starcity.util.router.ActivityRouter;

public class MyEmoticonPackAdapter extends BaseListAdapter<EmoticonPack, RecyclerView.ViewHolder> {
    private Context context;

    public MyEmoticonPackAdapter(final Context context) {
        super();

        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyEmoticonPackView packView = new MyEmoticonPackView(parent.getContext());
        packView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return new RecyclerView.ViewHolder(packView) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EmoticonPack pack = getItem(position);
        // Null items skip binding, leaving the recycled row's earlier content and listener in
        // place.
        if (pack == null)
            return;

        MyEmoticonPackView view = (MyEmoticonPackView) viewHolder.itemView;
        view.bindPack(pack);
        // The listener is replaced on each bind, keeping clicks matched to the pack currently
        // shown.
        view.setOnClickListener(MyEmoticonPackItemClickListener.create(this, pack));
    }

    /* package */ final void startPackActivity(EmoticonPack pack, View view) {
        // The view argument is ignored; only the pack decides the intent built by ActivityRouter.
        context.startActivity(ActivityRouter.getEmoticonPackIntent(context, pack));
    }
}
