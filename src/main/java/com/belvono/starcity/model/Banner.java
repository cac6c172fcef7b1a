package com.belvono.starcity.model;

import java.util.List;

/**
 * A banner of the home and feed lists: a picture with a title that opens ReferURL; a synastry
 * banner also lists the users taking part.
 */
public class Banner {
    private int Id;
    private int Type;
    private String Name;
    private Image Img;
    private String ReferURL;
    private int ReferType;
    private List<SynastryAttendee> SynastryAttendees;

    public int getId() {
        return Id;
    }

    /**
     * One of BannerConstant.
     */
    public int getType() {
        return Type;
    }

    public String getName() {
        return Name;
    }

    public Image getImg() {
        return Img;
    }

    public String getReferUrl() {
        return ReferURL;
    }

    public int getReferType() {
        return ReferType;
    }

    public List<SynastryAttendee> getSynastryAttendees() {
        return SynastryAttendees;
    }

    public boolean isStarSynastryBanner() {
        return SynastryAttendees != null && !SynastryAttendees.isEmpty();
    }
}
