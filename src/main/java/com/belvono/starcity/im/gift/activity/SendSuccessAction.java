/*
 * Adapts an RxJava success callback for the send screen. call passes each RedPackageResponse to
 * SendRedPackageActivity.onSendResponse along with the activity and wallet captured at creation.
 * Instances come only from create.
 */
package com.belvono.starcity.im.gift.activity;

import com.belvono.starcity.cache.CoinAccountManager;
import com.belvono.starcity.model.response.RedPackageResponse;

import rx.functions.Action1;

final class SendSuccessAction implements Action1<RedPackageResponse> {
    private final SendRedPackageActivity activity;
    /**
     * The same CoinAccountManager that trySend checked the balance on; onSendResponse applies the
     * returned bill to it.
     */
    private final CoinAccountManager wallet;

    private SendSuccessAction(SendRedPackageActivity activity, CoinAccountManager wallet) {
        this.activity = activity;
        this.wallet = wallet;
    }

    @Override
    public void call(RedPackageResponse redPackageResponse) {
        activity.onSendResponse(wallet, redPackageResponse);
    }

    public static Action1<RedPackageResponse> create(SendRedPackageActivity activity, CoinAccountManager wallet) {
        return new SendSuccessAction(activity, wallet);
    }
}
