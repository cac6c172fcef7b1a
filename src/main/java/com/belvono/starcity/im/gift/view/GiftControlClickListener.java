/*
 * Click handler that forwards every click to its GiftControlView's startRechargeActivity, passing
 * the clicked view along; instances come from create.
 */
package com.belvono.starcity.im.gift.view;

import android.view.View;

final class GiftControlClickListener implements View.OnClickListener {

    private final GiftControlView control;

    private GiftControlClickListener(GiftControlView control) {
        this.control = control;
    }

    public static View.OnClickListener create(GiftControlView control) {
        return new GiftControlClickListener(control);
    }

    @Override
    public void onClick(View v) {
        control.startRechargeActivity(v);
    }

}
