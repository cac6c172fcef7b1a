/*
 * Declares one method that takes a source bitmap and returns a Bitmap.
 */
package com.belvono.starcity.ui.share.factory;

import android.graphics.Bitmap;

public class TransitViewMaker {
    public Bitmap makeSingleTransitView(Bitmap srcImage){
        return null;
    }
}
