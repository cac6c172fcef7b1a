/*
 * Maps a numeric gender code to a display label, a pronoun, icon drawables and a color resource.
 * Every method checks only codes 1 and 2; any other value gives "" or 0, except getGenderColor,
 * which falls back to a white color resource.
 */
package com.belvono.starcity.util;

import com.belvono.starcity.R;

// gender values: 1 = male, 2 = female
public class GenderUtil {

    public static final String FEMALE = "女生";
    public static final String MALE = "男生";

    public static final String HE = "他";
    public static final String SHE = "她";

    public static String getGenderString(int gender) {
        String desc = "";
        if (gender == 2) {
            desc = FEMALE;
        } else if (gender == 1) {
            desc = MALE;
        }
        return desc;
    }

    public static String getGenderDesc(int gender) {
        String desc = "";
        if (gender == 2) {
            desc = SHE;
        } else if (gender == 1) {
            desc = HE;
        }
        return desc;
    }

    public static int getGenderIconResource(int gender) {
        // 0 is returned for unknown codes and is not a drawable id, so callers must check it
        // before use.
        int resource = 0;
        if (gender == 2) {
            resource = R.drawable.icon_gender_female;
        } else if (gender == 1) {
            resource = R.drawable.icon_gender_male;
        }
        return resource;
    }

    public static int getSmallGenderIconResource(int gender) {
        int resource = 0;
        if (gender == 2) {
            resource = R.drawable.icon_gender_female_small;
        } else if (gender == 1) {
            resource = R.drawable.icon_gender_male_small;
        }
        return resource;
    }

    public static int getGenderColor(int gender) {
        // Unlike the other methods, unknown codes get a real resource here, default_white.
        int resource = R.color.default_white;
        if (gender == 1) {
            resource = R.color.gender_color_male;
        } else if (gender == 2) {
            resource = R.color.gender_color_female;
        }
        return resource;
    }
}
