/*
 * Listener for moving album items; onItemMove receives source and target positions.
 */
package com.belvono.starcity.ui.tab.user.drag;

public interface AlbumItemTouchListener {

    void onItemMoved();

    void onItemMove(int fromPosition, int toPosition);
}
