/*
 * A feed item view that always shows the holder_not_support layout at full width and wrapped
 * height; bind ignores the entity, so every item given to it looks the same.
 */
package com.belvono.starcity.ui.common.feed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belvono.starcity.R;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.ui.common.feed.moment.BaseItemView;

public class UndefineView extends BaseItemView {
    public UndefineView(Context context) {
        super(context);
    }

    @Override
    public void refresh() {
        setContentView(R.layout.holder_not_support);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bind(Entity entity) {
    }
}
