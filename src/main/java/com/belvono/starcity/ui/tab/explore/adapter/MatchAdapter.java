/*
 * Shows User items in a list, each in a MatchView built in code, and passes one shared highlight
 * flag to every bind.
 */
package com.belvono.starcity.ui.tab.explore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.model.User;
import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.ui.tab.home.view.MatchView;

public class MatchAdapter extends BaseListAdapter {

    private boolean highlight;
    private Context context;

    public MatchAdapter(Context context) {
        this.context = context;
    }

    /**
     * Affects rows bound after the call, because this setter triggers no redraw by itself.
     */
    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    @Override
    public MatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MatchView matchView = new MatchView(context);
        // The view is not inflated against the parent, so its size is set here: full width, with
        // height fitting its content.
        matchView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MatchViewHolder(matchView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((MatchViewHolder) viewHolder, position);
    }

    public void bindItem(MatchViewHolder viewHolder, int position) {
        // Items are cast to User, and a null item leaves the row as it was last bound.
        User user = (User) getItem(position);
        if (user != null) {
            viewHolder.matchView.bind(user, highlight);
        }
    }

    class MatchViewHolder extends RecyclerView.ViewHolder {
        MatchView matchView;

        MatchViewHolder(View itemView) {
            super(itemView);
            matchView = (MatchView) itemView;
        }
    }

}
