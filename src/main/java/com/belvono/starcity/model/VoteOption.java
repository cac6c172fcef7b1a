/*
 * One vote option with a title, description, count, linked article and order.
 */
package com.belvono.starcity.model;

public class VoteOption {

    public int Id;
    public String Title;
    public String Description;
    public int Count;
    public int ArticleId;
    public String ArticleTitle;
    public int VoteOptionOrder;
    public String CreateTime;

}
