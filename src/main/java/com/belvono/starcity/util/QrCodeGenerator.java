/*
 * Renders text as a square black-and-white QR code bitmap with ZXing, encoded in UTF-8 with no
 * quiet-zone margin, and returns null when encoding fails.
 */
package com.belvono.starcity.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeGenerator {

    public static Bitmap createQrBitmap(String url, int size) {
        Bitmap bitmap = null;
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, String.valueOf(0));
            BitMatrix encode = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size*size];
            // i is the row and j the column, so get(j, i) reads x then y; with size 200, the
            // module at x=3, y=2 lands in pixels[403].
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    if (encode.get(j, i)) {
                        pixels[i * size + j] = 0xff000000;
                    } else {
                        pixels[i * size + j] = 0xffffffff;
                    }
                }
            }
            // setPixels uses size as the stride, matching the row-major layout built above.
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return bitmap;
    }
}
