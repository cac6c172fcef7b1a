/*
 * Reply holding one image id as an int.
 */
package com.belvono.starcity.model.response;

public class EmoticonHashResponse extends ServerResponse {
    public int ImageId;
}
