/*
 * Reply holding a list of LiveAnswer items, which getAnswers returns as stored.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.LiveAnswer;

import java.util.List;

public class LiveAnswerResponse extends ServerResponse {

    private List<LiveAnswer> Answers;

    public List<LiveAnswer> getAnswers() {
        return Answers;
    }

}
