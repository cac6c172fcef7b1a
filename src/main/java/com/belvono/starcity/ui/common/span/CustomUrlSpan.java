/*
 * A clickable link span whose click action depends on linkType. A value of 0 converts the url with
 * UrlHelper and routes it in-app, 1 opens it through an external web intent from ActivityRouter,
 * and any other value falls back to URLSpan's own handling. Every link is drawn in one fixed
 * color.
 */
package com.belvono.starcity.ui.common.span;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.belvono.starcity.util.LiveStateManager;
import com.belvono.starcity.util.UrlHelper;
import com.belvono.starcity.util.router.ActivityRouter;

public class CustomUrlSpan extends URLSpan {

    private Context context;
    private String url;
    private int linkType;

    public CustomUrlSpan(Context context, String url, int linkType) {
        super(url);
        this.context = context;
        this.url = url;
        this.linkType = linkType;
    }

    @Override
    public void onClick(View view) {
        if (linkType == 0) {
            // For in-app links, a true result from ensureIdle cancels the click before any url
            // conversion or routing happens.
            if (LiveStateManager.getInstance().ensureIdle(context)) {
                return;
            }
            String starcityUrl = UrlHelper.toStarcityScheme(url);
            ActivityRouter.openLink(context, starcityUrl);
        } else if (linkType == 1) {
            Intent intent = ActivityRouter.getExternalWebIntent(context, url);
            context.startActivity(intent);
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(Color.parseColor("#16a5af"));
        // 去掉下划线
        paint.setUnderlineText(false);
    }
}
