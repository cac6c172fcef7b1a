/*
 * Maps an integer gender code to display strings and Android resource ids: code 1 selects the
 * MALE, HE and BOY constants and the male drawables and color, and code 2 selects the female ones.
 * Any other code, including 0 and negatives, yields an empty string, resource id 0, or for the
 * color the default white color resource.
 */
package com.belvono.starcity.util;

import com.belvono.starcity.R;

public class GenderUtils {

    public static final String MALE_LABEL = "男生";
    public static final String FEMALE_LABEL = "女生";

    public static final String HE_PRONOUN = "他";
    public static final String SHE_PRONOUN = "她";

    public static final String BOY_LABEL = "少年";
    public static final String GIRL_LABEL = "少女";

    public static String getGenderLabel(int gender) {
        return gender == 1 ? MALE_LABEL :
                gender == 2 ? FEMALE_LABEL : "";
    }

    public static String getPronoun(int gender) {
        return gender == 1 ? HE_PRONOUN :
                gender == 2 ? SHE_PRONOUN : "";
    }

    public static String getAgeGroupLabel(int gender) {
        return gender == 1 ? BOY_LABEL :
                gender == 2 ? GIRL_LABEL : "";
    }

    public static int getGenderIconRes(int gender) {
        // Starts at 0, which no resource id uses, and keeps that value for any code other than 1
        // or 2.
        int resId = 0;
        if (gender == 1) {
            resId = R.drawable.icon_gender_male;
        } else if (gender == 2) {
            resId = R.drawable.icon_gender_female;
        }
        return resId;
    }

    public static int getSmallGenderIconRes(int gender) {
        int resId = 0;
        if (gender == 1) {
            resId = R.drawable.icon_gender_male_small;
        } else if (gender == 2) {
            resId = R.drawable.icon_gender_female_small;
        }
        return resId;
    }

    public static int getGenderColorRes(int gender) {
        // Unlike the icon lookups, unknown codes fall back to a real color resource rather than 0.
        int resId = R.color.default_white;
        if (gender == 1) {
            resId = R.color.gender_color_male;
        } else if (gender == 2) {
            resId = R.color.gender_color_female;
        }
        return resId;
    }
}
