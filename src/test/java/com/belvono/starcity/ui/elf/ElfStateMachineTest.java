/*
 * Drives ElfStateMachine through click, detail-broadcast and feed events, and records listener
 * calls through a dynamic proxy to check their order and the final state.
 */
package com.belvono.starcity.ui.elf;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The elf: a click opens the detail broadcast, its menu feeds the elf; feeding needs the menu. */
@RunWith(RobolectricTestRunner.class)
public class ElfStateMachineTest {

    @Test
    public void clickOpensDetailThenMenuFeedsTheElf() {
        // The proxy appends each listener method name to calls in the order the machine invokes
        // them.
        List<String> calls = new ArrayList<>();
        ElfStateMachine elf = ElfStateMachine.createStateMachine();
        elf.setElfStateListener((ElfStateListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ElfStateListener.class}, (proxy, method, args) -> calls.add(method.getName())));
        // The machine handles its events on the main looper, so each step is followed by idling
        // it.
        ShadowLooper.idleMainLooper();

        elf.feedClick(); // no menu yet: nothing
        elf.viewClick(true);
        ShadowLooper.idleMainLooper();
        elf.detailBroadcastClick();
        ShadowLooper.idleMainLooper();
        elf.feedClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[showDetailDialogView, showMenuView, dismissMenuView, dismissDetailDialogView, showFeedAnim]",
                calls.toString());
        // The final state is read by name and must be FeedState.
        assertEquals("FeedState", elf.getCurrentState().getName());
    }
}
