/*
 * Wraps a list-type code from ScrollEventConstant; the two checks compare it to the wave and
 * message codes.
 */
package com.belvono.starcity.model.event;

import com.belvono.starcity.model.constant.ScrollEventConstant;

/**
 * @discription 处理滑动置顶 事件
 */
public class ScrollTopEvent {
    private int listType;

    /**
     * A code matching neither constant makes both checks false.
     */
    public ScrollTopEvent(int listType) {
        this.listType = listType;
    }

    public boolean isWaveList() {
        return ScrollEventConstant.LIST_TYPE_WAVE == listType;
    }

    public boolean isMessageList() {
        return ScrollEventConstant.LIST_TYPE_MESSAGE == listType;
    }
}
