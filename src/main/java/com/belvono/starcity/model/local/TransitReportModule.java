/*
 * Holds the content of one transit report entry: a title, two aspects, a planet, luck, a
 * background image, wealth and love fortunes, and a header flag. The background is chosen by a
 * type code. setBackgroundType stores the code and derives a resource id from it, and that is the
 * only way backgroundResource gets a value.
 */
package com.belvono.starcity.model.local;

import com.belvono.starcity.R;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.Lucky;
import com.belvono.starcity.model.transit.RecentFortune;
import com.belvono.starcity.model.transit.TransitAspect;
import com.belvono.starcity.model.transit.TransitPlanet;

public class TransitReportModule {

    /**
     * Has no setter; it stays 0 until setBackgroundType maps a known type, so setBackgroundType
     * must be called before getBackgroundResource is useful.
     */
    private int backgroundResource;
    private String titleText;
    private TransitAspect mainAspect;
    private TransitAspect otherAspect;
    private Lucky lucky;
    private TransitPlanet planet;
    /**
     * Stored apart from the resource id and never touched by setBackgroundType.
     */
    private Image BGImg;
    private RecentFortune wealthFortune;
    private RecentFortune loveFortune;
    private boolean isHeader;
    private int backgroundType;     // 用于处理 View #setBackground #setBackgroundColor 的问题

    /**
     * Eight placement codes. In setBackgroundType, the left and right variants of each position
     * map to mirrored drawables, except the centre pair, which share one colour.
     */
    public static final int TYPE_CENTER_LEFT = 1;
    public static final int TYPE_CENTER_RIGHT = 2;
    public static final int TYPE_AROUND_LEFT = 3;
    public static final int TYPE_AROUND_RIGHT = 4;
    public static final int TYPE_TOP_LEFT = 5;
    public static final int TYPE_TOP_RIGHT = 6;
    public static final int TYPE_BOTTOM_LEFT = 7;
    public static final int TYPE_BOTTOM_RIGHT = 8;

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public Lucky getLucky() {
        return lucky;
    }

    public void setLucky(Lucky lucky) {
        this.lucky = lucky;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public TransitAspect getMainAspect() {
        return mainAspect;
    }

    public void setMainAspect(TransitAspect mainAspect) {
        this.mainAspect = mainAspect;
    }

    public TransitAspect getOtherAspect() {
        return otherAspect;
    }

    public void setOtherAspect(TransitAspect otherAspect) {
        this.otherAspect = otherAspect;
    }

    public TransitPlanet getPlanet() {
        return planet;
    }

    public void setPlanet(TransitPlanet planet) {
        this.planet = planet;
    }

    public Image getBGImg() {
        return BGImg;
    }

    public void setBGImg(Image BGImg) {
        this.BGImg = BGImg;
    }

    public RecentFortune getWealthFortune() {
        return wealthFortune;
    }

    public void setWealthFortune(RecentFortune wealthFortune) {
        this.wealthFortune = wealthFortune;
    }

    public RecentFortune getLoveFortune() {
        return loveFortune;
    }

    public void setLoveFortune(RecentFortune loveFortune) {
        this.loveFortune = loveFortune;
    }

    public int getBackgroundResource() {
        return backgroundResource;
    }

    public int getBackgroundType() {
        return backgroundType;
    }

    public void setBackgroundType(int backgroundType) {
        this.backgroundType = backgroundType;

        // Types 1 and 2 yield a colour resource while 3 to 8 yield drawable resources, so
        // getBackgroundType tells which kind of id getBackgroundResource holds.
        switch (backgroundType) {
            case TYPE_CENTER_LEFT:
            case TYPE_CENTER_RIGHT:
                backgroundResource = R.color.bg_alpha_color_80;
                break;
            case TYPE_AROUND_LEFT:
                backgroundResource = R.drawable.shape_background_corner_divider_top_bottom_left;
                break;
            case TYPE_AROUND_RIGHT:
                backgroundResource = R.drawable.shape_background_corner_divider_top_bottom_right;
                break;
            case TYPE_TOP_LEFT:
                backgroundResource = R.drawable.shape_background_corner_divider_top_left;
                break;
            case TYPE_TOP_RIGHT:
                backgroundResource = R.drawable.shape_background_corner_divider_top_right;
                break;
            case TYPE_BOTTOM_LEFT:
                backgroundResource = R.drawable.shape_background_corner_divider_bottom_left;
                break;
            case TYPE_BOTTOM_RIGHT:
                backgroundResource = R.drawable.shape_background_corner_divider_bottom_right;
                break;
            // Any other code is still stored in backgroundType but leaves backgroundResource
            // unchanged. For example, setBackgroundType(5) followed by setBackgroundType(0) keeps
            // the top-left drawable while getBackgroundType returns 0.
            default:
                break;
        }
    }
}
