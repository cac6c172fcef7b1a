/*
 * Overlay that lists image folders over a dimmed frame, animates showing and hiding, and reports
 * the chosen folder name to a FolderSelectListener. Every visibility change goes through the
 * overridden setVisibility, which ignores calls within 350 ms of the last accepted one. Hiding
 * animates first and posts FolderVisibilityRunnable to apply GONE 300 ms later. Touches on the
 * frame reach onFrameTouch through FolderTouchListener, and list clicks reach onFolderItemClick
 * through FolderItemClickListener.
 */
package com.belvono.starcity.ui.common.image.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.belvono.starcity.R;
import com.belvono.starcity.model.ImageFolder;
import com.belvono.starcity.ui.common.image.FolderSelectListener;
import com.belvono.starcity.ui.common.image.adapter.ImageFolderAdapter;
import com.belvono.starcity.ui.view.RecyclerItemClickListener;
import com.belvono.starcity.util.ui.ViewAnimations;

import java.util.List;

public class ImageFolderView extends FrameLayout {
    /**
     * Time of the last accepted visibility change, used for the 350 ms throttle.
     */
    private long lastToggleTime;
    private View frameView;
    private RecyclerView folderRecyclerView;
    private ImageFolderAdapter folderAdapter;

    public ImageFolderView(Context context) {
        this(context, null);
    }

    public ImageFolderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageFolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_image_folder, this);
        frameView = findViewById(R.id.frame);
        frameView.setOnTouchListener(FolderTouchListener.create(this));
        folderRecyclerView = (RecyclerView) findViewById(R.id.folder_recycler_view);
        setupRecycler();
    }


    final boolean onFrameTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setFolderVisible(false);
        }
        // Consumes every touch so nothing under the overlay reacts; only the release hides it.
        return true;
    }

    private void setupRecycler() {
        folderRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        folderRecyclerView.setHasFixedSize(true);
        folderAdapter = new ImageFolderAdapter();
        folderRecyclerView.setAdapter(folderAdapter);
    }

    public void setFolderVisible(boolean visible) {
        this.setVisibility(visible ? VISIBLE : GONE);
    }

    public void toggleVisibility() {
        // isShown is also false when an ancestor is hidden, in which case this asks for VISIBLE.
        this.setVisibility(isShown() ? GONE : VISIBLE);
    }

    public void setFolderData(List<ImageFolder> folders) {
        folderAdapter.resetData(folders);
    }

    @Override
    public void setVisibility(int visibility) {
        long now = System.currentTimeMillis();
        // Example: a show at 0 ms, then a hide at 200 ms is dropped; a hide at 400 ms is accepted
        // and the view becomes GONE around 700 ms.
        if (now - lastToggleTime > 350) {
            lastToggleTime = now;
            if (visibility == VISIBLE) {
                // Becomes visible before animating in so the fade and slide can be seen.
                super.setVisibility(visibility);
                ViewAnimations.fadeAlpha(frameView, 0.5f, 1f);
                ViewAnimations.slideVertical(folderRecyclerView, 1f, 0f);
            } else {
                ViewAnimations.fadeAlpha(frameView, 1f, 0.5f);
                ViewAnimations.slideVertical(folderRecyclerView, 0f, 1f);
                // Delays the real change by 300 ms so the hide animations play while the view is
                // still visible.
                postDelayed(FolderVisibilityRunnable.create(this, visibility), 300);
            }
        }
    }

    private void setVisibilityDirect(int visibility) {
        super.setVisibility(visibility);
    }

    public void setOnFolderClick(final FolderSelectListener folderListener) {
        RecyclerView.OnItemTouchListener touchListener
                = new RecyclerItemClickListener(getContext(), FolderItemClickListener.create(this, folderListener));
        // Each call adds another item touch listener; earlier ones stay registered.
        folderRecyclerView.addOnItemTouchListener(touchListener);
    }

    final void onFolderItemClick(FolderSelectListener folderListener, View v, int position) {
        if (position >= 0) {
            ImageFolder folder = (ImageFolder) folderAdapter.getItem(position);
            if (folder != null) {
                // Marks the folder as selected in the adapter before telling the listener its
                // name.
                folderAdapter.setSelectedFolder(folder);
                folderListener.onFolderSelected(folder.getFolderName());
            }
        }
    }

    public boolean hideIfShown() {
        if (isShown()) {
            setFolderVisible(false);
            // Returns true whenever the view was shown, whether or not the 350 ms throttle lets
            // the hide through.
            return true;
        }
        return false;
    }

    // lets the delayed runnable apply the visibility without the hide animation
    static void applyVisibility(ImageFolderView view, int visibility) {
        view.setVisibilityDirect(visibility);
    }
}
