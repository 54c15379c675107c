/*
 * Drives the effects screen of NewPhotoActivity under Robolectric and checks what taps on its
 * three scroll views (effects, mix and video) do to the GL engine, to each button's image, badge
 * and highlight, and to the effect file saved in the photo folder. Each test gets a fresh activity
 * and engine from the instance fields, and the @After method clears the paid flag so that one
 * test's purchase cannot carry into the next. The helpers button, tap, highlighted and install are
 * static and take the activity as a parameter, so other test classes reuse them. The sound test
 * skips the screen and watches the ShadowMediaPlayer instances that FatifySoundEffects creates.
 */
package ly.appt.fatify;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vending.billing.BillingService;
import com.apptly.glJni.GL2JNILib;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import ly.appt.ALAppController;
import ly.appt.Device;
import ly.appt.GLView;
import ly.appt.effectpicker.EffectView;
import ly.appt.effectpicker.EffectsHorizontalScrollView;
import ly.appt.fatify.effects.Weight1;
import ly.appt.newphoto.EffectsFragment;
import ly.appt.newphoto.NewPhotoActivity;
import ly.appt.newphoto.ProductInterstitialFragment;

@RunWith(RobolectricTestRunner.class)
public class EffectsScreenTest {

    /**
     * Child positions inside the scroll views. The same number names different buttons in
     * different views: SWEAT, ERUPTION and EDIT index effects_scroll_view, BALD and MORE_APPS
     * index mix_scroll_view, and BURP and CLEAR_THROAT index video_scroll_view, so SWEAT and
     * MORE_APPS are both 4.
     */
    static final int SWEAT = 4, ERUPTION = 5, EDIT = 6, BALD = 1, MORE_APPS = 4, BURP = 0, CLEAR_THROAT = 5;

    /**
     * JUnit builds a new instance for each test, so every test runs these initializers again and
     * starts on its own effects screen.
     */
    NewPhotoActivity activity = Device.effectsScreen();
    /**
     * The engine is read once from the GL test view, and the tests later assert on this same
     * object after taps.
     */
    GL2JNILib engine = ((GLView) activity.findViewById(R.id.glTestView)).getGl2jniLib();

    @After
    public void unpaid() {
        // Runs after every test, including the ones that never set the flag, so each test starts
        // unpaid.
        BillingService.setPaid(false);
    }

    /**
     * Registers a package with the shadow package manager by name only, which is enough for the
     * mix tab to treat that companion app as installed.
     */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static EffectView button(NewPhotoActivity activity, int scrollView, int index) {
        // Buttons are found by child position in the scroll view's container, so reordering the
        // buttons changes what every index constant points at.
        return (EffectView) ((EffectsHorizontalScrollView) activity.findViewById(scrollView)).getContainer().getChildAt(index);
    }

    static void tap(NewPhotoActivity activity, int scrollView, int index) {
        // performClick returns false when the view has no click listener, so an unwired button
        // fails here rather than at a later state check.
        assertTrue(button(activity, scrollView, index).performClick());
        Device.idle();
    }

    int image(int scrollView, int index) {
        // Returns the resource id the button's drawable was created from, read through the
        // Robolectric shadow, so on and off images can be compared with R.drawable ids.
        return shadowOf(((ImageView) button(activity, scrollView, index).findViewById(R.id.effect_image)).getDrawable()).getCreatedFromResId();
    }

    int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    static boolean highlighted(NewPhotoActivity activity, int scrollView, int index) {
        TextView label = (TextView) button(activity, scrollView, index).findViewById(R.id.effect_text);
        // Both conditions must hold: a label with the right colour but a normal typeface, or a
        // bold label in another colour, does not count as highlighted.
        return label.getCurrentTextColor() == Color.rgb(0, 121, 223) && label.getTypeface().getStyle() == Typeface.BOLD;
    }

    File effectFile() {
        // Takes the first entry under photos, which is only a well-defined choice while the
        // directory holds exactly one photo folder; listFiles gives no order.
        return new File(new File(activity.getFilesDir(), "photos").listFiles()[0], "effect");
    }

    @Test
    public void weightSetsTheFatModeHighlightsItsButtonAndSavesTheEffect() {
        // Button 0 is already highlighted before any tap.
        assertTrue(highlighted(activity, R.id.effects_scroll_view, 0));
        tap(activity, R.id.effects_scroll_view, 1);
        assertEquals(1, engine.getFatMode());
        assertTrue(highlighted(activity, R.id.effects_scroll_view, 1));
        assertFalse(highlighted(activity, R.id.effects_scroll_view, 0));

        // Reading the file back shows that the tap was persisted and not only applied to the
        // engine: fat level 1 with a Weight1 effect.
        FatifyEffectFile saved = FatifyEffectFile.read(effectFile().getPath());
        assertEquals(1, saved.getFatlevel());
        assertTrue(saved.effect instanceof Weight1);
    }

    @Test
    public void lockedSweatOpensItsInterstitialWhereBuyIsRefused() {
        // The lock badge is visible before purchase. The paid test checks that it becomes GONE
        // after buying.
        assertEquals(View.VISIBLE, button(activity, R.id.effects_scroll_view, SWEAT).findViewById(R.id.effect_image_badge).getVisibility());
        tap(activity, R.id.effects_scroll_view, SWEAT);
        // Kept so that the same fragment instance can be checked again after the refused purchase.
        ProductInterstitialFragment interstitial = (ProductInterstitialFragment) Device.screen(activity);
        assertEquals("Sweat", ((TextView) activity.findViewById(R.id.interstitial_title)).getText().toString());
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.interstitial_images)).getChildCount());

        // Taps behind the interstitial do nothing.
        tap(activity, R.id.effects_scroll_view, 1);
        // Fat mode stays 0, so the tap on weight button 1 did not reach the engine while the
        // interstitial was open.
        assertEquals(0, engine.getFatMode());

        // The billing service is unpaid here, so the purchase is refused: a toast appears, the
        // same interstitial stays on screen and the unlock preference stays false.
        Device.click(activity, R.id.interstitial_buy);
        assertEquals(activity.getString(R.string.purchase_not_completed), ShadowToast.getTextOfLatestToast());
        assertSame(interstitial, Device.screen(activity));
        assertFalse(ALAppController.getSharedPreference().getBoolean("fatsweat", false));

        // After closing, a second tap on the still-locked button opens the interstitial again
        // instead of turning sweat on.
        Device.click(activity, R.id.interstitial_close);
        assertTrue(Device.screen(activity) instanceof EffectsFragment);
        tap(activity, R.id.effects_scroll_view, SWEAT);
        assertFalse(engine.isSweating());
        assertTrue(Device.screen(activity) instanceof ProductInterstitialFragment);
    }

    @Test
    public void paidEffectsUnlockThenToggleWithTheirImages() {
        // With paid set, buying from the interstitial succeeds, returns to the effects screen,
        // stores the preference and hides the badge.
        BillingService.setPaid(true);
        tap(activity, R.id.effects_scroll_view, SWEAT);
        Device.click(activity, R.id.interstitial_buy);
        assertTrue(Device.screen(activity) instanceof EffectsFragment);
        assertTrue(ALAppController.getSharedPreference().getBoolean("fatsweat", false));
        assertEquals(View.GONE, button(activity, R.id.effects_scroll_view, SWEAT).findViewById(R.id.effect_image_badge).getVisibility());

        // Each tap toggles the effect, and the image follows the state: the on drawable while
        // sweating, the off drawable after the second tap.
        tap(activity, R.id.effects_scroll_view, SWEAT);
        assertTrue(engine.isSweating());
        assertEquals(R.drawable.fatify_sweat_on_i5, image(R.id.effects_scroll_view, SWEAT));
        tap(activity, R.id.effects_scroll_view, SWEAT);
        assertFalse(engine.isSweating());
        assertEquals(R.drawable.fatify_sweat_off_i5, image(R.id.effects_scroll_view, SWEAT));

        // Eruption is unlocked by committing its preference directly, without going through an
        // interstitial, before its button is tapped.
        ALAppController.getSharedPreference().edit().putBoolean("fatexplosion", true).commit();
        tap(activity, R.id.effects_scroll_view, ERUPTION);
        assertTrue(engine.isErupting());
        assertEquals(R.drawable.fatify_explode_press_i5, image(R.id.effects_scroll_view, ERUPTION));
        tap(activity, R.id.effects_scroll_view, ERUPTION);
        assertFalse(engine.isErupting());
        assertEquals(R.drawable.fatify_explode_i5, image(R.id.effects_scroll_view, ERUPTION));
    }

    void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the point is fixed at (100, 100), so a MOVE
        // at the same point carries no distance.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, 100, 0));
    }

    @Test
    public void adjustFaceTintsApplyOnceEditedEnoughAndApplyReturnsToTheTabs() {
        // Edit mode shows the apply button and hides the tab bar.
        tap(activity, R.id.effects_scroll_view, EDIT);
        assertTrue(engine.isEditMode());
        assertEquals(View.VISIBLE, visibility(R.id.edit_apply_button));
        assertEquals(View.GONE, visibility(R.id.effect_tabs));

        View glView = activity.findViewById(R.id.glTestView);
        ImageView apply = (ImageView) activity.findViewById(R.id.edit_apply_button);
        touch(glView, MotionEvent.ACTION_DOWN);
        touch(glView, MotionEvent.ACTION_MOVE);
        touch(glView, MotionEvent.ACTION_UP);
        // One down, move and up is not enough: the apply button still has no colour filter.
        assertNull(apply.getColorFilter());
        // After ten more moves and an up, the apply button gets a colour filter. The test only
        // shows that the threshold lies somewhere between these two amounts of editing.
        for (int move = 0; move < 10; move++) {
            touch(glView, MotionEvent.ACTION_MOVE);
        }
        touch(glView, MotionEvent.ACTION_UP);
        assertNotNull(apply.getColorFilter());

        // Applying leaves edit mode and brings back the tabs together with the effects scroll
        // view.
        Device.click(activity, R.id.edit_apply_button);
        assertFalse(engine.isEditMode());
        assertEquals(View.GONE, visibility(R.id.edit_apply_button));
        assertEquals(View.VISIBLE, visibility(R.id.effect_tabs));
        assertEquals(View.VISIBLE, visibility(R.id.effects_scroll_view));
    }

    @Test
    public void mixTabAsksForAMissingCompanionAppAndTogglesAnInstalledOne() {
        // The mix radio button swaps which scroll view is visible, and the Bald button carries a
        // badge while its app is missing.
        Device.click(activity, R.id.crossEffectRadioButton);
        assertEquals(View.VISIBLE, visibility(R.id.mix_scroll_view));
        assertEquals(View.GONE, visibility(R.id.effects_scroll_view));
        assertEquals(View.VISIBLE, button(activity, R.id.mix_scroll_view, BALD).findViewById(R.id.effect_image_badge).getVisibility());

        // With the app missing, the tap opens a dialog titled Baldify. Its positive button opens
        // the market page for ly.appt.baldify, and the cross effect stays off.
        tap(activity, R.id.mix_scroll_view, BALD);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Baldify", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertEquals("market://details?id=ly.appt.baldify", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(engine.isCrossEffectOn(1));

        // Once the package is installed, the same tap turns the cross effect on, hides the badge
        // and writes 1 into the first cross-effect slot. The remaining slots keep -1, as in the
        // default file.
        install("ly.appt.baldify");
        tap(activity, R.id.mix_scroll_view, BALD);
        assertTrue(engine.isCrossEffectOn(1));
        assertEquals(R.drawable.effectify_baldify_136x136_bttn_off, image(R.id.mix_scroll_view, BALD));
        assertEquals(View.GONE, button(activity, R.id.mix_scroll_view, BALD).findViewById(R.id.effect_image_badge).getVisibility());
        assertArrayEquals(new int[]{1, -1, -1, -1}, FatifyEffectFile.read(effectFile().getPath()).crossEffects.crossEffects);
        // Turning it off shows the iap drawable, which is not the off drawable shown while the
        // effect is on.
        tap(activity, R.id.mix_scroll_view, BALD);
        assertFalse(engine.isCrossEffectOn(1));
        assertEquals(R.drawable.effectify_baldify_136x136_bttn_iap, image(R.id.mix_scroll_view, BALD));

        // The more-apps button starts a view of a fixed web page instead of toggling an effect.
        tap(activity, R.id.mix_scroll_view, MORE_APPS);
        assertEquals("https://maker.example/apps", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void videoTabPreviewsClearThroatThenTheTappedAction() {
        // Opening the video tab already previews clear throat: engine action 10, with that button
        // highlighted.
        Device.click(activity, R.id.videoEffectRadioButton);
        assertEquals(View.VISIBLE, visibility(R.id.video_scroll_view));
        assertEquals(10, engine.getAction());
        assertTrue(highlighted(activity, R.id.video_scroll_view, CLEAR_THROAT));

        // Tapping burp moves the action to 5 and the highlight from clear throat to burp.
        tap(activity, R.id.video_scroll_view, BURP);
        assertEquals(5, engine.getAction());
        assertTrue(highlighted(activity, R.id.video_scroll_view, BURP));
        assertFalse(highlighted(activity, R.id.video_scroll_view, CLEAR_THROAT));
    }

    @Test
    public void soundsPlayByNumberAndOnlyAConcurrentOneKeepsTheFirstPlaying() {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every source reports a 300 ms duration with no preparation delay. The create listener
        // records each player's shadow, so list positions follow creation order.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        // Sound 1 requested while sound 2 is playing creates no new player: only one exists, and
        // it plays geppu2.
        FatifySoundEffects.makeSound(2, false);
        FatifySoundEffects.makeSound(1, false);
        assertEquals(1, players.size());
        assertEquals(R.raw.geppu2, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // With the second argument true, a second player starts while the first stays STARTED.
        FatifySoundEffects.makeSound(46, true);
        assertEquals(R.raw.sneeze22050m, players.get(1).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // A later sound without that flag ends the second player and starts a third one.
        FatifySoundEffects.makeSound(72, false);
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(2).getState());
    }
}
