/*
 * Carries the selected area name in a public field.
 */
package com.belvono.starcity.model.event;

/**
 * @discription 城市选择事件
 */
public class OnCitySelectEvent {
    public String areaName;

    public OnCitySelectEvent(String name) {
        areaName = name;
    }
}
