/*
 * Reply giving a new card count and a total card count.
 */
package com.belvono.starcity.model.response;

public class NewRetrogradeCardResponse extends ServerResponse {
    public int NewCardNum;
    public int TotalCardNum;
}
