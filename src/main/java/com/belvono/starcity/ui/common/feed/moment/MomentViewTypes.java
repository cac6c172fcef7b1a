/*
 * Shared integer constants naming two view types, valued 1 and 2.
 */
package com.belvono.starcity.ui.common.feed.moment;

public interface MomentViewTypes {
  int VIEW_TYPE_ONE = 1;
  int VIEW_TYPE_TWO = 2;
}
