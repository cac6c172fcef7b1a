package com.belvono.starcity.model.live;

/**
 * this class represents a refusal for invitation
 */
public class RefuseReason {

    /**
     * Stores the int as given, with no range check against ReasonType.
     */
    private int DeclineReason;

    public RefuseReason(int declineReason) {
        DeclineReason = declineReason;
    }

    public int getDeclineReason() {
        return DeclineReason;
    }

}
