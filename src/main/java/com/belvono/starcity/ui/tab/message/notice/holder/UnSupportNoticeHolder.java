/*
 * Placeholder row for notices that have no dedicated holder. It inflates a fixed layout, gives it
 * a white rounded background, and ignores the notice it is bound to.
 */
package com.belvono.starcity.ui.tab.message.notice.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belvono.starcity.R;
import com.belvono.starcity.model.Notice;
import com.belvono.starcity.ui.common.BaseRecyclerViewHolder;

public class UnSupportNoticeHolder extends BaseRecyclerViewHolder<Notice> {

    public static UnSupportNoticeHolder newInstance(Context context, ViewGroup parent) {
        // attachToRoot is false, so the RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.holder_not_support, parent, false);
        // Inflating with a null root leaves the view without layout params, so full width and
        // wrapped height are set explicitly.
        if (parent == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        return new UnSupportNoticeHolder(view);
    }

    private UnSupportNoticeHolder(View itemView) {
        super(itemView);
        // The layout must contain a FrameLayout with this id; otherwise the cast or the call on a
        // null view fails.
        FrameLayout frameLayout = (FrameLayout) itemView.findViewById(R.id.frame_background);
        frameLayout.setBackgroundResource(R.drawable.shape_background_corner_white);
    }

    /**
     * Left empty: the row looks the same whatever the notice holds.
     */
    @Override
    public void bindData(Notice model) {

    }
}
