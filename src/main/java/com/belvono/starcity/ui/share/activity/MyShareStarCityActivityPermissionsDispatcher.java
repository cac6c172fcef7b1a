package com.belvono.starcity.ui.share.activity;

import android.content.Context;
import android.support.v4.app.d_2;

import d.a.h;

/**
 * Permission gate for showShareDialog. If h.a passes for READ_EXTERNAL_STORAGE, the dialog shows
 * at once. Otherwise permission is requested with code 18, and the dialog shows only if
 * h.a(grantResults) passes; a denial does nothing.
 */
final class MyShareStarCityActivityPermissionsDispatcher {
    private static final int REQUEST_SHOWSHAREDIALOG = 18;

    private static final String[] PERMISSION_SHOWSHAREDIALOG = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    private MyShareStarCityActivityPermissionsDispatcher(){

    }

    static void showShareDialogWithCheck(MyShareStarCityActivity target) {
        if (h.a((Context) target, PERMISSION_SHOWSHAREDIALOG)){
            target.showShareDialog();
        }else {
            d_2.a(target, PERMISSION_SHOWSHAREDIALOG, REQUEST_SHOWSHAREDIALOG);
        }
    }

    static void onRequestPermissionsResult(MyShareStarCityActivity target, int requestCode
            , int[] grantResults) {
        switch (requestCode){
            case REQUEST_SHOWSHAREDIALOG:
                if (h.a(grantResults)){
                    target.showShareDialog();
                }
                break;
            default:
                break;
        }
    }
}
