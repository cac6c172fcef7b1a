/*
 * Holds two lists of DCRecord, AsSender and AsReceiver, each of which can only be read.
 */
package com.belvono.starcity.model;

import java.util.List;

public class DCRecordList {
    private List<DCRecord> AsSender;
    private List<DCRecord> AsReceiver;

    public List<DCRecord> getAsSender() {
        return AsSender;
    }

    public List<DCRecord> getAsReceiver() {
        return AsReceiver;
    }
}
