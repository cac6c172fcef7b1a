/*
 * Base for views that inflate a given layout into themselves, let the subclass find its children
 * in initViews, then take data through setData.
 */
package com.belvono.starcity.ui.common.image.view;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseImageView<T> extends FrameLayout {

    protected BaseImageView(Context context, int layoutId) {
        super(context);
        inflate(context, layoutId, this);
        initViews();
    }

    public abstract void initViews();

    public abstract void setData(T data);

}
