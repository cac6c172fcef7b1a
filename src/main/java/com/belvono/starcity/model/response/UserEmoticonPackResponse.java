/*
 * Adds a public list of EmoticonPack groups and an int Total to a ServerResponse; Total is stored
 * apart from the list's size.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.EmoticonPack;

import java.util.List;

public class UserEmoticonPackResponse extends ServerResponse {

    public List<EmoticonPack> GroupDatas;
    public int Total;
}
