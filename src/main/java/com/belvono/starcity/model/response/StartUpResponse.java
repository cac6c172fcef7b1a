/*
 * Startup reply with a patch URL and version, plus a suggested VersionUpdate.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.VersionUpdate;

public class StartUpResponse extends ServerResponse {
    public String FrontEndPatchURL;
    public int FrontEndPatchVersion;
    public VersionUpdate VersionUpdateSuggest;
}
