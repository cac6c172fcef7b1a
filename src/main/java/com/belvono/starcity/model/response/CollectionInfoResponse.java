/*
 * One page of a named collection, made of its entities and the paging fields NextStart, IsLastPage
 * and Total.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.Entity;

import java.util.List;

public class CollectionInfoResponse extends ServerResponse {

    private List<Entity> EntityList;
    private boolean IsLastPage;
    private int NextStart;
    private int Total;
    private String Name;
    /**
     * Kept as a raw int, with no constants here naming its values.
     */
    private int CollectionType;

    public int getCollectionType() {
        return CollectionType;
    }

    public List<Entity> getEntityList() {
        return EntityList;
    }

    public boolean isLastPage() {
        return IsLastPage;
    }

    public int getNextStart() {
        return NextStart;
    }

    public int getTotal() {
        return Total;
    }

    public String getName() {
        return Name;
    }

}
