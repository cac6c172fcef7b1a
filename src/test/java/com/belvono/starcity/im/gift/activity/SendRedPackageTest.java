/*
 * Checks that a red packet larger than the wallet is stopped before anything is sent. The sender
 * starts with a loaded wallet and enters one coin more than her balance, counted in whole coins,
 * then taps send. The test expects a top-up dialog, an unchanged balance and an empty chat with
 * the receiver.
 */
package com.belvono.starcity.im.gift.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.EditText;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.cache.CoinAccountManager;
import com.belvono.starcity.util.router.ActivityRouter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import im.actor.core.entity.Peer;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * Sending a red packet from a chat: the balance is checked first. (A packet within the balance
 * goes out as a signed request, and the signing key in util/CryptoUtils is a placeholder.)
 */
@RunWith(RobolectricTestRunner.class)
public class SendRedPackageTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    private static final int LYRA = 100001;

    @Test
    public void redPacketBeyondTheBalanceAsksToTopUpAndSendsNothing() throws Exception {
        CoinAccountManager wallet = AppSession.startWithWallet("13800000002", "starcity2");
        int before = wallet.getInCoinBalance();

        SendRedPackageActivity send = Robolectric.buildActivity(SendRedPackageActivity.class,
                ActivityRouter.getSendRedPackageIntent(RuntimeEnvironment.getApplication(), LYRA)).setup().get();
        EditText number = send.findViewById(R.id.et_package_number);
        // The balance is in hundredths and integer division drops the fraction, so the amount
        // always exceeds the balance: 1050 gives 10 + 1 = 11 coins, which is 1100 and above 1050.
        number.setText(String.valueOf(before / 100 + 1));
        send.findViewById(R.id.btn_send).performClick();
        // Runs the main-thread work posted by the click, so any dialog it shows exists before it
        // is read.
        ShadowLooper.idleMainLooper();
        Dialog topUp = ShadowDialog.getLatestDialog();
        assertNotNull("too little balance asks to top up", topUp);
        assertEquals("nothing is paid", before, wallet.getInCoinBalance());
        // The chat's display list with the receiver stays empty, so no packet message went out.
        assertEquals(0, ActorSDKMessenger.messenger().getMessageDisplayList(Peer.user(LYRA)).getSize());
    }
}
