package com.belvono.starcity.util;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.belvono.starcity.ui.tab.message.dialog.MutedTipsDialogFragment;
import com.belvono.starcity.util.router.ActivityRouter;

/**
 * Tells a restricted user why an action was refused, with the muted tip dialog.
 */
public class RestrictionNotice {

    /**
     * Which action was refused, as callers pass it.
     */
    public static final int ACTION_VOICE = 2;

    private RestrictionNotice() {
    }

    public static void show(Context context, int action) {
        Object activity = ActivityRouter.getActivity(context);
        if (activity instanceof FragmentActivity && !((FragmentActivity) activity).isFinishing()) {
            new MutedTipsDialogFragment().show(((FragmentActivity) activity).getSupportFragmentManager(),
                    "muted_tips_" + action);
        }
    }
}
