/*
 * Checks ByteImageToSquareBitmapConverter on a 1200 by 1800 portrait JPEG. The ARGB path gives a
 * 640 pixel square cut from the middle, the plain scale-and-crop path gives RGB_565, and an empty
 * byte array gives null.
 */
package ly.appt.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ly.appt.Device;

@RunWith(RobolectricTestRunner.class)
public class ByteImageToSquareBitmapConverterTest {

    @Test
    public void portraitIsCroppedFromItsMiddleAndNotRotatedForANegativeOrientation() {
        byte[] portrait = ByteImageToSquareBitmapConverter.readBytesFromInputStream(new ByteArrayInputStream(Device.jpeg(1200, 1800)));
        // An orientation of -1 leaves the image unrotated, as the left and right colour checks
        // below confirm.
        Bitmap square = ByteImageToSquareBitmapConverter.scaleCropAndRotateBytes_SelectedImage_ARGB8888(-1, portrait);
        assertEquals(640, square.getWidth());
        assertEquals(640, square.getHeight());
        assertEquals(Bitmap.Config.ARGB_8888, square.getConfig());
        // The green top tenth is cut off; red stays left and blue right.
        assertTrue(Color.green(square.getPixel(20, 5)) < 100);
        assertTrue(Color.red(square.getPixel(20, 320)) > 200);
        assertTrue(Color.blue(square.getPixel(620, 320)) > 200);

        assertEquals(Bitmap.Config.RGB_565, ByteImageToSquareBitmapConverter.scaleAndCropBytes(portrait).getConfig());
        assertNull(ByteImageToSquareBitmapConverter.scaleAndCropBytes(new byte[0]));
    }
}
