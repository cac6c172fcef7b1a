/*
 * Every instance carries StoreType 1, since the field is private and has no constructor argument
 * or setter.
 */
package com.belvono.starcity.model.request;

public class TopUpListRequest {
    private int StoreType = 1;
}
