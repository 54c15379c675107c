/*
 * Drives the eyes-and-mouth screen, where markers are dragged on a square touch view before the he
 * or she button moves on to the effects screen. Marker points are kept in view pixels and scaled
 * to the 640 pixel photo on leaving, and the button chosen sets the engine's male flag.
 */
package ly.appt.newphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ly.appt.Device;
import ly.appt.EyesAndMouthView;
import ly.appt.GLView;
import ly.appt.R;
import ly.appt.model.FaceVectors;

@RunWith(RobolectricTestRunner.class)
public class EyesAndMouthTest {

    private static void touch(EyesAndMouthView view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void draggedMarkerGoesOnScaledToThePhotoWhenHeGoesNext() {
        NewPhotoActivity activity = Device.eyesAndMouthScreen();
        EyesAndMouthView view = (EyesAndMouthView) activity.findViewById(R.id.eyes_and_mouth_touch_view);
        // The view is square, so its height serves as the side for scaling.
        int side = view.getHeight();
        assertTrue(side > 0);
        // The left ear marker starts unset.
        assertEquals(null, view.getLeftEarPoint());

        // A drag that starts nearest the mouth moves the mouth, not an eye.
        Point mouth = view.getMouthPoint();
        Point rightEye = view.getRightEyePoint();
        // The drag starts 5 pixels away from the mouth and is claimed by the nearest marker, so
        // the mouth moves and the right eye keeps its point.
        touch(view, MotionEvent.ACTION_DOWN, mouth.x + 5, mouth.y - 5);
        touch(view, MotionEvent.ACTION_MOVE, side / 2, side * 3 / 4);
        touch(view, MotionEvent.ACTION_UP, side / 2, side * 3 / 4);
        assertEquals(new Point(side / 2, side * 3 / 4), view.getMouthPoint());
        assertEquals(rightEye, view.getRightEyePoint());

        Device.click(activity, R.id.btn_he_wolf);
        assertTrue(Device.screen(activity) instanceof EffectsFragment);
        FaceVectors face = activity.getCurrentFaceVectors();
        // Points are scaled by 640 and divided by side in integer arithmetic: with side 600, the
        // mouth at (300, 450) becomes (320, 480).
        assertEquals(new Point(side / 2 * 640 / side, side * 3 / 4 * 640 / side), face.mouth);
        assertEquals(new Point(rightEye.x * 640 / side, rightEye.y * 640 / side), face.rightEye);
        // The temporary bitmap becomes the current one as the same object.
        assertSame(activity.mBitmap_tmp, activity.getCurrentBitmap());

        GLView engine = (GLView) activity.findViewById(R.id.glTestView);
        // The engine receives the same FaceVectors object, and the he button makes it male.
        assertSame(face, engine.getGl2jniLib().getFace());
        assertTrue(engine.getGl2jniLib().isMale());
    }

    @Test
    public void backReturnsToTheCameraAndSheGoesOnNotMale() {
        NewPhotoActivity activity = Device.eyesAndMouthScreen();
        // Back leads to the camera2 screen. A new capture returns to eyes and mouth, and the she
        // button leaves the engine not male.
        Device.click(activity, R.id.btn_back);
        ((CameraFragment2) Device.screen(activity)).onPictureTaken(Device.jpeg(1200, 900));
        Device.idle();
        Device.click(activity, R.id.btn_she_wolf);
        assertFalse(((GLView) activity.findViewById(R.id.glTestView)).getGl2jniLib().isMale());
    }
}
