/*
 * Holds two LiveSmallGiftView lanes from its layout and sends gift lists to them. showGifts gives
 * each non-null list to its own lane, setLiveView passes the room view to both, and isAnimating is
 * true while either lane is playing. onShowFinish posts a NotifyEvent on the default EventBus only
 * once neither lane is VISIBLE.
 */
package com.belvono.starcity.ui.live.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belvono.starcity.R;
import com.belvono.starcity.model.event.NotifyEvent;
import com.belvono.starcity.ui.live.contract.LiveRoomContract;
import com.belvono.starcity.util.AppLogger;

import im.actor.core.viewmodel.LiveGift;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveGiftControlView extends LinearLayout {
    private LiveSmallGiftView firstGiftView;
    private LiveSmallGiftView secondGiftView;

    public LiveGiftControlView(Context context) {
        this(context, null);
    }

    public LiveGiftControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveGiftControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_live_gift_controller, this);

        // Both lanes are found by id in the inflated layout; the casts require those ids to hold
        // LiveSmallGiftView.
        firstGiftView = (LiveSmallGiftView) findViewById(R.id.first_gift_view);
        secondGiftView = (LiveSmallGiftView) findViewById(R.id.second_gift_view);
    }

    public void showGifts(List<LiveGift> fisrtGift, List<LiveGift> secondGift) {
        // A null list leaves that lane as it is, so one lane can take new gifts on its own.
        if (fisrtGift != null) {
            firstGiftView.onItems(fisrtGift);
        }

        if (secondGift != null) {
            secondGiftView.onItems(secondGift);
        }
    }

    public void onShowFinish() {
        AppLogger.logVerbose("LiveAnimManager", "get show finish event!");

        // Either lane still VISIBLE holds the event back; INVISIBLE and GONE both count as
        // finished. Example: first GONE and second INVISIBLE posts the event.
        boolean finish = true;
        if (firstGiftView.getVisibility() == VISIBLE
                || secondGiftView.getVisibility() == VISIBLE) {
            finish = false;
        }

        if (finish) {
            AppLogger.logVerbose("LiveAnimManager", "show finish end!");

            EventBus.getDefault().post(new NotifyEvent());
        }
    }

    // 设置liveView
    public void setLiveView(LiveRoomContract.LiveRoomView liveView) {
        if (firstGiftView != null) {
            firstGiftView.setLiveView(liveView);
        }

        if (secondGiftView != null) {
            secondGiftView.setLiveView(liveView);
        }
    }

    // 是否正在播放动画
    public boolean isAnimating() {
        return firstGiftView.isPlaying() || secondGiftView.isPlaying();
    }
}
