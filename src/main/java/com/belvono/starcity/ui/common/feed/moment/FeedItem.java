package com.belvono.starcity.ui.common.feed.moment;

import com.belvono.starcity.model.Entity;

/**
 * A row of a feed: bind takes the row's entity, refresh redraws it.
 */
public interface FeedItem {

    void refresh();

    void bind(Entity entity);
}
