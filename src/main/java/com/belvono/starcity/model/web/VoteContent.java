/*
 * Holds a vote's content text, an open level and an option id. Unlike the read-only models beside
 * it, all three fields have setters, so code can build one directly.
 */
package com.belvono.starcity.model.web;

public class VoteContent {

    private String Content;
    private int OpenLevel;
    private int VoteOptionId;

    public String getContent() {
        return Content;
    }

    public int getVoteOptionId() {
        return VoteOptionId;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setOpenLevel(int openLevel) {
        OpenLevel = openLevel;
    }

    public void setVoteOptionId(int voteOptionId) {
        VoteOptionId = voteOptionId;
    }
}
