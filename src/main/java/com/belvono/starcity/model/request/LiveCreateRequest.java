/*
 * Carries a question id, its text and a background Image; all three come from the single
 * constructor.
 */
package com.belvono.starcity.model.request;

import com.belvono.starcity.model.Image;

/**
 * 直播室创建参数
 */
public class LiveCreateRequest {
    private int QuestionID;
    private String Question;
    private Image Background;

    public LiveCreateRequest(int questionID, String question, Image background) {
        QuestionID = questionID;
        Question = question;
        Background = background;
    }
}
