/*
 * Receives either a single item or a list of items of type T.
 */
package com.belvono.starcity.ui.live.contract;

import java.util.List;

public interface ItemListCallback<T> {

    void onItem(T item);

    void onItems(List<T> items);
}
