/*
 * The footer row of the downloaded-pack list. It inflates its layout and makes the history area
 * start the emoticon pack history screen when tapped. A tap goes through
 * FooterHistoryClickListener to onHistoryClick and then to openHistory.
 */
package com.belvono.starcity.ui.emoticon.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.belvono.starcity.R;
import com.belvono.starcity.util.router.ActivityRouter;

public class MyEmoticonPackFooterView extends FrameLayout {

    public MyEmoticonPackFooterView(@NonNull Context context) {
        this(context, null);
    }

    public MyEmoticonPackFooterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyEmoticonPackFooterView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_item_my_emoticon_pack_footer, this);

        // The cast requires the history view in this layout to be a FrameLayout; any other type
        // makes construction fail with a ClassCastException.
        FrameLayout historyContainer = (FrameLayout) findViewById(R.id.my_emoticon_pack_history);
        historyContainer.setOnClickListener(FooterHistoryClickListener.create(this));
    }

    /**
     * Package-private so the listener in this package can reach it; the clicked view is not used.
     */
    final void onHistoryClick(View v) {
        openHistory();
    }

    private void openHistory() {
        Context context = getContext();
        context.startActivity(ActivityRouter.getEmoticonPackHistoryIntent(context));
    }
}
