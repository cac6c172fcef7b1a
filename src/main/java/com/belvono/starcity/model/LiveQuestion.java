/*
 * Read-only record of a question in a live session: its ID, the asking user's ID and User object,
 * its text, a type and status code, and create and update times kept as strings.
 */
package com.belvono.starcity.model;

public class LiveQuestion {

    private int Id;

    private int UserID;

    private String Content;

    private int Type;

    private int Status;

    private String CreateTime;

    private String UpdateTime;

    private User AuthorInfo;

    public User getAuthorInfo() {
        return AuthorInfo;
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

    public int getStatus() {
        return Status;
    }

    public int getType() {
        return Type;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public int getUserID() {
        return UserID;
    }

}
