/*
 * Keeps the old createQRCode entry point, passing url and size straight to
 * QrCodeGenerator.createQrBitmap.
 */
package com.belvono.starcity.util;

import android.graphics.Bitmap;

/**
 * Earlier name of QrCodeGenerator.
 */
public class QRCode {

    public static Bitmap createQRCode(String url, int size) {
        return QrCodeGenerator.createQrBitmap(url, size);
    }
}
