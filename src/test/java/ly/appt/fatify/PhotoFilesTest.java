/*
 * Covers the files a photo leaves behind and the actions that use them: saving a photo with its
 * effects and reopening it from its folder, serializing face vectors, sharing the image or the
 * video through a chooser, and deleting the folder. Each test starts from a fresh effects screen,
 * and its photo folder is the first entry under photos.
 */
package ly.appt.fatify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.apptly.glJni.GL2JNILib;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ly.appt.Device;
import ly.appt.GLView;
import ly.appt.model.FaceVectors;
import ly.appt.newphoto.EffectsFragment;
import ly.appt.newphoto.NewPhotoActivity;

@RunWith(RobolectricTestRunner.class)
public class PhotoFilesTest {

    NewPhotoActivity activity = Device.effectsScreen();
    /**
     * Taken at construction, so it names the folder that existed before the test acted.
     */
    File folder = new File(activity.getFilesDir(), "photos").listFiles()[0];

    static GL2JNILib engine(NewPhotoActivity activity) {
        return ((GLView) activity.findViewById(R.id.glTestView)).getGl2jniLib();
    }

    @Test
    public void savedPhotoReopensWithItsWeightAndCrossEffects() {
        // Weight button 2 and the Bald cross effect are chosen, then saved, and the saved
        // photo.jpg is 640 pixels wide.
        EffectsScreenTest.install("ly.appt.baldify");
        EffectsScreenTest.tap(activity, R.id.effects_scroll_view, 2);
        Device.click(activity, R.id.crossEffectRadioButton);
        EffectsScreenTest.tap(activity, R.id.mix_scroll_view, EffectsScreenTest.BALD);
        Device.click(activity, R.id.buttonSave);
        assertEquals(640, BitmapFactory.decodeFile(new File(folder, "photo.jpg").getPath()).getWidth());

        // The second activity gets only the folder path through EXTRA_IMAGE_DIR_PATH, so
        // everything it shows must come from the saved files.
        ActivityController<NewPhotoActivity> controller = Robolectric.buildActivity(NewPhotoActivity.class,
                new Intent().putExtra(NewPhotoActivity.EXTRA_IMAGE_DIR_PATH, folder.getPath())).setup();
        Device.idle();
        NewPhotoActivity reopened = controller.get();
        assertTrue(Device.screen(reopened) instanceof EffectsFragment);
        // The reopened screen restores the fat mode, the cross effect, the face points, the
        // preview image and the highlight on button 2.
        assertEquals(2, engine(reopened).getFatMode());
        assertTrue(engine(reopened).isCrossEffectOn(1));
        assertEquals(activity.getCurrentFaceVectors().mouth, engine(reopened).getFace().mouth);
        assertNotNull(((ImageView) reopened.findViewById(R.id.preview)).getDrawable());
        assertTrue(EffectsScreenTest.highlighted(reopened, R.id.effects_scroll_view, 2));

        // A change to the reopened photo is written again when it is left.
        EffectsScreenTest.tap(reopened, R.id.effects_scroll_view, 3);
        // The effect file is deleted before the reopened activity is torn down, so fat level 3 can
        // only have been written during pause, stop or destroy.
        new File(folder, "effect").delete();
        controller.pause().stop().destroy();
        assertEquals(3, FatifyEffectFile.read(new File(folder, "effect").getPath()).getFatlevel());
    }

    @Test
    public void faceReadsBackThroughAnObjectStream() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(activity.getCurrentFaceVectors());
        out.close();
        // A round trip through Java serialization keeps the mouth point.
        FaceVectors face = (FaceVectors) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(activity.getCurrentFaceVectors().mouth, face.mouth);
    }

    Intent shared() {
        // The started activity must be a chooser, and the real share intent is taken from its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareSendsThePhotoOrTheVideoOfTheVideoTab() throws Exception {
        Device.click(activity, R.id.shareButton);
        Intent photo = shared();
        assertEquals(Intent.ACTION_SEND, photo.getAction());
        assertEquals("image/*", photo.getType());
        // The shared stream is a file path, and decoding it gives a 640 pixel high image.
        File image = new File(((Uri) photo.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(640, BitmapFactory.decodeFile(image.getPath()).getHeight());

        Device.click(activity, R.id.videoEffectRadioButton);
        Device.click(activity, R.id.shareButton);
        Intent video = shared();
        assertEquals("video/mp4", video.getType());
        // The video file is read as text: its start holds the action, length and delay, and it
        // names the clear throat sound.
        String made = new String(Files.readAllBytes(new File(((Uri) video.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).toPath()));
        assertTrue(made.startsWith("action=10 length=6000 delay=2000"));
        assertTrue(made.contains("/blazar/videosound/clear_throat.mp4"));
    }

    @Test
    public void deleteRemovesThePhotoAndTheCameraScreenThenFinishes() {
        // The delete button's id comes from ly.appt.R, not from this package's R.
        Device.click(activity, ly.appt.R.id.buttonDelete);
        // Deleting removes the photo folder, finishes the activity and leaves shouldGoHome false.
        assertFalse(folder.exists());
        assertTrue(activity.isFinishing());
        assertFalse(NewPhotoActivity.shouldGoHome);
    }
}
