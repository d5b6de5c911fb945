/*
 * Draws a QR code as a bitmap: ZXing's QRCodeWriter encodes the text into a BitMatrix, which is
 * copied pixel by pixel into an ARGB_8888 bitmap.
 */
package com.veldevo.platincoins.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public final class BitmapUtil {

    private BitmapUtil() {
    }

    public static final class QR {

        /**
         * No quiet zone around the code.
         */
        public static final int MARGIN_NONE = 0;

        private QR() {
        }

        /**
         * Encodes the text (UTF-8) as a black on white QR code of the given size in pixels, with a
         * margin of the given number of modules.
         */
        public static Bitmap generateBitmap(String content, int width, int height, int margin) throws WriterException {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, margin);

            // The matrix can be larger than width and height when the code needs more modules, so
            // the bitmap takes the matrix size. Empty content throws IllegalArgumentException.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int matrixWidth = matrix.getWidth();
            int matrixHeight = matrix.getHeight();
            int[] pixels = new int[matrixWidth * matrixHeight];
            for (int y = 0; y < matrixHeight; y++) {
                int offset = y * matrixWidth;
                for (int x = 0; x < matrixWidth; x++) {
                    // Pixels are in row-major order: pixel (x, y) sits at y * matrixWidth + x, so
                    // (2, 1) of a 100-wide matrix is at 102, which matches setPixels with stride
                    // matrixWidth.
                    pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }

            // At 4 bytes a pixel, a 512 x 512 code takes 1 MB.
            Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
            return bitmap;
        }
    }
}
