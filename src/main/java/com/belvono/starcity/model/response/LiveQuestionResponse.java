/*
 * Reply holding a list of LiveQuestion items, which getQuestions returns without copying.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.LiveQuestion;

import java.util.List;

public class LiveQuestionResponse extends ServerResponse {

    private List<LiveQuestion> Questions;

    public List<LiveQuestion> getQuestions() {
        return Questions;
    }

}
