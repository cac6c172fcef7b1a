/*
 * Holds integer constants for feed item kinds, each named after its own value, from 99 to 107 plus
 * 201.
 */
package com.belvono.starcity.ui.common.feed;

public interface FeedItemType {
    int ITEM_TYPE_99 = 99;
    int ITEM_TYPE_100 = 100;
    int ITEM_TYPE_101 = 101;
    int ITEM_TYPE_102 = 102;
    int ITEM_TYPE_103 = 103;
    int ITEM_TYPE_104 = 104;
    int ITEM_TYPE_105 = 105;
    int ITEM_TYPE_106 = 106;
    int ITEM_TYPE_107 = 107;
    int ITEM_TYPE_201 = 201;
}
