/*
 * Carries the selected item's position in a public int field.
 */
package com.belvono.starcity.model.event;

/**
 * @discription 星座选择事件
 */
public class OnHoroscopeSelectEvent {
    public int position;

    public OnHoroscopeSelectEvent(int position) {
        this.position = position;
    }
}
