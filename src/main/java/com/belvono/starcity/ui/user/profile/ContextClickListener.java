/*
 * Click listener for one gallery item: when clicked, it asks the gallery adapter to open the
 * preview for the stored position and passes along the context and the clicked view.
 */
package com.belvono.starcity.ui.user.profile;

import android.content.Context;
import android.view.View;

final class ContextClickListener implements View.OnClickListener {

    private final UserGalleryAdapter handler;
    private final Context context;
    /**
     * Position taken when the listener is created; if the adapter's items move later, this still
     * refers to the old index.
     */
    private final int position;

    private ContextClickListener(UserGalleryAdapter handler, Context context,
                                 final int position) {
        this.handler = handler;
        this.context = context;
        this.position = position;
    }

    public static View.OnClickListener create(
            final UserGalleryAdapter handler, Context context, final int position) {
        return new ContextClickListener(handler, context, position);
    }

    @Override
    public void onClick(View v) {
        handler.openPreview(context, position, v);
    }
}
