/*
 * Inherits the web view library's bitmap helpers and adds QR generation with ZXing.
 */
package com.daltavia.app.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selleto.module.webviewlibrary.file.WVLBitmapHelper;

/**
 * Saving pictures (the web view library's saveBitmap) and drawing QR codes.
 */
public class BitmapHelper extends WVLBitmapHelper {

    /**
     * A black on white QR code of text, 200 dp square; null when it cannot be encoded.
     */
    public static Bitmap generateQRCode(Context context, String text) {
        // Size in pixels: at density 3.0 this is 600, so the bitmap is 600 by 600 and the array
        // holds 360000 ints.
        int size = (int) (200 * context.getResources().getDisplayMetrics().density);
        try {
            // ZXing returns a matrix already scaled to size by size, so each matrix cell maps to
            // one pixel.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Row-major fill: pixel (x, y) sits at y * size + x, the layout createBitmap
                    // expects when the stride equals the width.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
