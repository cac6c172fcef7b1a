/*
 * Holds the lookup tables that turn numeric planet and aspect codes into display names, API keys
 * and Android resource ids for chart display. Planet codes 0-34 index planetSymbolNames and
 * planetKeys in parallel, so both arrays must keep the same order; aspect codes 0-10 index the
 * five aspect arrays. Each getter bounds-checks its code and returns -1 for resources or an empty
 * string for text when it is out of range. buildAspectLabel combines the short planet symbols with
 * the short aspect name into one label.
 */
package com.belvono.starcity.util;

import android.content.Context;
import android.text.TextUtils;

import com.belvono.starcity.R;

public class AstrologyConstants {

    /**
     * These names fill the symbol table and are also the comparison values for the special short
     * forms in getPlanetShortSymbol, so changing one changes the short symbol too.
     */
    public static final String sun = "太阳";
    public static final String moon = "月亮";
    public static final String mercury = "水星";
    public static final String venus = "金星";
    public static final String mars = "火星";
    public static final String jupiter = "木星";
    public static final String saturn = "土星";
    public static final String uranus = "天王星";
    public static final String neptune = "海王星";
    public static final String pluto = "冥王星";
    public static final String meanNode = "平均交点";
    public static final String trueNode = "真实交点";
    public static final String lilith = "莉莉丝";
    public static final String oscLilith = "Osc.Lilith";
    public static final String earth = "地球";
    public static final String chiron = "凯龙星";
    public static final String minorPlanet = "小行星";
    public static final String ceres = "谷神星";
    public static final String pallas = "智神星";
    public static final String juno = "婚神星";
    public static final String vesta = "灶神星";
    public static final String apogee = "远地点";
    public static final String perigee = "近地点";

    /**
     * The chart angles take codes 23-25, with nadir at 26; only these four and codes 0-9 have
     * planet icons.
     */
    public static final String asc = "上升";
    public static final String mc = "天顶";
    public static final String dsc = "下降";

    public static final String dayPars = "Day Pars";
    public static final String southNode = "南交点";
    public static final String marriagePars = "Marriage";
    public static final String persephone = "Persephone";

    /**
     * Indexed by planet code 0-34 and must match planetKeys position by position; adding an entry
     * also needs the bound 35 raised in getPlanetSymbol, getPlanetShortSymbol and getPlanetKey.
     */
    private static final String[] planetSymbolNames = new String[]{
            sun, // Sun 0
            moon, // Moon 1
            mercury, // Mercury 2
            venus, // Venus 3
            mars,
            jupiter,
            saturn,
            uranus,
            neptune,
            pluto,
            meanNode,
            trueNode,
            lilith,
            oscLilith,
            earth,
            chiron,
            minorPlanet,
            ceres,
            pallas,
            juno,
            vesta,
            apogee,
            perigee, // 22
            asc,
            mc,
            dsc,
            AstrologyConstants.nadir, // Ic 26
            dayPars, // Day Pars 27
            AstrologyConstants.nightPars, // Night Pars 28
            southNode, // 南交点 29
            marriagePars, // Marriage 30
            AstrologyConstants.blackSun,
            AstrologyConstants.vulcanus,
            persephone,
            AstrologyConstants.trueLilith
    };

    /**
     * Keys for the same codes as planetSymbolNames, e.g. code 16 is "pholus" while its display
     * entry is minorPlanet.
     */
    private static final String[] planetKeys = new String[]{
            "sun",
            "moon",
            "mercury",
            "venus",
            "mars",
            "jupiter",
            "saturn",
            "uranus",
            "neptune",
            "pluto",
            "mean_node",
            "true_node",
            "lilith",
            "osc_lilith",
            "earth",
            "chiron",
            "pholus",
            "ceres",
            "pallas",
            "juno",
            "vesta",
            "intp_apogee",
            "intp_perigee",
            "asc",
            "mc",
            "dsc",
            "ic",
            "day_pars",
            "night_pars",
            "south_node",
            "marriage_pars",
            "black_sun",
            "vulcanus",
            "persephone",
            "true_lilith"
    };

    /**
     * Aspect codes 0-10, in the same order in all five aspect tables; the getters hard-code 11 as
     * the bound.
     */
    private static final int[] aspectNameRes = new int[] {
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
     * Zero marks aspects without a short name; buildAspectLabel skips both 0 and the -1 returned
     * for out-of-range codes.
     */
    private static final int[] aspectShortRes = new int[] {
            R.string.phase_angle_conjunction_short,
            0,
            0,
            R.string.phase_angle_sextile_short,
            0,
            R.string.phase_angle_square_short,
            R.string.phase_angle_trine_short,
            0, 0, 0,
            R.string.phase_angle_opposition_short
    };

    /**
     * -1 marks aspects without an icon, and callers get the same -1 for an out-of-range code, so
     * one check for -1 covers both.
     */
    private static final int[] aspectIconRes = new int[] {
            R.drawable.icon_phase_angle_appulse_0,
            -1,
            -1,
            R.drawable.icon_phase_angle_sextile_60,
            -1,
            R.drawable.icon_phase_angle_squaring_90,
            R.drawable.icon_phase_angle_trine_120,
            -1,
            -1,
            -1,
            R.drawable.icon_phase_angle_binary_180
    };

    /**
     * Same layout as aspectIconRes and the same entries, read through getAspectIconAlt.
     */
    private static final int[] aspectIconAltRes = new int[] {
            R.drawable.icon_phase_angle_appulse_0,
            -1,
            -1,
            R.drawable.icon_phase_angle_sextile_60,
            -1,
            R.drawable.icon_phase_angle_squaring_90,
            R.drawable.icon_phase_angle_trine_120,
            -1,
            -1,
            -1,
            R.drawable.icon_phase_angle_binary_180
    };

    /**
     * Color resource per aspect code, -1 where no color is defined.
     */
    private static final int[] aspectColorRes = new int[] {
            R.color.aspect_00,
            -1,
            -1,
            R.color.aspect_60,
            -1,
            R.color.aspect_90,
            R.color.aspect_120,
            -1,
            -1,
            -1,
            R.color.aspect_180
    };

    /**
     * Fourteen icons: positions 0-9 serve planet codes 0-9, and positions 10-13 serve the angle
     * codes 23-26 after getPlanetIcon remaps them.
     */
    private static final int[] planetIconRes = new int[]{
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
     * Large versions in the same 14 positions, so this table must follow the remapping in
     * getPlanetBigIcon.
     */
    private static final int[] planetBigIconRes = new int[]{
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
     * These are compile-time String constants, so their values are already in place when
     * planetSymbolNames, which names them above, is built.
     */
    public static final String nadir = "天底";

    public static final String blackSun = "Black Sun";
    public static final String vulcanus = "Vulcanus";
    public static final String trueLilith = "True Lilith";
    public static final String nightPars = "Night Pars";

    public static int getAspectIcon(int aspect) {
        if (aspect >= 0 && aspect < 11) {
            return aspectIconRes[aspect];
        }
        return -1;
    }

    public static int getAspectIconAlt(int aspect) {
        if (aspect >=0 && aspect < 11) {
            return aspectIconAltRes[aspect];
        }
        return -1;
    }

    public static int getAspectColor(int aspect) {
        if (aspect >=0 && aspect < 11) {
            return aspectColorRes[aspect];
        }
        return -1;
    }


    public static int getAspectName(int aspect) {
        if (aspect >=0 && aspect < 11) {
            return aspectNameRes[aspect];
        }
        return -1;
    }

    public static int getAspectShortName(int aspect) {
        if (aspect >=0 && aspect < 11) {
            return aspectShortRes[aspect];
        }
        return -1;
    }

    public static int getPlanetIcon(int orig_index) {
        int index = orig_index;
        // Maps the angle codes onto the icon table, e.g. mc (24) becomes index 11. Codes 0-9 are
        // used as they are; codes 10-13 are bodies without an icon.
        if (orig_index >= 10 && orig_index < 14) {
            index = -1;
        } else if (orig_index == 23) {
            index = 10;
        } else if (orig_index == 24) {
            index = 11;
        } else if (orig_index == 25) {
            index = 12;
        } else if (orig_index == 26) {
            index = 13;
        }

        // After remapping, codes 14-22, codes from 27 up and negative codes fall outside 0-13 and
        // return -1.
        if (index >= 0 && index < 14) {
            return planetIconRes[index];
        }

        return -1;
    }

    /**
     * Out-of-range codes give an empty string, which buildAspectLabel treats as nothing to show.
     */
    public static String getPlanetSymbol(int planet) {
        if (planet >= 0 && planet < 35) {
            return planetSymbolNames[planet];
        }
        return "";
    }

    /**
     * The sun, asc and mc get fixed characters; every other name gives its first character, e.g.
     * code 13 "Osc.Lilith" gives "O" and code 27 "Day Pars" gives "D".
     */
    public static String getPlanetShortSymbol(int planet) {
        if (planet >= 0 && planet < 35) {
            String name = planetSymbolNames[planet];
            // The empty check keeps substring(0, 1) from running on an empty entry.
            if (!name.isEmpty()) {
                if (sun.equals(name)) {
                    return "日";
                }
                if (asc.equals(name)) {
                    return "升";
                }
                if (mc.equals(name)) {
                    return "顶";
                }
                return name.substring(0, 1);
            }
        }
        return "";
    }

    public static String getPlanetKey(int planet) {
        if (planet >= 0 && planet < 35) {
            return planetKeys[planet];
        }
        return "";
    }

    /**
     * Example: aspect 5 with planets 0 and 23 gives the sun's and the ascendant's fixed
     * characters, then the string of phase_angle_square_short; aspect 1 adds no aspect text
     * because its short entry is 0.
     */
    public static String buildAspectLabel(Context context, int aspect, int planet1, int planet2) {
        StringBuilder sb = new StringBuilder();

        String p1 = AstrologyConstants.getPlanetShortSymbol(planet1);
        if (!TextUtils.isEmpty(p1)) {
            sb.append(p1);
        }

        String p2 = AstrologyConstants.getPlanetShortSymbol(planet2);
        if (!TextUtils.isEmpty(p2)) {
            sb.append(p2);
        }

        int aspectString = AstrologyConstants.getAspectShortName(aspect);
        // Neither 0 nor -1 is a valid resource id, and getString would throw for them, so the
        // aspect part is left off.
        if (aspectString != -1 && aspectString != 0) {
            String aspectName = context.getResources().getString(aspectString);
            sb.append(aspectName);
        }

        return sb.toString();
    }

    /**
     * Same remapping as getPlanetIcon but reads planetBigIconRes; change the two methods together.
     */
    public static int getPlanetBigIcon(int orig_index) {
        int index = orig_index;
        if (orig_index >= 10 && orig_index < 14) {
            index = -1;
        } else if (orig_index == 23) {
            index = 10;
        } else if (orig_index == 24) {
            index = 11;
        } else if (orig_index == 25) {
            index = 12;
        } else if (orig_index == 26) {
            index = 13;
        }

        if (index >= 0 && index < 14) {
            return planetBigIconRes[index];
        }

        return -1;
    }


}
