/*
 * Wraps one question id, set in the constructor.
 */
package com.belvono.starcity.model.request;

public class LiveAnswerRequest {
    private int QuestionID;

    public LiveAnswerRequest(int questionID) {
        QuestionID = questionID;
    }
}
