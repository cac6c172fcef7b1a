package com.belvono.starcity.im.gift.view;

import android.text.InputFilter;
import android.text.Spanned;

public class IntRangeInputFilter implements InputFilter {
    private int minValue;
    private int maxValue;

    public IntRangeInputFilter(int minValue, int maxValue) {
        this.minValue =minValue;
        this.maxValue =maxValue;
    }

    /**
     * Both strings must be decimal integers; otherwise parseInt throws NumberFormatException.
     */
    public IntRangeInputFilter(String minValue, String maxValue){
        this.minValue =Integer.parseInt(minValue);
        this.maxValue =Integer.parseInt(maxValue);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned destination, int dstart, int dend) {
        try {
            // The candidate is the current text with dstart..dend replaced by the new input.
            // Returning null accepts the edit; returning an empty string rejects it.
            String dest = destination.toString();
            int input = Integer.parseInt(dest.substring(0, dstart)
                    + source.subSequence(start, end) + dest.substring(dend));
            if (isInRange(minValue, maxValue, input))
                return null;
        } catch (NumberFormatException nfe) { }
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        // Bounds may come in either order: (10, 1) accepts 1 through 10.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
