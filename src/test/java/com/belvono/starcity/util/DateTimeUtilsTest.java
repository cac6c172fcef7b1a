/*
 * Checks DateTimeUtils' two duration formats against fixed inputs.
 */
package com.belvono.starcity.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateTimeUtilsTest {

    @Test
    public void durationsOfAnHourOrMoreSplitIntoTheirUnits() {
        assertEquals("1 小时 30 分", DateTimeUtils.formatChineseDuration(90));
        assertEquals("1 天", DateTimeUtils.formatChineseDuration(3600));
        assertEquals("1 天 1 小时 30 分", DateTimeUtils.formatChineseDuration(3690));
        // The quote format splits seconds into units: 80 gives 1 and 20, and 3680 gives 3600 + 60
        // + 20, printed as 1'1'20''.
        assertEquals("1'20''", DateTimeUtils.formatQuoteDuration(80));
        assertEquals("1'1'20''", DateTimeUtils.formatQuoteDuration(3680));
    }
}
