/*
 * A page of emoticon packs with NextStart, IsLastPage and Total for paging.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.EmoticonPack;

import java.util.List;

public class EmoticonPackResponse extends ServerResponse {
    public List<EmoticonPack> GroupDatas;
    public int NextStart;
    public boolean IsLastPage;
    public int Total;
}
