/*
 * Maps integer indexes to astrology labels and Android resources. Planet and point indexes 0–34
 * select a Chinese display name, a one-character short name or a lowercase English key from two
 * parallel 35-entry arrays. Only the planets 0–9 and the angles 23–26 have icons, held in 14-entry
 * drawable arrays. Aspect indexes 0–10 select a name string, short name, icon, white icon and
 * color from 11-entry arrays, where unfilled slots hold -1 or, for short names, 0. getAspectText
 * joins two planet short names and an aspect short name into one label.
 */
package com.belvono.starcity.util;

import android.content.Context;
import android.text.TextUtils;

import com.belvono.starcity.R;

public class PlanetUtil {
    public static final String SUN = "太阳";            // 0
    public static final String MOON = "月亮";           // 1
    public static final String MERCURY = "水星";        // 2
    public static final String VENUS = "金星";          // 3
    public static final String MARS = "火星";
    public static final String JUPITER = "木星";
    public static final String SATURN = "土星";
    public static final String URANUS = "天王星";
    public static final String NEPTUNE = "海王星";
    public static final String PLUTO = "冥王星";        // 9
    public static final String MEAN_NODE = "平均交点";  // 10
    public static final String TRUE_NODE = "真实交点";
    public static final String LILITH = "莉莉丝";       // 12
    public static final String OSC_LILITH = "Osc.Lilith";  // 13
    public static final String EARTH = "地球";       // 14

    public static final String CHIRON = "凯龙星";     // 15
    public static final String PHOLUS = "小行星";     // 16
    public static final String CERES = "谷神星";      // 17
    public static final String PALLAS = "智神星";     // 18
    public static final String JUNO = "婚神星";     // 19
    public static final String VESTA = "灶神星";     // 20

    public static final String INTP_APOGEE = "远地点";    //21
    public static final String INTP_PERIGEE = "近地点";  //22

    public static final String ASC = "上升";    //23
    public static final String MC = "天顶";     //24
    public static final String DSC = "下降";    //25
    public static final String IC = "天底";     //26

    public static final String DAY_PARS = "Day Pars";       //27
    public static final String NIGHT_PARS = "Night Pars";   //28

    public static final String SOUTH_NODE = "南交点";   //29
    public static final String MARRIAGE_PARS = "Marriage"; //30

    public static final String BLACK_SUN = "Black Sun";//31
    public static final String VULCANUS = "Vulcanus";//32
    public static final String PERSEPHONE = "Persephone";//33
    public static final String TRUE_LILITH = "True Lilith";//34
    /**
     * The array position is the planet index used by every getter, so the constants' trailing
     * index comments must match it; the 35 entries match the bound of 35 in the name getters.
     */
    private static final String[] planetName = {
            SUN,       //0
            MOON,     //1
            MERCURY,  //2
            VENUS,    //3
            MARS,     //4
            JUPITER,  //5
            SATURN,   //6
            URANUS,
            NEPTUNE,  //8
            PLUTO,    //9
            MEAN_NODE,   //10
            TRUE_NODE,
            LILITH,      //12
            OSC_LILITH,  //13
            EARTH,
            CHIRON,     //15
            PHOLUS,
            CERES,
            PALLAS,
            JUNO,
            VESTA,
            INTP_APOGEE, //21
            INTP_PERIGEE,

            ASC,
            MC,
            DSC,
            IC,

            DAY_PARS,   //27
            NIGHT_PARS,
            SOUTH_NODE,
            MARRIAGE_PARS,
            BLACK_SUN,
            VULCANUS,
            PERSEPHONE, //33
            TRUE_LILITH
    };
    /**
     * Parallel to planetName entry for entry; adding or moving a point means changing both arrays
     * to keep indexes aligned.
     */
    private static final String[] planetEnglishName = {
            "sun",       //0
            "moon",     //1
            "mercury",  //2
            "venus",    //3
            "mars",     //4
            "jupiter",  //5
            "saturn",   //6
            "uranus",
            "neptune",  //8
            "pluto",    //9
            "mean_node",   //10
            "true_node",
            "lilith",      //12
            "osc_lilith",  //13
            "earth",
            "chiron",     //15
            "pholus",
            "ceres",
            "pallas",
            "juno",
            "vesta",
            "intp_apogee", //21
            "intp_perigee",

            "asc",
            "mc",
            "dsc",
            "ic",

            "day_pars",   //27
            "night_pars",
            "south_node",
            "marriage_pars",
            "black_sun",
            "vulcanus",
            "persephone", //33
            "true_lilith"
    };

    /**
     * Full aspect names for indexes 0–10; every slot is filled.
     */
    private static final int[] aspectNameResource = {
            R.string.phase_angle_conjunction,
            R.string.phase_angle_sextile_semi,
            R.string.phase_angle_square_semi,
            R.string.phase_angle_sextile,
            R.string.phase_angle_quintile,
            R.string.phase_angle_square,
            R.string.phase_angle_trine,
            R.string.phase_angle_sqsauisquare,
            R.string.phase_angle_biquintile,
            R.string.phase_angle_inconjunct,
            R.string.phase_angle_opposition
    };

    /**
     * Only indexes 0, 3, 5, 6 and 10 have a short name. The rest hold 0, which getAspectText
     * skips.
     */
    private static final int[] aspectNameResourceShort = {
            R.string.phase_angle_conjunction_short,
            0, 0,
            R.string.phase_angle_sextile_short,
            0,
            R.string.phase_angle_square_short,
            R.string.phase_angle_trine_short,
            0, 0, 0,
            R.string.phase_angle_opposition_short,
    };

    /**
     * Icons exist for the same five indexes; the other slots hold -1, the same value the getter
     * returns for an out-of-range index.
     */
    private static final int[] aspectResource = {
            R.drawable.icon_phase_angle_appulse_0,
            -1, -1,
            R.drawable.icon_phase_angle_sextile_60,
            -1,

            R.drawable.icon_phase_angle_squaring_90,
            R.drawable.icon_phase_angle_trine_120,
            -1, -1, -1,
            R.drawable.icon_phase_angle_binary_180,
    };

    /**
     * Holds the same ids in the same order as aspectResource, so the white and normal drawable
     * getters return equal values.
     */
    private static final int[] aspectWhiteResource = {
            R.drawable.icon_phase_angle_appulse_0,
            -1, -1,
            R.drawable.icon_phase_angle_sextile_60,
            -1,

            R.drawable.icon_phase_angle_squaring_90,
            R.drawable.icon_phase_angle_trine_120,
            -1, -1, -1,
            R.drawable.icon_phase_angle_binary_180,
    };

    /**
     * Colors for the same five aspect indexes, and -1 in every other slot.
     */
    private static final int[] aspectColorResource = {
            R.color.aspect_00,
            -1, -1,
            R.color.aspect_60,
            -1,
            R.color.aspect_90,
            R.color.aspect_120,
            -1, -1, -1,
            R.color.aspect_180,
    };

    /**
     * Slots 0–9 hold the planets at their own indexes; slots 10–13 hold the angles whose indexes
     * are 23–26 in the name arrays.
     */
    private static final int[] planetResource = {
            R.drawable.icon_planet_sun,
            R.drawable.icon_planet_moon,
            R.drawable.icon_planet_mercury,
            R.drawable.icon_planet_venus,
            R.drawable.icon_planet_mars,
            R.drawable.icon_planet_jupiter,
            R.drawable.icon_planet_saturn,
            R.drawable.icon_planet_uranus,
            R.drawable.icon_planet_neptune,
            R.drawable.icon_planet_pluto,
            R.drawable.icon_planet_asc,
            R.drawable.icon_planet_mc,
            R.drawable.icon_planet_dsc,
            R.drawable.icon_planet_ic
    };

    /**
     * Same slot layout as planetResource, so both icon getters remap indexes the same way.
     */
    private static final int[] planetBigResource = {
            R.drawable.icon_planet_sun_big,
            R.drawable.icon_planet_moon_big,
            R.drawable.icon_planet_mercury_big,
            R.drawable.icon_planet_venus_big,
            R.drawable.icon_planet_mars_big,
            R.drawable.icon_planet_jupiter_big,
            R.drawable.icon_planet_saturn_big,
            R.drawable.icon_planet_uranus_big,
            R.drawable.icon_planet_neptune_big,
            R.drawable.icon_planet_pluto_big,
            R.drawable.icon_planet_asc_big,
            R.drawable.icon_planet_mc_big,
            R.drawable.icon_planet_dsc_big,
            R.drawable.icon_planet_ic_big
    };

    /**
     * The bound of 11 matches every aspect array length. An index outside 0–10 and an empty slot
     * both give -1, so callers cannot tell the two apart.
     */
    public static int getAspectDrawableId(int aspectIndex) {
        if (aspectIndex < 0 || aspectIndex >= 11)
            return -1;

        return aspectResource[aspectIndex];
    }

    public static int getAspectWhiteDrawableId(int aspectIndex) {
        if (aspectIndex < 0 || aspectIndex >= 11)
            return -1;

        return aspectWhiteResource[aspectIndex];
    }

    public static int getAspectColorResId(int aspectIndex) {
        if (aspectIndex < 0 || aspectIndex >= 11)
            return -1;

        return aspectColorResource[aspectIndex];
    }

    public static int getAspectNameResId(int aspectIndex) {
        if (aspectIndex < 0 || aspectIndex >= 11)
            return -1;

        return aspectNameResource[aspectIndex];
    }

    /**
     * Unlike the other aspect getters, an empty slot yields 0 here, while an index out of range
     * yields -1.
     */
    public static int getAspectShortNameResId(int aspectIndex) {
        if (aspectIndex < 0 || aspectIndex >= 11)
            return -1;

        return aspectNameResourceShort[aspectIndex];
    }

    public static int getPlanetDrawableId(int planetIndex) {

        // Angles 23–26 are moved to slots 10–13. Any other index of 10 or more gets -1, so Chiron
        // (15) has no icon.
        if (planetIndex >= 10 && planetIndex < 14) return -1;
        if (planetIndex == 23) planetIndex = 10;
        else if (planetIndex == 24) planetIndex = 11;
        else if (planetIndex == 25) planetIndex = 12;
        else if (planetIndex == 26) planetIndex = 13;

        if (planetIndex < 0 || planetIndex >= 14)
            return -1;

        return planetResource[planetIndex];
    }

    public static int getPlanetBigResId(int planetIndex) {

        // Uses the same remapping as getPlanetDrawableId. Indexes 10–13 are rejected before the
        // angles 23–26 are moved into those slots, so 24 becomes 11 and returns the big MC icon.
        if (planetIndex >= 10 && planetIndex < 14) return -1;
        if (planetIndex == 23) planetIndex = 10;
        else if (planetIndex == 24) planetIndex = 11;
        else if (planetIndex == 25) planetIndex = 12;
        else if (planetIndex == 26) planetIndex = 13;

        if (planetIndex < 0 || planetIndex >= 14)
            return -1;

        return planetBigResource[planetIndex];
    }

    public static String getPlanetNameText(int planetIndex) {
        // Indexes 0–34 return the display name, so 3 gives VENUS; any other index gives an empty
        // string.
        return (planetIndex >= 0 && planetIndex < 35)
                ? planetName[planetIndex] : "";
    }

    public static String getPlanetShortNameText(int planetIndex) {
        if (planetIndex >= 0 && planetIndex < 35) {
            String name = planetName[planetIndex];
            if (!name.isEmpty()) {
                // Compares by string content rather than by index. Sun, ascendant and midheaven
                // get fixed characters, and every other name is cut to its first character, so
                // MERCURY "水星" becomes "水" and DAY_PARS "Day Pars" becomes "D".
                if (SUN.equals(name)) {
                    name = "日";
                } else if (ASC.equals(name)) {
                    name = "升";
                } else if (MC.equals(name)) {
                    name = "顶";
                } else {
                    // Takes one UTF-16 unit, so names sharing a first character collide: URANUS
                    // (7) "天王星" and IC (26) "天底" both give "天".
                    name = name.substring(0, 1);
                }
            } else {
                name = "";
            }
            return name;
        }
        return "";
    }

    public static String getPlanetEnglishNameText(int planetIndex) {
        // Same 0–34 range as the display names; the key at each index belongs to the display name
        // at that index.
        return (planetIndex >= 0 && planetIndex < 35)
                ? planetEnglishName[planetIndex] : "";
    }

    /**
     * Concatenates the parts without separators and skips any that are empty. getAspectText(ctx,
     * 5, 0, 1) gives "日" + "月" + the square short string, while aspect 1 adds no aspect text
     * because its short id is 0.
     */
    public static String getAspectText(Context context, int aspectId, int pIndex1, int pIndex2) {
        StringBuilder sb = new StringBuilder();

        String planet = getPlanetShortNameText(pIndex1);
        if (!TextUtils.isEmpty(planet)) {
            sb.append(planet);
        }

        planet = getPlanetShortNameText(pIndex2);
        if (!TextUtils.isEmpty(planet)) {
            sb.append(planet);
        }

        int resId = getAspectShortNameResId(aspectId);
        // Both sentinels are checked: -1 for an index outside 0–10, and 0 for an aspect without a
        // short name.
        if (resId != -1 && resId != 0) {
            sb.append(context.getResources().getString(resId));
        }

        return sb.toString();
    }
}
