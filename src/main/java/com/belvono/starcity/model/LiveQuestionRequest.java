/*
 * Holds question text with a live ID and a question ID, all set by the constructor; the class has
 * no getters.
 */
package com.belvono.starcity.model;

public class LiveQuestionRequest {
    private String Content;

    private int LiveID;

    private int QuestionID;

    public LiveQuestionRequest(String content, int liveID, int questionID) {
        Content = content;
        LiveID = liveID;
        QuestionID = questionID;
    }
}
