/*
 * Inflates the empty-feed layout into this frame and wires its online-friends button, so a tap
 * starts the match search screen from the view's context.
 */
package com.belvono.starcity.ui.tab.wave.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.belvono.starcity.R;
import com.belvono.starcity.util.router.ActivityRouter;

public class NoNewWaveFeedView extends FrameLayout {

    public NoNewWaveFeedView(@NonNull Context context) {
        this(context, null);
    }

    public NoNewWaveFeedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoNewWaveFeedView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_wave_no_new_feed, this);

        findViewById(R.id.btn_online_friends).setOnClickListener(this::onOnlineFriendsClick);
    }

    /**
     * Receives the button click through the method reference set in the constructor; the view
     * argument is not used.
     */
    final void onOnlineFriendsClick(View v) {
        getContext().startActivity(ActivityRouter.getMatchSearchIntent(getContext()));
    }
}
