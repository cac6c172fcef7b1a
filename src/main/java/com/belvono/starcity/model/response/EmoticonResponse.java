/*
 * Reply carrying the image data of one emoticon.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.Emoticon;

public class EmoticonResponse extends ServerResponse {
    public Emoticon ImageData;
}
