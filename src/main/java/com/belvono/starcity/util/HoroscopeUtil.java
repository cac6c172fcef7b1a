/*
 * Maps a zodiac index, 0 for Aries through 11 for Pisces, to display names, three icon styles and
 * an element color. The index selects the same position in the name array and in each parallel
 * icon array. A negative index means unknown and yields "" or 0. Colors need no table:
 * getHoroscopeColor takes the index modulo 4, because the order repeats fire, earth, air and
 * water.
 */
package com.belvono.starcity.util;

import com.belvono.starcity.R;

import java.util.Locale;

public class HoroscopeUtil {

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
     * Array order defines the index used by every method, so all four arrays must keep this order
     * and hold twelve entries.
     */
    public static final String[] horoscopes = new String[]{
            ARIES, TAURUS, GEMINI, CANCER,
            LEO, VIRGO, LIBRA, SCORPIO,
            SAGITTARIUS, CAPRICORNUS, AQUARIUS, PISCES
    };

    /**
     * Parallel to horoscopes; entry i is the icon for sign i.
     */
    public static final int[] horoscopeIcons = new int[]{
            R.drawable.icon_horoscope_aries,
            R.drawable.icon_horoscope_taurus,
            R.drawable.icon_horoscope_gemini,
            R.drawable.icon_horoscope_cancer,
            R.drawable.icon_horoscope_leo,
            R.drawable.icon_horoscope_virgo,
            R.drawable.icon_horoscope_libra,
            R.drawable.icon_horoscope_scorpio,
            R.drawable.icon_horoscope_sagittarius,
            R.drawable.icon_horoscope_capricornus,
            R.drawable.icon_horoscope_aquarius,
            R.drawable.icon_horoscope_pisces
    };

    public static final int[] horoscopeWhiteIcons = new int[]{
            R.drawable.icon_horoscope_aries_white,
            R.drawable.icon_horoscope_taurus_white,
            R.drawable.icon_horoscope_gemini_white,
            R.drawable.icon_horoscope_cancer_white,
            R.drawable.icon_horoscope_leo_white,
            R.drawable.icon_horoscope_virgo_white,
            R.drawable.icon_horoscope_libra_white,
            R.drawable.icon_horoscope_scorpio_white,
            R.drawable.icon_horoscope_sagittarius_white,
            R.drawable.icon_horoscope_capricornus_white,
            R.drawable.icon_horoscope_aquarius_white,
            R.drawable.icon_horoscope_pisces_white
    };

    public static final int[] horoscopeCircleIcons = new int[]{
            R.drawable.icon_horoscope_aries_circle,
            R.drawable.icon_horoscope_taurus_circle,
            R.drawable.icon_horoscope_gemini_circle,
            R.drawable.icon_horoscope_cancer_circle,
            R.drawable.icon_horoscope_leo_circle,
            R.drawable.icon_horoscope_virgo_circle,
            R.drawable.icon_horoscope_libra_circle,
            R.drawable.icon_horoscope_scorpio_circle,
            R.drawable.icon_horoscope_sagittarius_circle,
            R.drawable.icon_horoscope_capricornus_circle,
            R.drawable.icon_horoscope_aquarius_circle,
            R.drawable.icon_horoscope_pisces_circle
    };

    /**
     * Valid input is -1 or below, or 0 to 11. Any value of 12 or more throws
     * ArrayIndexOutOfBoundsException. Index 0 gives ARIES followed by the "座" suffix.
     */
    public static String getHoroscopeName(int horoscope) {
        String result = "";
        if (horoscope > -1) {
            result = String.format(Locale.CHINA, "%s座", horoscopes[horoscope]);
        }
        return result;
    }

    /**
     * Same lookup and bounds as getHoroscopeName, with the "星系" suffix instead.
     */
    public static String getHoroscopeSystem(int horoscope) {
        String result = "";
        if (horoscope > -1) {
            result = String.format(Locale.CHINA, "%s星系", horoscopes[horoscope]);
        }
        return result;
    }

    /**
     * 0 stands for an unknown sign. The white and circle variants below follow the same rule.
     */
    public static int getHoroscopeIconResource(int horoscope) {
        int result = 0;
        if (horoscope > -1) {
            result = horoscopeIcons[horoscope];
        }
        return result;
    }

    public static int getHoroscopeWhiteIconResource(int horoscope) {
        int result = 0;
        if (horoscope > -1) {
            result = horoscopeWhiteIcons[horoscope];
        }
        return result;
    }

    public static int getHoroscopeCircleIconResource(int horoscope) {
        int result = 0;
        if (horoscope > -1) {
            result = horoscopeCircleIcons[horoscope];
        }
        return result;
    }

    public static int getHoroscopeColor(int horoscope) {
        int resource = 0;
        if (horoscope > -1) {
            // Scorpio is index 7, and 7 % 4 = 3 gives water. Capricornus is index 9, and 9 % 4 = 1
            // gives earth.
            int colorId = horoscope % 4;
            switch (colorId) {
                case 0:
                    // Aries, Leo, Sagittarius (火象星座)
                    resource = R.color.fire_element_color;
                    break;
                case 1:
                    // Taurus, Virgo, Capricorn (土象星座)
                    resource = R.color.earth_element_color;
                    break;
                case 2:
                    // Gemini, Libra, Aquarius (风象星座)
                    resource = R.color.air_element_color;
                    break;
                case 3:
                    // Cancer, Scorpio, Pisces (水象星座)
                    resource = R.color.water_element_color;
                    break;
            }
        }
        return resource;
    }
}
