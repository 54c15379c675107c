/*
 * Launches NewPhotoActivity on its camera entry screens and checks which screen appears and what
 * photo reaches the eyes-and-mouth screen. Device.addCameras and ShadowBuild.setModel choose the
 * path: CameraFragment2 by default, CameraFragment for the listed model, and a gallery chooser in
 * tests that add no camera. Each capture path ends in assertPhotoOnEyesAndMouth, which checks both
 * the RGB_565 current bitmap and the ARGB_8888 mBitmap_tmp. Gallery photos take their rotation
 * from a content resolver cursor, stubbed by Orientation90.
 */
package ly.appt.newphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import ly.appt.Device;
import ly.appt.R;

@RunWith(RobolectricTestRunner.class)
public class CameraScreensTest {

    // Red was the photo's left half: after 90 degrees it is on top, after 270 at the bottom.
    private static void assertRotated(Bitmap photo, int degrees, Bitmap.Config config) {
        assertEquals(640, photo.getWidth());
        assertEquals(640, photo.getHeight());
        assertEquals(config, photo.getConfig());
        // One pixel near the top and one near the bottom of the centre column carry the two
        // colours. Any degrees value other than 90 is checked as 270.
        int top = photo.getPixel(320, 40), bottom = photo.getPixel(320, 600);
        assertTrue(Color.red(degrees == 90 ? top : bottom) > 200);
        assertTrue(Color.blue(degrees == 90 ? bottom : top) > 200);
    }

    private static void assertPhotoOnEyesAndMouth(NewPhotoActivity activity, int degrees) {
        // Idles first, so the screen switch and the bitmaps are checked after the capture has been
        // handled.
        Device.idle();
        assertTrue(Device.screen(activity) instanceof EyesAndMouthFragment);
        assertRotated(activity.getCurrentBitmap(), degrees, Bitmap.Config.RGB_565);
        assertRotated(activity.mBitmap_tmp, degrees, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void launcherOpensCamera2ScreenAndFlipsBetweenItsCameras() {
        // With two cameras the flip button is visible, and the active id starts at the string "1".
        Device.addCameras(2);
        NewPhotoActivity activity = Device.launch();
        CameraFragment2 camera = (CameraFragment2) Device.screen(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_photo_flip_camera2).getVisibility());
        assertEquals("1", ReflectionHelpers.getField(camera, "mActiveCameraId"));

        // Each flip alternates the id between "0" and "1".
        Device.click(activity, R.id.btn_photo_flip_camera2);
        assertEquals("0", ReflectionHelpers.getField(camera, "mActiveCameraId"));
        Device.click(activity, R.id.btn_photo_flip_camera2);
        assertEquals("1", ReflectionHelpers.getField(camera, "mActiveCameraId"));
    }

    @Test
    public void flipIsHiddenWithOneCamera() {
        Device.addCameras(1);
        NewPhotoActivity activity = Device.launch();
        assertEquals(View.GONE, activity.findViewById(R.id.btn_photo_flip_camera2).getVisibility());
    }

    @Test
    public void captureOnCamera2GivesTheSquarePhotoToTheEyesAndMouthScreen() {
        Device.addCameras(2);
        NewPhotoActivity activity = Device.launch();
        ((CameraFragment2) Device.screen(activity)).onPictureTaken(Device.jpeg(1200, 900));
        assertPhotoOnEyesAndMouth(activity, 270);
    }

    @Test
    public void listedDeviceTakesAndFlipsOnTheOldCameraScreen() {
        // This model string sends launch to the old CameraFragment screen.
        ShadowBuild.setModel("RCT6203W46L");
        Device.addCameras(2);
        NewPhotoActivity activity = Device.launch();
        // The main looper is advanced 100 ms before the checks so that the camera is open by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(Device.screen(activity) instanceof CameraFragment);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        Device.click(activity, R.id.btn_photo_flip_camera);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        // The private picture callback is fetched by reflection. On this screen the same 1200 by
        // 900 JPEG arrives rotated 90 degrees, not 270.
        Camera.PictureCallback picture = ReflectionHelpers.getField(Device.screen(activity), "mPicture");
        picture.onPictureTaken(Device.jpeg(1200, 900), null);
        assertPhotoOnEyesAndMouth(activity, 90);
    }

    @Test
    public void oldCameraScreenPausedBeforeItsCameraOpensOpensItOnlyOnResume() {
        ShadowBuild.setModel("RCT6203W46L");
        Device.addCameras(2);
        ActivityController<NewPhotoActivity> controller = Robolectric.buildActivity(NewPhotoActivity.class).setup();
        Device.idle();
        Object preview = ReflectionHelpers.getField(Device.screen(controller.get()), "mPreview");
        // Pausing before the looper advances leaves the preview with no camera even after 100 ms.
        // Only resume followed by another 100 ms opens it.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(ReflectionHelpers.getField(preview, "mCamera"));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotNull(ReflectionHelpers.getField(preview, "mCamera"));
    }

    @Test
    public void oldCameraScreenKeepsAGalleryPhotoWithNoOrientationUpright() {
        ShadowBuild.setModel("RCT6203W46L");
        Uri photo = Uri.parse("content://photos/2");
        // No cursor is registered for this uri, so the photo has no orientation row.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(photo, new ByteArrayInputStream(Device.jpeg(1200, 900)));
        NewPhotoActivity activity = Device.launch();
        assertTrue(Device.screen(activity) instanceof CameraFragment);

        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        Device.idle();
        Bitmap bitmap = activity.getCurrentBitmap();
        assertEquals(640, bitmap.getWidth());
        // Red stays on the left at (40, 320): the landscape photo was not rotated.
        assertTrue(Color.red(bitmap.getPixel(40, 320)) > 200);
    }

    // The media store's one row for the photo: its orientation, 90 degrees.
    static class Orientation90 extends BaseCursor {
        @Override
        public int getCount() {
            // One row, and moveToFirst always succeeds, so the row can be read.
            return 1;
        }

        @Override
        public boolean moveToFirst() {
            return true;
        }

        @Override
        public int getInt(int column) {
            // Returns 90 for any column.
            return 90;
        }

        @Override
        public void close() {
        }
    }

    @Test
    public void withoutCameraTheGalleryOpensAndItsPhotoIsRotatedByItsOrientation() {
        Uri photo = Uri.parse("content://photos/1");
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        resolver.registerInputStream(photo, new ByteArrayInputStream(Device.jpeg(1200, 900)));
        // The cursor supplies orientation 90, and the photo ends up rotated 90 like the old camera
        // capture.
        resolver.setCursor(photo, new Orientation90());
        NewPhotoActivity activity = Device.launch();

        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        assertPhotoOnEyesAndMouth(activity, 90);
    }

    @Test
    public void backClosesTheCameraScreen() {
        // The back button on the camera screen finishes the activity.
        NewPhotoActivity activity = Device.launch();
        Device.click(activity, R.id.btn_back2);
        assertTrue(activity.isFinishing());
    }
}
