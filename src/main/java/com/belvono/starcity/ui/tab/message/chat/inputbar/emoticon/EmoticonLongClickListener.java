/*
 * Ties one Emoticon to a grid cell's long press and returns whatever the adapter's onItemLongClick
 * returns. In EmoticonPageItemAdapter that is always true, which consumes the press so the cell's
 * ordinary click listener does not also fire.
 */
package com.belvono.starcity.ui.tab.message.chat.inputbar.emoticon;

import android.view.View;

import com.belvono.starcity.model.Emoticon;

final class EmoticonLongClickListener implements View.OnLongClickListener {

    private final EmoticonPageItemView.EmoticonPageItemAdapter adapter;
    private final Emoticon emoticon;

    private EmoticonLongClickListener(EmoticonPageItemView.EmoticonPageItemAdapter adapter, Emoticon emoticon) {
        this.adapter = adapter;
        this.emoticon = emoticon;
    }

    public static View.OnLongClickListener create(EmoticonPageItemView.EmoticonPageItemAdapter adapter, Emoticon emoticon) {
        return new EmoticonLongClickListener(adapter, emoticon);
    }

    @Override
    public boolean onLongClick(View v) {
        return adapter.onItemLongClick(emoticon, v);
    }
}
