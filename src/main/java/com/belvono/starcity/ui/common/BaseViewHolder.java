package com.belvono.starcity.ui.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of one list row; bindData shows the row's item.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(T data);
}
