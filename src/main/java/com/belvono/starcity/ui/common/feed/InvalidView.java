/*
 * A feed item view that sets no content in refresh and ignores the entity in bind, so it shows
 * nothing of its own.
 */
package com.belvono.starcity.ui.common.feed;

import android.content.Context;

import com.belvono.starcity.model.Entity;
import com.belvono.starcity.ui.common.feed.moment.BaseItemView;

public class InvalidView extends BaseItemView {

    public InvalidView(Context context) {
        super(context);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void bind(Entity entity) {
    }
}
