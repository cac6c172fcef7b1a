/*
 * Reply wrapping a CompositeShareTemplate, read through getShareTemplate.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.web.CompositeShareTemplate;

public class ShareTemplateResponse extends ServerResponse {

    private CompositeShareTemplate ShareTemplate;

    public CompositeShareTemplate getShareTemplate() {
        return ShareTemplate;
    }

}
