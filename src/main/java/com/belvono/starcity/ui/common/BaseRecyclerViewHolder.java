package com.belvono.starcity.ui.common;

import android.view.View;

/**
 * Older name of BaseViewHolder, kept for the holders of BaseRecyclerAdapter lists.
 */
public abstract class BaseRecyclerViewHolder<T> extends BaseViewHolder<T> {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
