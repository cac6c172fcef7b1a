package com.belvono.starcity.model.event;

/**
 * @discription Message layout 触摸事件
 */
public class OnMessageLayoutTouchEvent {
}
