/*
 * Reply pairing a DCRecordList with a list of friend IDs, both returned as stored through getters.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.DCRecordList;

import java.util.List;

public class DCInfoResponse extends ServerResponse {

    private DCRecordList DCRecords;
    private List<Integer> FriendIDs;

    public DCRecordList getDCRecords() {
        return DCRecords;
    }

    public List<Integer> getFriendIDs() {
        return FriendIDs;
    }

}
