/*
 * A resident's user record, a count of the vote moments they published, and their recent ones.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.Moment;
import com.belvono.starcity.model.User;

import java.util.List;

public class ResidentInfoResponse extends ServerResponse {

    public int PublishedVoteMomentNum;
    public User ResidentInfo;
    public List<Moment> RecentVoteMoment;

}
