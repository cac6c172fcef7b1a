/*
 * Carries the peer id for a clicked call text, readable only through getPeerId.
 */
package com.belvono.starcity.model.event;

/**
 * @discription 呼叫文本点击事件
 */
public class OnCallTextClickEvent {
    private int peerId;

    public OnCallTextClickEvent(int pId) {
        peerId = pId;
    }

    public int getPeerId() {
        return peerId;
    }
}
