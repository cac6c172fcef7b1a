/*
 * Adds one public list of collected Emoticon objects to a ServerResponse; it stays null until
 * something assigns it.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.Emoticon;

import java.util.List;

public class UserEmoticonCollectedResponse extends ServerResponse {

    public List<Emoticon> CollectedEmotion;
}
