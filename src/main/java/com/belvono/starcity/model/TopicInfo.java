/*
 * Topic id, name, image address and member count as public fields.
 */
package com.belvono.starcity.model;

public class TopicInfo {

    public int Id;
    public String Name;
    public String ImageURL;
    public int MemberNum;
}
