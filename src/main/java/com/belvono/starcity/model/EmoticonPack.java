/*
 * An emoticon pack with its images, download link, metadata and emoticon list.
 */
package com.belvono.starcity.model;

import java.util.List;

public class EmoticonPack {
    public int GroupId;
    public Image BackGroundUrl;
    public Image LogoUrl;
    public int Version;
    public String ZipUrl;
    public String Author;
    public String Desc;
    public String Name;
    public String Key;
    public List<Emoticon> ImageData;

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof EmoticonPack)) return false;
        // Both GroupId and Version must match, so group 5 version 2 is not equal to group 5
        // version 3.
        return ((EmoticonPack)o).GroupId == GroupId && ((EmoticonPack)o).Version == Version;
    }
}
