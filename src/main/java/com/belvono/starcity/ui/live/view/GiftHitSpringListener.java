/*
 * Scales a small gift view's hit count label from a rebound spring. Each time the spring reaches
 * its end value, it posts playNextHit on that view after a short or long delay.
 */
package com.belvono.starcity.ui.live.view;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.belvono.starcity.util.AppLogger;

// Shrinks the hit count label while the spring runs and schedules the next hit once it settles.
class GiftHitSpringListener extends SimpleSpringListener {
    final LiveSmallGiftView smallGiftView;

    GiftHitSpringListener(LiveSmallGiftView view) {
        this.smallGiftView = view;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        float value = (float) spring.getCurrentValue();
        // The scale falls linearly from 1 at value 0 to 0.5 at value 1; for example, value 0.4
        // gives 0.8.
        float scale = 1.0f - (0.5f * value);
        this.smallGiftView.giftHitCountView.setScaleX(scale);
        this.smallGiftView.giftHitCountView.setScaleY(scale);
        // This is an exact float comparison with the end value. With 3 gifts and giftIndex 1,
        // entries remain and the delay is 200 ms; once giftIndex reaches the size, the delay is
        // 600 ms.
        if (value == spring.getEndValue()) {
            long startDelay = 600;
            if (this.smallGiftView.gifts.size() > this.smallGiftView.giftIndex) {
                startDelay = 200;
            }
            AppLogger.logVerbose("LiveAnimManager", "reach spring end!");
            this.smallGiftView.postDelayed(() -> playNextHit(), startDelay);
        }
    }

    final void playNextHit() {
        this.smallGiftView.playNextHit();
    }
}
