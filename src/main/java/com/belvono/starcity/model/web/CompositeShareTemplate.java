package com.belvono.starcity.model.web;

import com.belvono.starcity.model.MaskInfo;

/**
 * Template of a composed share picture: the background picture and where the avatar and the QR
 * code go on it. VersionId is the composite id it was fetched for.
 */
public class CompositeShareTemplate {
    private int VersionId;
    private String TemplateURL;
    private MaskInfo AvatarMask;
    private MaskInfo QRCodeMask;

    public int getVersionId() {
        return VersionId;
    }

    public void setVersionId(int versionId) {
        VersionId = versionId;
    }

    public String getTemplateURL() {
        return TemplateURL;
    }

    public MaskInfo getAvatarMask() {
        return AvatarMask;
    }

    public MaskInfo getQRCodeMask() {
        return QRCodeMask;
    }
}
