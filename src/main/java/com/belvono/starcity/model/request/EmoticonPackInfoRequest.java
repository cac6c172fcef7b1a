/*
 * Wraps one public group id, set in the constructor.
 */
package com.belvono.starcity.model.request;

public class EmoticonPackInfoRequest {
    public int GroupId;

    public EmoticonPackInfoRequest(int groupId) {
        GroupId = groupId;
    }
}
