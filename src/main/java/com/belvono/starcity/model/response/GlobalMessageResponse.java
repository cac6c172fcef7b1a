/*
 * Reply holding a list of GlobalMessage entries.
 */
package com.belvono.starcity.model.response;

import java.util.List;

public class GlobalMessageResponse extends ServerResponse {
    public List<GlobalMessage> GlobalMessages;
}
