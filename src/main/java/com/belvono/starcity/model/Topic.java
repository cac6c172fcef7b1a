/*
 * Pairs a topic's details with a list of attendee strings.
 */
package com.belvono.starcity.model;

import java.util.List;

public class Topic {

    public TopicInfo TopicInfo;
    public List<String> Attendees;
}
