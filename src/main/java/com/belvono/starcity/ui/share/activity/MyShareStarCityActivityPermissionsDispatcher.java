package com.belvono.starcity.ui.share.activity;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Permission gate for showShareDialog. If PermissionUtils.hasSelfPermissions passes for READ_EXTERNAL_STORAGE, the dialog shows
 * at once. Otherwise permission is requested with code 18, and the dialog shows only if
 * PermissionUtils.verifyPermissions(grantResults) passes; a denial does nothing.
 */
final class MyShareStarCityActivityPermissionsDispatcher {
    private static final int REQUEST_SHOWSHAREDIALOG = 18;

    private static final String[] PERMISSION_SHOWSHAREDIALOG = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    private MyShareStarCityActivityPermissionsDispatcher(){

    }

    static void showShareDialogWithCheck(MyShareStarCityActivity target) {
        if (PermissionUtils.hasSelfPermissions((Context) target, PERMISSION_SHOWSHAREDIALOG)){
            target.showShareDialog();
        }else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWSHAREDIALOG, REQUEST_SHOWSHAREDIALOG);
        }
    }

    static void onRequestPermissionsResult(MyShareStarCityActivity target, int requestCode
            , int[] grantResults) {
        switch (requestCode){
            case REQUEST_SHOWSHAREDIALOG:
                if (PermissionUtils.verifyPermissions(grantResults)){
                    target.showShareDialog();
                }
                break;
            default:
                break;
        }
    }
}
