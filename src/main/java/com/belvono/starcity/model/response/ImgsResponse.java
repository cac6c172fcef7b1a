/*
 * Plain list of background image URLs, without error fields.
 */
package com.belvono.starcity.model.response;

import java.util.List;

public class ImgsResponse {
    public List<String> BGImgURLs;
}
