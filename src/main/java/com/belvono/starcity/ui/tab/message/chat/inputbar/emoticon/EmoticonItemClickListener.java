/*
 * Ties one Emoticon to a grid cell's click. Each click calls the owning EmoticonPageItemAdapter's
 * onItemClick with that emoticon and the clicked view, so the adapter decides what selecting it
 * does; instances come only from create.
 */
package com.belvono.starcity.ui.tab.message.chat.inputbar.emoticon;

import android.view.View;

import com.belvono.starcity.model.Emoticon;

final class EmoticonItemClickListener implements View.OnClickListener {

    private final EmoticonPageItemView.EmoticonPageItemAdapter adapter;
    private final Emoticon emoticon;

    private EmoticonItemClickListener(EmoticonPageItemView.EmoticonPageItemAdapter adapter, Emoticon emoticon) {
        this.adapter = adapter;
        this.emoticon = emoticon;
    }

    public static View.OnClickListener create(EmoticonPageItemView.EmoticonPageItemAdapter adapter, Emoticon emoticon) {
        return new EmoticonItemClickListener(adapter, emoticon);
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClick(emoticon, v);
    }
}
