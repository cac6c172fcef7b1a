/*
 * Page of nearby entities; it lacks the error fields that ServerResponse adds.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.Entity;

import java.util.List;

public class NearByResponse {
    public List<Entity> EntityList;
    public boolean IsLastPage;
    public int NextStart;
    public int Total;
}
