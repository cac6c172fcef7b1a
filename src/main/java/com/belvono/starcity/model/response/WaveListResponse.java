/*
 * Holds a list of Entity items with paging data: a Total count, the NextStart offset and an
 * IsLastPage flag. These are only stored and returned; nothing here relates Total or NextStart to
 * the size of EntityList.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.Entity;

import java.util.List;

public class WaveListResponse extends ServerResponse {

    private int Total;
    private int NextStart;
    private boolean IsLastPage;
    private List<Entity> EntityList;

    public int getTotal() {
        return Total;
    }

    public int getNextStart() {
        return NextStart;
    }

    public boolean isLastPage() {
        return IsLastPage;
    }

    public List<Entity> getEntityList() {
        return EntityList;
    }
}
