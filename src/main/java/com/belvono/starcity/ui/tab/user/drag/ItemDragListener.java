/*
 * Drag callbacks: one call for each move between positions, then one end signal.
 */
package com.belvono.starcity.ui.tab.user.drag;

public interface ItemDragListener {
    void onItemMoved(int from, int to);

    void onDragFinished();
}
