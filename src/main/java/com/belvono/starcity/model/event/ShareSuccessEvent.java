/*
 * An event object holding one public, mutable int count, set by its only constructor.
 */
package com.belvono.starcity.model.event;

public class ShareSuccessEvent {

    public int count;

    public ShareSuccessEvent(int count) {
        this.count = count;
    }
}
