/*
 * Keeps one process-wide floating window that shows the live host's avatar while a live room is
 * minimized. obtainInstance creates the window on first use, or takes the existing one off screen.
 * setInitParam hands it the LiveRootView and loads the avatar. A tap removes the window and
 * relaunches LiveActivity with a resume flag. clearRoot drops the root reference, destroyRoot also
 * calls release on the root, and updatePosition clears and forgets the shared instance so the next
 * obtainInstance builds a new view.
 */
package com.belvono.starcity.ui.live.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.ui.common.WindowView;
import com.belvono.starcity.ui.live.activity.LiveActivity;
import com.belvono.starcity.util.ImageUrls;

import im.actor.sdk.util.Screen;

public class LiveWindowView extends WindowView {
    /**
     * Shared across callers, and keeps the Context passed on first creation.
     */
    private static LiveWindowView instance;
    private LiveRootView rootView;
    private SimpleDraweeView avatarView;

    /**
     * Reuses the existing window after taking it off screen, so callers always start from a
     * detached view.
     */
    public static LiveWindowView obtainInstance(Context context) {
        if (instance == null) {
            instance = new LiveWindowView(context);
        } else {
            instance.removeFromWindow();
        }
        return instance;
    }

    /**
     * Returns null when no window has been created; otherwise detaches the window first.
     */
    public static LiveWindowView getResumeInstance() {
        if (instance != null) {
            instance.removeFromWindow();
        }
        return instance;
    }

    public static LiveWindowView getDestroyInstance() {
        return instance;
    }

    public static void updatePosition() {
        if (instance != null) {
            instance.clearRoot();
            instance = null;
        }
    }

    @Override
    public LiveRootView getRootView() {
        if (rootView != null) {
            detachFromParent(rootView);
        }
        return rootView;
    }

    public LiveWindowView(@NonNull Context context) {
        this(context, null);
    }

    public LiveWindowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveWindowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_live_window_layout, this);
        avatarView = (SimpleDraweeView) findViewById(R.id.user_avatar);
    }

    public void setInitParam(LiveRootView rootView) {
        this.rootView = rootView;
        String url = this.rootView.getHostAvatarUrl();
        // A null or empty URL yields a null Uri, which clears the image; otherwise a 50dp square
        // thumbnail is requested.
        Uri uri = !TextUtils.isEmpty(url) ?
                Uri.parse(ImageUrls.getThumbnailUrl(url, Screen.dp(50), Screen.dp(50)))
                : null;
        avatarView.setImageURI(uri);
    }

    @Override
    public void onWindowTap() {
        removeFromWindow();
        // go to resume live
        Context context = getContext();
        if (context != null) {
            Intent intent = new Intent(context, LiveActivity.class);
            intent.putExtra("extra_live_resume", true);
            // Needed because the start may come from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void clearRoot() {
        removeFromWindow();
        rootView = null;
    }

    public void destroyRoot() {
        removeFromWindow();
        if (rootView != null) {
            rootView.release();
            rootView = null;
        }
    }
}
