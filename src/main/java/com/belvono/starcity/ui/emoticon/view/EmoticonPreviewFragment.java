/*
 * A dialog that shows an enlarged, animated emoticon while the user presses on a grid. A caller
 * forwards touch events to it. handleTouchDown opens a preview for the emoticon under the finger.
 * handleTouchMove swaps the preview as the finger slides and dismisses the dialog when the finger
 * lifts or the gesture is cancelled. Both hit tests map the i-th attached child of the
 * RecyclerView to emoticonList.get(i), so the list must follow the order of the attached children.
 * previewImage exists only after onCreateView has run.
 */
package com.belvono.starcity.ui.emoticon.view;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.model.Emoticon;
import com.belvono.starcity.ui.common.BaseDialogFragment2;

import java.util.List;

public class EmoticonPreviewFragment extends BaseDialogFragment2 {

    private SimpleDraweeView previewImage;

    public static EmoticonPreviewFragment newInstance() {
        return new EmoticonPreviewFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_emoticon_preview, container, false);

        previewImage = (SimpleDraweeView) view.findViewById(R.id.preview_image);

        return view;
    }

    /**
     * On lift, cancel or pointer-up, it dismisses the dialog and returns false. On a move, it
     * returns true whether or not a child is hit. For example, a move to (120, 40) inside the
     * third child previews emoticonList.get(2). A move over empty space also returns true but
     * leaves the previous preview on screen. It returns false only if getChildAt yields null.
     */
    public boolean handleTouchMove(MotionEvent event, RecyclerView gridRecyclerView, List<Emoticon> emoticonList) {
        boolean isHandled = false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL
                || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // close preview
            closePreview();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // move
            int x = (int) event.getX();
            // The event coordinates are compared with child bounds, which are in the
            // RecyclerView's own coordinates. So the event must be relative to the grid itself or
            // to a view aligned with it.
            int y = (int) event.getY();
            int childCount = gridRecyclerView.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View child = gridRecyclerView.getChildAt(i);
                if (child == null)
                    return false;

                int top = child.getTop();
                int bottom = child.getBottom();
                int left = child.getLeft();
                int right = child.getRight();
                // Bounds are inclusive on every side, so a point on the edge shared by two
                // adjacent children matches the one with the lower index.
                if (top <= y && bottom >= y && left <= x && right >= x) {
                    // on touch child
                    Emoticon emoticon = emoticonList.get(i);
                    // A null entry stops the search without changing the preview; the move is
                    // still reported as handled.
                    if (emoticon == null)
                        break;

                    showPreview(emoticon);
                    return true;
                }
            }
            isHandled = true;
        }

        return isHandled;
    }

    /**
     * Only ACTION_DOWN is considered. It returns true only when the press lands inside a child
     * whose emoticon is non-null, after that emoticon is shown. Every other event, empty space or
     * null entry returns false.
     */
    public boolean handleTouchDown(MotionEvent event, RecyclerView gridRecyclerView, List<Emoticon> emoticonList) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // down
            int x = (int) event.getX();
            int y = (int) event.getY();
            int childCount = gridRecyclerView.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View child = gridRecyclerView.getChildAt(i);
                if (child == null)
                    return false;

                int top = child.getTop();
                int bottom = child.getBottom();
                int left = child.getLeft();
                int right = child.getRight();
                if (top <= y && bottom >= y && left <= x && right >= x) {
                    // on touch child
                    Emoticon emoticon = emoticonList.get(i);
                    if (emoticon == null)
                        return false;

                    showPreview(emoticon);
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    private void showPreview(Emoticon emoticon) {
        String url = emoticon.getUrl();
        // An empty or null URL clears the image instead of leaving the previous emoticon on
        // screen.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // A controller is built instead of calling setImageURI so that animated images start
            // playing as soon as they load.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build();
            previewImage.setController(controller);
        } else {
            previewImage.setImageURI((String) null);
        }
    }

    private void closePreview() {
        dismiss();
    }
}
