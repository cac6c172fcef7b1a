/*
 * Callbacks for refreshing, searching by a key string and loading more items.
 */
package com.belvono.starcity.ui.emoticon.listener;

public interface EmoticonListener {
    void onRefresh();
    void onSearch(String key);
    void onLoadMore();
}
