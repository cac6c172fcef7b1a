/*
 * Feed page with no error fields, unlike most replies here, and with NextStart as a String.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.Entity;

import java.util.List;

public class FeedResponse {
    public List<Entity> EntityList;
    public boolean IsLastPage;
    public String NextStart;

    /**
     * Returns false for a null list as well as an empty one.
     */
    public boolean hasEntities() {
        return EntityList != null && EntityList.size() > 0;
    }
}
