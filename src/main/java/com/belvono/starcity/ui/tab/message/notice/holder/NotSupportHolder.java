/*
 * Fallback list item holder for notices: it inflates a fixed layout and gives its frame a rounded
 * white background. Callers build it through createHolder, then the list binds each item via
 * bindData, which takes the item as a Notice.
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
import com.belvono.starcity.ui.common.BaseViewHolder;

public class NotSupportHolder extends BaseViewHolder {

  public static NotSupportHolder createHolder(Context context, ViewGroup parent) {
    View view = LayoutInflater.from(context).inflate(R.layout.holder_not_support, parent, false);
    // With a null parent, inflate attaches no layout params, so full-width, content-height
    // RecyclerView params are set by hand here.
    if (parent == null) {
      view.setLayoutParams(
          new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    return new NotSupportHolder(view);
  }

  private NotSupportHolder(View itemView) {
    super(itemView);
    FrameLayout frameLayout = (FrameLayout) itemView.findViewById(R.id.frame_background);
    frameLayout.setBackgroundResource(R.drawable.shape_background_corner_white);
  }

  @Override
  public void bindData(Object data) {
    // Data that is not a Notice throws ClassCastException here.
    Notice notice = (Notice) data;
    bindNotice(notice);
  }

  public void bindNotice(Notice notice) {
  }
}
