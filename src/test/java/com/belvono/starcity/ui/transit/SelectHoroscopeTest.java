/*
 * Drives the wave filter's star-sign picker through real view taps. The filter activity opens the
 * picker, the picker's list is laid out and one row is tapped with synthetic touch events, and the
 * filter's label is checked after each pick. Both picks share one filter activity, so the second
 * pick must clear the sign the first one set.
 */
package com.belvono.starcity.ui.transit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.model.WaveFilter;
import com.belvono.starcity.model.request.WaveRequest;
import com.belvono.starcity.ui.tab.wave.WaveFilterActivity;
import com.belvono.starcity.util.router.ActivityRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The star-sign picker of the wave filter: a tapped sign shows in the filter; "any" clears it. */
@RunWith(RobolectricTestRunner.class)
public class SelectHoroscopeTest {

    /**
     * Opens a new picker from the intent the filter just started, taps its child at the given row,
     * and asserts that the picker finishes, which shows the tap was taken as a choice.
     */
    private static void pick(WaveFilterActivity filter, int row) {
        filter.findViewById(R.id.select_constellation_layout).performClick();
        SelectHoroscopeActivity picker = Robolectric.buildActivity(SelectHoroscopeActivity.class,
                shadowOf(filter).getNextStartedActivity()).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        // Without a layout pass the list has no children for getChildAt to return. Children are
        // counted from the list's top, so a row index matches an adapter position only while the
        // list is unscrolled.
        AppSession.layOut(list, 2560);
        View child = list.getChildAt(row);
        float y = child.getTop() + child.getHeight() / 2f;
        // A down and an up at the same point, 50 ms apart, form a tap at the vertical middle of
        // the chosen row.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, y, 0));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void pickedSignShowsInTheWaveFilter() {
        WaveFilterActivity filter = Robolectric.buildActivity(WaveFilterActivity.class, ActivityRouter.getWaveFilterIntent(
                RuntimeEnvironment.getApplication(), new WaveFilter(new WaveRequest()))).setup().get();
        TextView sign = filter.findViewById(R.id.horoscope_text);
        // Row 2 sets a sign, and row 0 then puts back the "any" label, 不限.
        pick(filter, 2);
        assertEquals("金牛座", sign.getText().toString());
        pick(filter, 0);
        assertEquals("不限", sign.getText().toString());
    }
}
