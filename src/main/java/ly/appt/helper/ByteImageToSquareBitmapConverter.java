/*
 * Turns encoded image bytes into a SIDE x SIDE bitmap. It reads the bounds first to pick a
 * power-of-two sample size, decodes at that size, takes the centred square and scales and rotates
 * it in one createBitmap call. The public variants differ only in rotation and pixel config.
 */
package ly.appt.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Turns encoded image bytes into a square photo: decoded, centre-cropped, scaled to SIDE pixels
 * and rotated by the degrees given (none when negative).
 */
public class ByteImageToSquareBitmapConverter {

    public static final int SIDE = 640;

    // Reads the stream to its end; on a read error, what was read so far.
    public static byte[] readBytesFromInputStream(InputStream inputStream) {
        // The stream is closed only when reading finishes without an error.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        try {
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            inputStream.close();
        } catch (IOException e) {
            Log.e("ByteImageToSquare", "Could not read the image", e);
        }
        return out.toByteArray();
    }

    public static Bitmap scaleAndCropBytes(byte[] data) {
        return convert(data, -1, Bitmap.Config.RGB_565);
    }

    public static Bitmap scaleCropAndRotateBytes(int rotation, byte[] data) {
        return convert(data, rotation, Bitmap.Config.RGB_565);
    }

    public static Bitmap scaleCropAndRotateBytes_ARGB8888(int rotation, byte[] data) {
        return convert(data, rotation, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap scaleCropAndRotateBytes_SelectedImage_ARGB8888(int orientation, byte[] data) {
        return convert(data, orientation, Bitmap.Config.ARGB_8888);
    }

    private static Bitmap convert(byte[] data, int rotation, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = 1;
        // Doubles the sample size while the halved short side would still be at least SIDE.
        // Example: for 3264x2448, 2448/2 = 1224 >= 640 gives 2, then 2448/4 = 612 < 640 stops, so
        // the decoded image is 1632x1224.
        while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = config;
        Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // Returns null when the bytes cannot be decoded.
        if (decoded == null) {
            return null;
        }

        int side = Math.min(decoded.getWidth(), decoded.getHeight());
        Matrix matrix = new Matrix();
        // Continuing the example: side 1224 is scaled by 640/1224 to reach exactly 640.
        matrix.postScale(SIDE / (float) side, SIDE / (float) side);
        // Only positive angles rotate, so 0 and -1 leave the image as it is.
        if (rotation > 0) {
            matrix.postRotate(rotation);
        }
        // Crops the centre square, which in the example starts 204 pixels in ((1632 - 1224) / 2).
        Bitmap square = Bitmap.createBitmap(decoded, (decoded.getWidth() - side) / 2,
                (decoded.getHeight() - side) / 2, side, side, matrix, true);
        // createBitmap can return its source unchanged, and that bitmap must not be recycled.
        if (square != decoded) {
            decoded.recycle();
        }
        return square;
    }
}
