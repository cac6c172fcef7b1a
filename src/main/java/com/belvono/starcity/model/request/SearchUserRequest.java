/*
 * Holds a query plus a paging offset and size. The two-argument constructor leaves Limit at 0
 * until setLimit is called, and the setters let one instance be reused for the next page or query.
 */
package com.belvono.starcity.model.request;

public class SearchUserRequest {
    private int Limit;
    private String Query;
    private int Start;

    public SearchUserRequest(String query, int start) {
        this.Query = query;
        this.Start = start;
    }

    public SearchUserRequest(int limit, String query, int start) {
        this.Limit = limit;
        this.Query = query;
        this.Start = start;
    }

    public void setStart(int start) {
        this.Start = start;
    }

    public void setLimit(int limit) {
        this.Limit = limit;
    }

    public void setQuery(String query) {
        this.Query = query;
    }

}
