/*
 * Read-only record of an answer in a live session: its ID, the live and question it belongs to,
 * the answering user's ID and User object, its text, and its create and update times as strings.
 */
package com.belvono.starcity.model;

public class LiveAnswer {

    private int Id;

    private int LiveID;

    private int UserID;

    private int QuestionID;

    private String Content;

    private String CreateTime;

    private String UpdateTime;

    private User Author;

    public User getAuthor() {
        return Author;
    }

    public String getContent() {
        return Content;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public int getId() {
        return Id;
    }

    public int getLiveID() {
        return LiveID;
    }

    public int getQuestionID() {
        return QuestionID;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public int getUserID() {
        return UserID;
    }

}
