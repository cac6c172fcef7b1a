/*
 * A feed item that holds one full-width MatchView and passes matched users from feed entities to
 * it. refresh builds and attaches the MatchView, so it must run before bind uses it.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.belvono.starcity.model.Entity;
import com.belvono.starcity.ui.common.feed.moment.BaseItemView;

public class MatchListView extends BaseItemView {

    private MatchView matchView;

    public MatchListView(Context context) {
        super(context);
    }


    @Override
    public void refresh() {
        // Every call creates and adds another MatchView, and matchView points only at the newest
        // one.
        matchView = new MatchView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        matchView.setLayoutParams(params);
        this.addView(matchView);
    }

    @Override
    public void bind(Entity entity) {
        // Only entities flagged as fate users are bound, with showLbs true so the location area is
        // requested. Any other entity leaves the previous content in place.
        if (entity != null && entity.isFateUser()) {
            matchView.bind(entity.User, true);
        }
    }
}
