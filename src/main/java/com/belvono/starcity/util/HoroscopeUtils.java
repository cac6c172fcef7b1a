/*
 * Turns a zodiac sign index into display text and Android resource ids. The index runs from 0 to
 * 11 in the order of SIGN_NAMES, and each icon array uses that same order, so one index picks
 * matching entries everywhere. A negative index means no sign and yields an empty string or 0, or
 * white for the text color. Element lookups group signs by index modulo 4, giving 0 fire, 1 earth,
 * 2 air and 3 water, matching the order of ELEMENT_BACKGROUNDS.
 */
package com.belvono.starcity.util;

import android.graphics.Color;

import com.belvono.starcity.R;

import java.util.Locale;

public class HoroscopeUtils {

    public static final String ARIES = "白羊";
    public static final String TAURUS = "金牛";
    public static final String GEMINI = "双子";
    public static final String CANCER = "巨蟹";
    public static final String LEO = "狮子";
    public static final String VIRGO = "处女";
    public static final String LIBRA = "天秤";
    public static final String SCORPIO = "天蝎";
    public static final String SAGITTARIUS = "射手";
    public static final String CAPRICORNUS = "摩羯";
    public static final String AQUARIUS = "水瓶";
    public static final String PISCES = "双鱼";

    /**
     * The order here defines the sign numbering used by every lookup, so reordering it changes
     * which icons and elements a stored index maps to.
     */
    public static final String[] SIGN_NAMES = new String[]{
            ARIES, TAURUS, GEMINI, CANCER, LEO, VIRGO, LIBRA, SCORPIO,
            SAGITTARIUS, CAPRICORNUS, AQUARIUS, PISCES
    };

    public static final int[] SIGN_ICONS = new int[]{
            R.drawable.icon_horoscope_aries, R.drawable.icon_horoscope_taurus,
            R.drawable.icon_horoscope_gemini, R.drawable.icon_horoscope_cancer,
            R.drawable.icon_horoscope_leo, R.drawable.icon_horoscope_virgo,
            R.drawable.icon_horoscope_libra, R.drawable.icon_horoscope_scorpio,
            R.drawable.icon_horoscope_sagittarius, R.drawable.icon_horoscope_capricornus,
            R.drawable.icon_horoscope_aquarius, R.drawable.icon_horoscope_pisces,
    };

    private static final int[] SIGN_ICONS_WHITE = new int[]{
            R.drawable.icon_horoscope_aries_white, R.drawable.icon_horoscope_taurus_white,
            R.drawable.icon_horoscope_gemini_white, R.drawable.icon_horoscope_cancer_white,
            R.drawable.icon_horoscope_leo_white, R.drawable.icon_horoscope_virgo_white,
            R.drawable.icon_horoscope_libra_white, R.drawable.icon_horoscope_scorpio_white,
            R.drawable.icon_horoscope_sagittarius_white, R.drawable.icon_horoscope_capricornus_white,
            R.drawable.icon_horoscope_aquarius_white, R.drawable.icon_horoscope_pisces_white,
    };

    private static final int[] SIGN_ICONS_SIMPLE = new int[]{
            R.drawable.icon_horoscope_aries_simple, R.drawable.icon_horoscope_taurus_simple,
            R.drawable.icon_horoscope_gemini_simple, R.drawable.icon_horoscope_cancer_simple,
            R.drawable.icon_horoscope_leo_simple, R.drawable.icon_horoscope_virgo_simple,
            R.drawable.icon_horoscope_libra_simple, R.drawable.icon_horoscope_scorpio_simple,
            R.drawable.icon_horoscope_sagittarius_simple, R.drawable.icon_horoscope_capricornus_simple,
            R.drawable.icon_horoscope_aquarius_simple, R.drawable.icon_horoscope_pisces_simple,
    };

    private static final int[] SIGN_ICONS_CIRCLE = new int[]{
            R.drawable.icon_horoscope_aries_circle, R.drawable.icon_horoscope_taurus_circle,
            R.drawable.icon_horoscope_gemini_circle, R.drawable.icon_horoscope_cancer_circle,
            R.drawable.icon_horoscope_leo_circle, R.drawable.icon_horoscope_virgo_circle,
            R.drawable.icon_horoscope_libra_circle, R.drawable.icon_horoscope_scorpio_circle,
            R.drawable.icon_horoscope_sagittarius_circle, R.drawable.icon_horoscope_capricornus_circle,
            R.drawable.icon_horoscope_aquarius_circle, R.drawable.icon_horoscope_pisces_circle,
    };

    private static final int[] SIGN_ICONS_CIRCLE_BLACK = new int[]{
            R.drawable.icon_horoscope_aries_circle_black, R.drawable.icon_horoscope_taurus_circle_black,
            R.drawable.icon_horoscope_gemini_circle_black, R.drawable.icon_horoscope_cancer_circle_black,
            R.drawable.icon_horoscope_leo_circle_black, R.drawable.icon_horoscope_virgo_circle_black,
            R.drawable.icon_horoscope_libra_circle_black, R.drawable.icon_horoscope_scorpio_circle_black,
            R.drawable.icon_horoscope_sagittarius_circle_black, R.drawable.icon_horoscope_capricornus_circle_black,
            R.drawable.icon_horoscope_aquarius_circle_black, R.drawable.icon_horoscope_pisces_circle_black,
    };

    private static final int[] ELEMENT_BACKGROUNDS = new int[]{
            R.drawable.icon_user_horoscope_bg_fire, R.drawable.icon_user_horoscope_bg_earth,
            R.drawable.icon_user_horoscope_bg_air, R.drawable.icon_user_horoscope_bg_water
    };

    /**
     * Only negatives are filtered; an index of 12 or more throws ArrayIndexOutOfBoundsException.
     * The result is the sign name followed by the 座 suffix.
     */
    public static String getSignLabel(int sign) {
        return sign > -1 ? String.format(Locale.CHINA, "%s座", SIGN_NAMES[sign]) : "";
    }

    public static String getSignName(int sign) {
        return sign > -1 ? SIGN_NAMES[sign] : "";
    }

    /**
     * Same lookup as getSignLabel, but with the 星系 suffix appended.
     */
    public static String getConstellationName(int sign) {
        return sign > -1 ? String.format(Locale.CHINA, "%s星系", SIGN_NAMES[sign]) : "";
    }

    /**
     * All the icon getters follow one rule: a non-negative index reads the array directly, so it
     * must be below 12, and a negative index gives 0, which no resource id uses.
     */
    public static int getSignIconRes(int sign) {
        return sign > -1 ? SIGN_ICONS[sign] : 0;
    }

    public static int getWhiteSignIconRes(int sign) {
        return sign > -1 ? SIGN_ICONS_WHITE[sign] : 0;
    }

    public static int getSimpleSignIconRes(int sign) {
        return sign > -1 ? SIGN_ICONS_SIMPLE[sign] : 0;
    }

    public static int getCircleSignIconRes(int sign) {
        return sign > -1 ? SIGN_ICONS_CIRCLE[sign] : 0;
    }

    public static int getCircleBlackSignIconRes(int sign) {
        return sign > -1 ? SIGN_ICONS_CIRCLE_BLACK[sign] : 0;
    }

    /**
     * For example, sign 4 gives 4 % 4 = 0, fire, and sign 9 gives 1, earth. Any non-negative index
     * works here because the remainder is always 0 to 3, which also means the default branch is
     * never reached.
     */
    public static int getElementColorRes(int sign) {
        if (sign > -1) {
            switch (sign % 4) {
                case 0:
                    return R.color.fire_element_color;
                case 1:
                    return R.color.earth_element_color;
                case 2:
                    return R.color.air_element_color;
                case 3:
                    return R.color.water_element_color;
                default:
                    break;
            }
        }
        return 0;
    }

    public static int getElementBackgroundRes(int sign) {
        // Relies on ELEMENT_BACKGROUNDS listing fire, earth, air and water in that order, so the
        // remainder indexes it directly; sign 6 picks index 2, the air background.
        return sign > -1 ? ELEMENT_BACKGROUNDS[sign % 4] : 0;
    }

    /**
     * Text is white for every element except remainder 1, the earth group, which gets black; a
     * negative index also stays white. The result is a color int, not a resource id as in
     * getElementColorRes.
     */
    public static int getElementTextColor(int sign) {
        int color = Color.WHITE;
        if (sign > -1) {
            switch (sign % 4) {
                case 1:
                    color = Color.BLACK;
                    break;
                default:
                    break;
            }
        }
        return color;
    }

    /**
     * Uses the same remainder grouping as getElementColorRes and returns the half-cornered wave
     * drawable for the element, or 0 for a negative index.
     */
    public static int getWaveBackgroundRes(int sign) {
        if (sign > -1) {
            switch (sign % 4) {
                case 0:
                    return R.drawable.shape_wave_horoscope_fire_with_corners_half;
                case 1:
                    return R.drawable.shape_wave_horoscope_earth_with_corners_half;
                case 2:
                    return R.drawable.shape_wave_horoscope_air_with_corners_half;
                case 3:
                    return R.drawable.shape_wave_horoscope_water_with_corners_half;
                default:
                    break;
            }
        }
        return 0;
    }
}
