package ly.appt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import java.io.ByteArrayOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.util.ReflectionHelpers;

import ly.appt.newphoto.CameraFragment2;
import ly.appt.newphoto.NewPhotoActivity;

/**
 * The Robolectric device the app runs on in tests: its cameras, photos made for it, and the
 * launcher.
 */
public class Device {

    // A back camera (id 0) and a front one (id 1), for both camera APIs.
    public static void addCameras(int count) {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, count > 1);
        CameraManager cameraManager = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        for (int id = 0; id < count; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            ShadowCamera.addCameraInfo(id, info);
            CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING,
                    id == 0 ? CameraCharacteristics.LENS_FACING_BACK : CameraCharacteristics.LENS_FACING_FRONT);
            shadowOf(cameraManager).addCamera(String.valueOf(id), characteristics);
        }
    }

    // A JPEG: red on its left half, blue on its right, green along its top tenth.
    public static byte[] jpeg(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.RED);
        canvas.save();
        canvas.clipRect(width / 2, 0, width, height);
        canvas.drawColor(Color.BLUE);
        canvas.restore();
        canvas.clipRect(0, 0, width, height / 10);
        canvas.drawColor(Color.GREEN);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    public static NewPhotoActivity launch() {
        NewPhotoActivity activity = Robolectric.buildActivity(NewPhotoActivity.class).setup().get();
        idle();
        return activity;
    }

    // The launcher with a photo taken on the camera screen, on the eyes-and-mouth screen.
    public static NewPhotoActivity eyesAndMouthScreen() {
        addCameras(2);
        NewPhotoActivity activity = launch();
        CameraFragment2 camera = (CameraFragment2) screen(activity);
        ReflectionHelpers.callInstanceMethod(camera, "onPictureTaken", ReflectionHelpers.ClassParameter.from(byte[].class, jpeg(1200, 900)));
        idle();
        return activity;
    }

    // The same photo gone on, with the markers where they start, to the effects screen.
    public static NewPhotoActivity effectsScreen() {
        NewPhotoActivity activity = eyesAndMouthScreen();
        click(activity, R.id.btn_next);
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // A tap on the view; idling lets ButterKnife take the next tap.
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static Fragment screen(Activity activity) {
        return activity.getFragmentManager().findFragmentById(android.R.id.content);
    }
}
