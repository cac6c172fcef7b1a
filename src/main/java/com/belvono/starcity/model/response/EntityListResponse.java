/*
 * A page of entities with IsLastPage, NextStart and Total.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.Entity;

import java.util.List;

public class EntityListResponse extends ServerResponse {
    public List<Entity> EntityList;
    public boolean IsLastPage;
    public int NextStart;
    public int Total;

    /**
     * Returns false for both a null list and an empty one, so callers need no separate null check.
     */
    public boolean hasEntities() {
        return EntityList != null && EntityList.size() > 0;
    }
}
