/*
 * Lists matched users, one MatchView per row. Each row holder keeps its MatchView so binding needs
 * no lookup. The city-filter flag set through setFilterCity is shared by all rows and passed to
 * every bind. Changing the flag does not refresh the list itself; rows only pick up the new value
 * the next time they are bound.
 */
package com.belvono.starcity.ui.tab.explore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.model.User;
import com.belvono.starcity.ui.common.BaseRecyclerAdapter;
import com.belvono.starcity.ui.tab.home.view.MatchView;

public class MatchingAdapter extends BaseRecyclerAdapter<User, MatchingAdapter.MatchingItemHolder> {

    private boolean isFilterCity;
    private Context context;

    public MatchingAdapter(Context context) {
        this.context = context;
    }

    public void setFilterCity(boolean filterCity){
        this.isFilterCity = filterCity;
    }

    @Override
    public MatchingItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MatchView matchView = new MatchView(context);
        // The RecyclerView layout params make each row fill the list's width while its height
        // follows the MatchView's content.
        matchView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new MatchingItemHolder(matchView);
    }

    @Override
    public void onBindViewHolder(MatchingItemHolder holder, int position) {
        User userInfo = getItem(position);
        if (userInfo != null){
            // A null user leaves the row unbound, so a recycled view keeps its previous user's
            // content.
            holder.matchView.bind(userInfo, isFilterCity);
        }
    }

    class MatchingItemHolder extends RecyclerView.ViewHolder {

        MatchView matchView;

        MatchingItemHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder passes only MatchView instances to this
            // constructor.
            this.matchView = (MatchView) itemView;
        }
    }

}
