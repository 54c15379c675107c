/*
 * Checks rules that sit below the screens: how FatifyEffectFile reads, writes and falls back to
 * defaults, how mix-tab cross effects are packed into their four slots, and that the effects
 * scroll view holds seven buttons both before and after the ultrafat preference is set. The last
 * two tests build their own effects screen and reuse the static install and tap helpers of
 * EffectsScreenTest.
 */
package ly.appt.fatify;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import com.apptly.glJni.GL2JNILib;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import ly.appt.ALAppController;
import ly.appt.Device;
import ly.appt.GLView;
import ly.appt.blazar.Model;
import ly.appt.effectpicker.EffectsHorizontalScrollView;
import ly.appt.fatify.effects.Sweat;
import ly.appt.fatify.effects.Weight0;
import ly.appt.newphoto.NewPhotoActivity;

@RunWith(RobolectricTestRunner.class)
public class FatifyRulesTest {

    @Test
    public void effectFileRoundTripsAndFallsBackToItsDefaults() throws Exception {
        // Reading a path with no file gives the defaults (Weight0, fat level 302, every cross slot
        // -1), and the file exists afterwards.
        File path = new File(RuntimeEnvironment.getApplication().getFilesDir(), "effect");
        FatifyEffectFile missing = FatifyEffectFile.read(path.getPath());
        assertTrue(missing.effect instanceof Weight0);
        assertEquals(302, missing.getFatlevel());
        assertArrayEquals(new int[]{-1, -1, -1, -1}, missing.crossEffects.crossEffects);
        assertTrue(path.exists());

        Model.CrossEffects crossEffects = new Model.CrossEffects();
        crossEffects.crossEffects[0] = 6;
        // A written Sweat with level 5 and slot 0 set to 6 reads back unchanged.
        new FatifyEffectFile(new Sweat(), 5, crossEffects).writeFile(path.getPath());
        FatifyEffectFile saved = FatifyEffectFile.read(path.getPath());
        assertTrue(saved.effect instanceof Sweat);
        assertEquals(5, saved.getFatlevel());
        assertArrayEquals(new int[]{6, -1, -1, -1}, saved.crossEffects.crossEffects);

        // Content that does not parse as an effect falls back to the default fat level 302.
        Files.write(path.toPath(), "not an effect".getBytes());
        assertEquals(302, FatifyEffectFile.read(path.getPath()).getFatlevel());
    }

    @Test
    public void crossEffectsArePackedOldBaldStacheBeardWhateverTheTapOrder() {
        NewPhotoActivity activity = Device.effectsScreen();
        // Every companion app is installed, so each tap toggles an effect instead of opening the
        // install dialog.
        for (String app : new String[]{"ly.appt.oldify", "ly.appt.baldify", "ly.appt.stacheify", "ly.appt.beardify"}) {
            EffectsScreenTest.install(app);
        }
        File effect = new File(new File(activity.getFilesDir(), "photos").listFiles()[0], "effect");
        // Tapping buttons 3, 2 and 0 gives [2, 3, 6, -1]: the values sit in a fixed order that
        // does not follow the tap order, and the unused slot keeps -1.
        EffectsScreenTest.tap(activity, R.id.mix_scroll_view, 3);
        EffectsScreenTest.tap(activity, R.id.mix_scroll_view, 2);
        EffectsScreenTest.tap(activity, R.id.mix_scroll_view, 0);
        assertArrayEquals(new int[]{2, 3, 6, -1}, FatifyEffectFile.read(effect.getPath()).crossEffects.crossEffects);
        // Turning button 2 off removes its value and shifts the later one left, so -1 fills the
        // end: [2, 6, -1, -1].
        EffectsScreenTest.tap(activity, R.id.mix_scroll_view, 2);
        assertArrayEquals(new int[]{2, 6, -1, -1}, FatifyEffectFile.read(effect.getPath()).crossEffects.crossEffects);
    }

    @Test
    public void weightButtonsAreOnlyRemovedWhereTheirModesMatch() {
        NewPhotoActivity activity = Device.effectsScreen();
        LinearLayout buttons = ((EffectsHorizontalScrollView) activity.findViewById(R.id.effects_scroll_view)).getContainer();
        GL2JNILib engine = ((GLView) activity.findViewById(R.id.glTestView)).getGl2jniLib();
        // Not bought: the buttons at 5 and 6 are Eruption and Edit, not +400 and a fifth weight.
        assertEquals(7, buttons.getChildCount());
        assertTrue(engine.isPurchasedUltrafat());

        // Bought: the button at 4 is Sweat, not the combined weight, so it stays.
        ALAppController.getSharedPreference().edit().putBoolean("purchased_ultrafat", true).commit();
        // The fragment's private model is reached by reflection so that the scroll view can be
        // rebuilt after the preference changes.
        Model model = ReflectionHelpers.getField(activity.getEffectsFragment(), "model");
        model.updateEffectsHorizontalScrollView();
        assertEquals(7, buttons.getChildCount());
    }
}
