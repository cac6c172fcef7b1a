package com.belvono.starcity.ui.view;

/**
 * Click on one item of a list, by view and adapter position. It is the listener type that
 * RecyclerItemClickListener takes.
 */
public interface ItemClickListener extends RecyclerItemClickListener.ItemClickListener {
}
