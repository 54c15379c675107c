/*
 * Turns effect-button taps into calls on the native GL2JNILib engine for a photo-warping editor
 * built on Model, and keeps the effect, mix and video scroll views in step with that engine state.
 * Effect modes are plain ints: weight levels sit at OFFSET plus a level, video actions at
 * VIDEO_BASE plus an action id, and the mix (cross) effects and edit mode use their own fixed
 * values; setEffect routes each tap by range. The fat level and the
 * bBaldOn/bOldOn/bStacheOn/bBeardOn flags are the shared state: readEffectFile restores them from
 * the per-photo "effect" file, handleMixEffects and setEffect change them, and saveEffect or
 * saveCurrentEffect write them back. The ...Org copies taken at load let didChangeEffect report
 * edits, and purchase state decides which weight buttons updateEffectsHorizontalScrollView keeps.
 */
package ly.appt.fatify;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apptly.glJni.GL2JNILib;

import java.util.ArrayList;

import ly.appt.ALAppController;
import ly.appt.ApptlyApplication;
import ly.appt.SoundEffects;
import ly.appt.blazar.Model;
import ly.appt.datamanager.DataManager;
import ly.appt.effectpicker.EffectView;
import ly.appt.effectpicker.EffectsHorizontalScrollView;
import ly.appt.model.AppEffectFactory;
import ly.appt.model.Effect;
import ly.appt.model.FaceVectors;
import ly.appt.model.FreeEffectException;
import ly.appt.newphoto.NewPhotoActivity;
import ly.appt.newphoto.ProductInterstitialFragment;

/**
 * Two constructors split the life cycle: one sets up a freshly created photo and writes its effect
 * file at once, the other restores an existing photo directory from that file and asks the engine
 * to render it.
 */
public class FatifyModel extends Model {

    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that first loads this class; every post below runs on that thread, which is how the
     * background eruption watcher and selectButtonAtIndex touch views.
     */
    private static final Handler handler = new android.os.Handler();
    /**
     * Current weight level, always the tapped mode minus OFFSET, so WEIGHT_2 (302) gives 2 and
     * WEIGHT_3_4 (305) gives 5.
     */
    protected int fatlevel;
    /**
     * Level captured by readEffectFile for didChangeEffect to compare against; the creating
     * constructor never assigns it, so there it keeps the int default of 0.
     */
    protected int fatlevel_org;

    public Bitmap bitmap;
    public FaceVectors face;

    /**
     * SharedPreferences key that updateEffectsHorizontalScrollView and isPurchasedUltrafat read
     * and unlockEffect sets to true once the WEIGHT_3_4 effect is unlocked.
     */
    String IAP_key = "purchased_ultrafat";

    /**
     * Weight modes run from 300 to 305; setEffect subtracts this offset to get the level sent to
     * setFatMode.
     */
    public static final int OFFSET = 300;
    public static final int WEIGHT_0 = OFFSET;
    public static final int WEIGHT_1 = OFFSET+1;
    public static final int WEIGHT_2 = OFFSET+2;
    public static final int WEIGHT_3 = OFFSET+3;
    public static final int WEIGHT_4 = OFFSET+4;
    /**
     * The combined button is 305, not a level between 3 and 4; updateEffectsHorizontalScrollView
     * shows either it or the separate WEIGHT_3 and WEIGHT_4 buttons, never all three.
     */
    public static final int WEIGHT_3_4 = OFFSET+5;

    /**
     * Mode 200 only switches to the edit tool through prepareEditMode; it never changes fatlevel.
     */
    public static final int EDIT = 200;

    // Non effect, so not offset
    public static final int SWEAT = 100;
    /**
     * These two are toggles, not levels: setEffect flips the native sweat or eruption state on
     * each tap.
     */
    public static final int ERUPTION = 101;

    // Video effect will offset + VIDEO_BASE
    public static final int VIDEO_BASE = 700;
    /**
     * previewVideo subtracts VIDEO_BASE, so the action ids that reach the engine,
     * setCurrentVideoParameters and getVideoSoundPath are 5 to 10, 41 and 54.
     */
    public static final int VIDEO_BURP = 5 + VIDEO_BASE;
    public static final int VIDEO_SIGH = 6 + VIDEO_BASE;
    public static final int VIDEO_YAWN = 7 + VIDEO_BASE;
    public static final int VIDEO_FART = 8 + VIDEO_BASE;
    public static final int VIDEO_COUGH = 9 + VIDEO_BASE;
    public static final int VIDEO_CLEARTHROAT = 10 + VIDEO_BASE;

    public static final int VIDEO_SNEEZE = 41 + VIDEO_BASE;
    public static final int VIDEO_ERUPTION = 54 + VIDEO_BASE;

    /**
     * Creation path: the effect is written to disk before face and bitmap are stored, so the first
     * file holds the effect with fatlevel still at its default of 0 and no cross effects added
     * here.
     */
    public FatifyModel(Context mContext, String imageDirPath, Bitmap bitmap, FaceVectors face, Effect effect, boolean isMale) {
        super(mContext, imageDirPath);

        this.isMale = isMale;
        initializeCreate(bitmap);

        saveEffect(effect);

        // Marks the engine state for reset and the model as already set up, unlike the loading
        // constructor below, which clears both flags.
        shouldResetEvent = true;

        isSetUp = true;
        this.face = face;
        this.bitmap = bitmap;

        // Action 10 is VIDEO_CLEARTHROAT minus VIDEO_BASE (710 - 700), the same clip
        // videoEffectRadioButtonTapped previews.
        currentVideoAction = 10;
        GL2JNILib gl2jniLib = engine.getGl2jniLib();
        gl2jniLib.initEffects();
    }

    /**
     * Loading path: readEffectFile restores the level and cross effects and pushes them to the
     * engine; makeFatReq then asks it to render with that state. This constructor does not assign
     * bitmap or face.
     */
    public FatifyModel(Context mContext, String imageDirPath) {
        super(mContext, imageDirPath);

        shouldResetEvent = false;
        isSetUp = false;
        readEffectFile();
        setLoaded();
        currentVideoAction = 10;

        GL2JNILib gl2jniLib = engine.getGl2jniLib();
        gl2jniLib.initEffects();
        gl2jniLib.makeFatReq();
    }

    /**
     * Routes one tap by mode: 1, 2, 3, 6 and 10000 go to handleMixEffects; 200 opens edit mode;
     * 700 to 799 previews a video; 100 and 101 toggle sweat and eruption; anything else is treated
     * as a weight level. Only the weight branch passes the effect on to super.setEffect.
     */
    @Override
    public void setEffect(Effect effect) {
        GL2JNILib gl2jniLib = engine.getGl2jniLib();

        // Every tap but Eruption's own stops a running eruption before the new mode is applied.
        if(gl2jniLib.isErupting() && effect.getEffectMode(true) != ERUPTION)
        {
            gl2jniLib.toggleErupt();
        }

        // Example: a tap on WEIGHT_1 gives mode 301, which matches no earlier branch and falls to
        // the weight branch, where fatlevel becomes 1.
        int effectMode = effect.getEffectMode(true);
        if(effectMode == 6 || effectMode == 2 || effectMode == 1 || effectMode == 3 || effectMode == 10000) {
            handleMixEffects(effectMode);
        }
        else if(effectMode == EDIT)
        {
            prepareEditMode();
        }
        else if(VIDEO_BASE <= effectMode && effectMode <= VIDEO_BASE+99) {
            previewVideo(effectMode);
        }
        else if(effectMode == SWEAT)
        {
            // The button image is chosen from the state before the toggle at the end: if the
            // engine is sweating now, the tap turns it off, so the off image is shown. With an
            // empty or missing container nothing is toggled at all.
            EffectsHorizontalScrollView horizontalScrollView = (EffectsHorizontalScrollView) ((NewPhotoActivity)mContext).findViewById(R.id.effects_scroll_view);
            LinearLayout mContainer = horizontalScrollView.getContainer();
            if(mContainer != null && mContainer.getChildCount() > 0)
            {
                for(int x=0; x<mContainer.getChildCount(); x++)
                {
                    final EffectView effectView = (EffectView)mContainer.getChildAt(x);

                    if(effectView!= null) {
                        if(effectView.getEffect().getEffectMode(true) == SWEAT) {
                            if (gl2jniLib.isSweating()) {
                                effectView.setEffectButtonImage(R.drawable.fatify_sweat_off_i5);
                            }
                            else {
                                effectView.setEffectButtonImage(R.drawable.fatify_sweat_on_i5);
                            }
                        }
                    }
                }

                gl2jniLib.toggleSweat();
            }
        }
        else if(effectMode == ERUPTION)
        {
            // Same pattern as sweat: read the eruption state first, set the button image to match
            // the state the toggle will produce, and toggle only if the container holds buttons.
            EffectsHorizontalScrollView horizontalScrollView = (EffectsHorizontalScrollView) ((NewPhotoActivity)mContext).findViewById(R.id.effects_scroll_view);
            LinearLayout mContainer = horizontalScrollView.getContainer();
            if(mContainer != null && mContainer.getChildCount() > 0)
            {
                for(int x=0; x<mContainer.getChildCount(); x++)
                {
                    final EffectView effectView = (EffectView)mContainer.getChildAt(x);

                    if(effectView!= null) {
                        if(effectView.getEffect().getEffectMode(true) == ERUPTION) {
                            if(gl2jniLib.isErupting()) {
                                effectView.setEffectButtonImage(R.drawable.fatify_explode_i5);
                                // A tap while erupting ends the eruption, so its sound is stopped
                                // here along with the image reset.
                                SoundEffects.stopSound();
                            }
                            else {
                                effectView.setEffectButtonImage(R.drawable.fatify_explode_press_i5);
                                //set timer to change it back after isErupting is false
                                try {
                                    // Background watcher that restores the normal image once the
                                    // eruption ends. Its first 500 ms sleep gives the toggleErupt
                                    // call below time to run; without it the poll could still see
                                    // isErupting false and reset the image at once. After that it
                                    // polls every 500 ms, and the reset is posted through handler
                                    // because views must not be touched from this thread.
                                    Thread t = new Thread(new Runnable() {
                                        @Override
                                        public void run(){
                                            try {
                                                Thread.sleep(500);
                                                while(engine.getGl2jniLib().isErupting())
                                                {
                                                    Thread.sleep(500);
                                                }
                                            }
                                            catch (Exception e) {
                                            }
                                            // Runs even when the sleep is interrupted, because the
                                            // catch above is empty and control falls through to
                                            // this post.
                                            handler.post(new Runnable() {
                                                                 public void run() {
                                                                     effectView.setEffectButtonImage(R.drawable.fatify_explode_i5);
                                                                 }
                                                             }
                                            );

                                        }
                                    });
                                    t.start();
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                gl2jniLib.toggleErupt();
            }
        }
        else {
            // Weight branch: set the level, ask the engine to re-render, highlight the matching
            // button, then stop any eruption and its sound before handing the effect to the base
            // class.
            fatlevel = effectMode - OFFSET;
            showProgressBar();
            gl2jniLib.setFatMode(fatlevel);
            gl2jniLib.makeFatReq();

            // Write text in bold
            selectButtonAtIndex(fatlevel);

            if(gl2jniLib.isErupting()) {
                gl2jniLib.toggleErupt();
                SoundEffects.stopSound();
            }

            hideProgressBar();
            super.setEffect(effect);
        }
    }

    /**
     * Highlights the weight button whose mode minus OFFSET equals type, after resetting every
     * button to black, normal text and a hidden selection view. The work is posted through
     * handler, so it runs later on that thread, not inside this call. If no button matches, index
     * stays 0 and the first child is highlighted; if several match, the last one wins.
     */
    void selectButtonAtIndex(int type)
    {
        EffectsHorizontalScrollView dsv = (EffectsHorizontalScrollView) ((NewPhotoActivity)mContext).findViewById(R.id.effects_scroll_view);
        final LinearLayout mContainer = dsv.getContainer();
        if(mContainer != null && mContainer.getChildCount() > 0)
        {
            final int typeFinal = type;
            handler.post(new Runnable() {
                                             public void run() {
                                                 int index = 0;
                                                 for(int x=0; x<mContainer.getChildCount(); x++)
                                                 {
                                                     View v = mContainer.getChildAt(x);
                                                     EffectView effectView = (EffectView)v;
                                                     if(effectView != null) {

                                                         View selectionView = effectView.findViewById(R.id.selectionView);
                                                         selectionView.setVisibility(View.GONE);

                                                         TextView tv = (TextView)effectView.findViewById(R.id.effect_text);
                                                         tv.setTextColor(Color.BLACK);
                                                         tv.setTypeface(null, Typeface.NORMAL);

                                                         // Example: with type 2, the child whose mode is 302
                                                         // matches, since 302 - 300 = 2.
                                                         int mode = effectView.getEffect().getEffectMode(true) - OFFSET;
                                                         if(mode == typeFinal){
                                                             index = x;
                                                         }
                                                     }
                                                 }

                                                 EffectView effectView = (EffectView)mContainer.getChildAt(index);
                                                 if(effectView != null) {

                                                     TextView tv = (TextView)effectView.findViewById(R.id.effect_text);
                                                     tv.setTextColor(Color.rgb(0, 121, 223));
                                                     tv.setTypeface(null, Typeface.BOLD);
                                                 }
                                             }
                                         }
            );

        }
    }

    /**
     * Video-tab version of selectButtonAtIndex: it runs at once rather than through handler and
     * compares the full mode, so type must be the VIDEO_BASE-offset value, for example 741, not
     * 41. With no match, the first child is highlighted.
     */
    void selectVideoButtonAtIndex(int type)
    {
        EffectsHorizontalScrollView sv = (EffectsHorizontalScrollView) ((NewPhotoActivity)mContext).findViewById(R.id.video_scroll_view);
        LinearLayout mContainer = sv.getContainer();
        if(mContainer != null && mContainer.getChildCount() > 0)
        {
            int index = 0;
            for(int x=0; x<mContainer.getChildCount(); x++)
            {
                View v = mContainer.getChildAt(x);
                EffectView effectView = (EffectView)v;
                if(effectView != null) {

                    View selectionView = effectView.findViewById(R.id.selectionView);
                    selectionView.setVisibility(View.GONE);

                    TextView tv = (TextView)effectView.findViewById(R.id.effect_text);
                    tv.setTextColor(Color.BLACK);
                    tv.setTypeface(null, Typeface.NORMAL);

                    int mode = effectView.getEffect().getEffectMode(true);
                    if(mode == type){
                        index = x;
                    }
                }
            }

            EffectView effectView = (EffectView)mContainer.getChildAt(index);
            if(effectView != null) {

                TextView tv = (TextView)effectView.findViewById(R.id.effect_text);
                tv.setTextColor(Color.rgb(0, 121, 223));
                tv.setTypeface(null, Typeface.BOLD);
            }
        }
    }

    void showTapTutorial()
    {
        ((NewPhotoActivity)mContext).findViewById(R.id.tapTutorialImage).setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the main effect bar from AppEffectFactory, then removes whichever weight buttons do
     * not fit the purchase state, re-highlights the current level and refreshes the mix and video
     * tabs. None of the follow-up steps run when the container ends up empty.
     */
    @Override
    public void updateEffectsHorizontalScrollView() {
        EffectsHorizontalScrollView v = (EffectsHorizontalScrollView) ((NewPhotoActivity)mContext).findViewById(R.id.effects_scroll_view);
        Effect[] effects = AppEffectFactory.getEffects();
        v.addEffects(effects);

        // Remove the weight buttons that don't match the Ultra Fat purchase state.
        final LinearLayout mContainer = v.getContainer();
        if(mContainer != null && mContainer.getChildCount() > 0)
        {
            SharedPreferences app_preferences = ALAppController.getSharedPreference();
            boolean IAP_BOUGHT = app_preferences.getBoolean(IAP_key, false);

            // Finds the WEIGHT_3_4 effect by scanning all children; it stays null when that button
            // is absent.
            Effect ultraFatEffect = null;
            for(int x=0; x<mContainer.getChildCount(); x++)
            {
                View view = mContainer.getChildAt(x);
                EffectView effectView = (EffectView)view;
                if(effectView != null)
                {
                    Effect e = effectView.getEffect();
                    if(e.getEffectMode(true) == WEIGHT_3_4)
                        ultraFatEffect = e;
                }
            }

            // On isAmazonApp builds, purchase is also looked up under the effect's SKU in a
            // separate preference file. A null ultraFatEffect makes getSKU throw, which is
            // swallowed, so sku keeps its initial value.
            boolean IAP_BOUGHT_AMAZON = false;
            if(ApptlyApplication.isAmazonApp()) {
                String sku = "";
                try {
                    sku = ultraFatEffect.getSKU();
                } catch (Exception e) {
                }
                SharedPreferences app_preferences_amazon = ApptlyApplication.context().getSharedPreferences(ALAppController.getAmazonSharedPreferenceName(), Context.MODE_PRIVATE);
                IAP_BOUGHT_AMAZON = app_preferences_amazon.getBoolean(sku, false);
            }

            // Any exception in the removal, such as a missing child at the expected position, is
            // swallowed, and the bar is left as addEffects built it.
            try {
                // If not bought, need to remove fat weight 3 and weight 4
                if(!IAP_BOUGHT && !IAP_BOUGHT_AMAZON && (ultraFatEffect == null || !ultraFatEffect.isPurchased())) {
                    // Both children are fetched before either is removed; removing position 5
                    // first shifts the later child down, but the held reference still removes the
                    // right view.
                    EffectView weight_3 = (EffectView) mContainer.getChildAt(5);
                    EffectView weight_4 = (EffectView) mContainer.getChildAt(6);
                    if (weight_3 != null) {
                        if (weight_3.getEffect().getEffectMode(true) == WEIGHT_3) {
                            mContainer.removeView(weight_3);
                        }
                    }
                    if (weight_4 != null) {
                        if (weight_4.getEffect().getEffectMode(true) == WEIGHT_4) {
                            mContainer.removeView(weight_4);
                        }
                    }

                    GL2JNILib gl2jniLib = engine.getGl2jniLib();
                    gl2jniLib.setPurchasedUltrafat();
                } else {
                    // Purchased, remove the combined weight 3-4 button.
                    EffectView weight_3_4 = (EffectView) mContainer.getChildAt(4);
                    if (weight_3_4.getEffect().getEffectMode(true) == WEIGHT_3_4) {
                        mContainer.removeView(weight_3_4);
                    }
                }
            }
            catch (Exception e) {}

            // Write text in bold
            selectButtonAtIndex(fatlevel);
            updateMixTab();
            updateVideoTab();
        }
    }

    /**
     * Fills the mix tab from FatifyEffectFactory and sets, per cross effect, its button image and
     * badge. When ALAppController.isAppInstalled reports the mode's id, the image reflects the
     * matching b...On flag and the badge is hidden; otherwise the badge shows. Mode 10000 always
     * shows its badge, and imageID -1 leaves an image unchanged.
     */
    void updateMixTab() {
        EffectsHorizontalScrollView v = (EffectsHorizontalScrollView) ((NewPhotoActivity)mContext).findViewById(R.id.mix_scroll_view);

        Effect[] effects = FatifyEffectFactory.getCrossEffects();
        v.addEffects(effects);

        final LinearLayout mContainer = v.getContainer();
        if(mContainer != null && mContainer.getChildCount() > 0)
        {
            v.update();
            for(int x=0; x<mContainer.getChildCount(); x++)
            {
                View view = mContainer.getChildAt(x);
                EffectView effectView = (EffectView)view;

                if(effectView != null) {
                    int mode = effectView.getEffect().getEffectMode(true);
                    int imageID = -1;
                    switch (mode) {
                        case 1: {
                            if (ALAppController.isAppInstalled(1)) {
                                if (bBaldOn)
                                    imageID = R.drawable.effectify_baldify_136x136_bttn_off;
                                else
                                    imageID = R.drawable.effectify_baldify_136x136_bttn_iap;

                                View badge = effectView.findViewById(R.id.effect_image_badge);
                                badge.setVisibility(View.GONE);
                            } else {
                                View badge = effectView.findViewById(R.id.effect_image_badge);
                                badge.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                        case 10000: {
                            View badge = effectView.findViewById(R.id.effect_image_badge);
                            badge.setVisibility(View.VISIBLE);
                        }
                        break;
                        case 2: {
                            if (ALAppController.isAppInstalled(2)) {
                                if (bOldOn)
                                    imageID = R.drawable.effectify_oldify_136x136_bttn_off;
                                else
                                    imageID = R.drawable.effectify_oldify_136x136_bttn_iap;

                                View badge = effectView.findViewById(R.id.effect_image_badge);
                                badge.setVisibility(View.GONE);
                            } else {
                                View badge = effectView.findViewById(R.id.effect_image_badge);
                                badge.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                        case 6: {
                            if (ALAppController.isAppInstalled(6)) {
                                if (bBeardOn)
                                    imageID = R.drawable.effectify_beardify_136x136_bttn_off;
                                else
                                    imageID = R.drawable.effectify_beardify_136x136_bttn_iap;

                                View badge = effectView.findViewById(R.id.effect_image_badge);
                                badge.setVisibility(View.GONE);
                            } else {
                                View badge = effectView.findViewById(R.id.effect_image_badge);
                                badge.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                        case 3: {
                            if (ALAppController.isAppInstalled(3)) {
                                if (bStacheOn)
                                    imageID = R.drawable.effectify_stacheify_136x136_bttn_off;
                                else
                                    imageID = R.drawable.effectify_stacheify_136x136_bttn_iap;

                                View badge = effectView.findViewById(R.id.effect_image_badge);
                                badge.setVisibility(View.GONE);
                            } else {
                                View badge = effectView.findViewById(R.id.effect_image_badge);
                                badge.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    }

                    if (imageID != -1)
                        effectView.setEffectButtonImage(imageID);
                }
            }
        }
    }

    /**
     * Fills the video tab from FatifyEffectFactory and refreshes it only when it holds buttons;
     * selection is left to selectVideoButtonAtIndex.
     */
    void updateVideoTab() {
        EffectsHorizontalScrollView v = (EffectsHorizontalScrollView) ((NewPhotoActivity)mContext).findViewById(R.id.video_scroll_view);

        Effect[] effects = FatifyEffectFactory.getVideoEffects();
        v.addEffects(effects);

        final LinearLayout mContainer = v.getContainer();
        if(mContainer != null && mContainer.getChildCount() > 0)
        {
            v.update();
        }
    }


    /**
     * Restores state from imageDirPath + "/effect" and pushes it straight into the engine. Both
     * the live flag and its ...Org copy are set, so didChangeEffect reports false until something
     * is toggled.
     */
    @Override
    protected void readEffectFile() {
        FatifyEffectFile f = FatifyEffectFile.read(imageDirPath + "/effect");

        effect = f.effect;
        fatlevel = f.fatlevel;
        fatlevel_org = fatlevel;

        mCrossEffects = f.crossEffects;

        GL2JNILib gl2jniLib = engine.getGl2jniLib();
        gl2jniLib.setFatMode(fatlevel);

        // Negative entries are empty slots (handleMixEffects fills unused ones with -1), and ids
        // other than 1, 2, 3 and 6 are skipped by the switch, so neither reaches the engine.
        for(int i = 0; i < mCrossEffects.crossEffects.length; i++)
        {
            int effectID = mCrossEffects.crossEffects[i];
            if(effectID >= 0)
            {
                switch (effectID) {
                    case 1:
                        bBaldOnOrg = true;
                        bBaldOn = true;
                        gl2jniLib.setCrossEffect(1, true);
                        break;
                    case 2:
                        bOldOnOrg = true;
                        bOldOn = true;
                        gl2jniLib.setCrossEffect(2, true);
                        break;
                    case 3:
                        bStacheOnOrg = true;
                        bStacheOn = true;
                        gl2jniLib.setCrossEffect(3, true);
                        break;
                    case 6:
                        bBeardOnOrg = true;
                        bBeardOn = true;
                        gl2jniLib.setCrossEffect(6, true);
                        break;
                }
            }
        }
    }

    /**
     * Same file and contents as saveCurrentEffect, but it also makes the given effect current
     * first.
     */
    @Override
    protected void saveEffect(Effect effect) {
        this.effect = effect;
        FatifyEffectFile f = new FatifyEffectFile(effect, fatlevel, mCrossEffects);
        f.writeFile(imageDirPath + "/effect");
    }

    /**
     * Writes the current effect, fatlevel and cross-effect array to imageDirPath + "/effect", the
     * file readEffectFile loads.
     */
    protected void saveCurrentEffect() {
        FatifyEffectFile f = new FatifyEffectFile(effect, fatlevel, mCrossEffects);
        f.writeFile(imageDirPath + "/effect");
    }

    /**
     * Passes the fields set by the creating constructor; the loading constructor leaves both
     * unassigned.
     */
    @Override
    public void writeFiles() {
        writeFiles(bitmap, face);
    }

    /**
     * True when the level or any of the four cross-effect flags differs from the values read at
     * load. Example: loaded at level 2, now at 4, gives true even with no mix change.
     */
    @Override
    public boolean didChangeEffect() {
        return fatlevel != fatlevel_org || bOldOn != bOldOnOrg ||
                bBaldOn != bBaldOnOrg ||  bBeardOn != bBeardOnOrg || bStacheOn != bStacheOnOrg;
    }

    /**
     * Tints the apply button blue once the engine reports enough editing; nothing here clears the
     * tint again.
     */
    @Override
    public void handleActionUp() {
        ImageView iv = (ImageView)((NewPhotoActivity)mContext).findViewById(R.id.edit_apply_button);
        GL2JNILib gl2jniLib = engine.getGl2jniLib();
        if(gl2jniLib.didEditEnough())
            iv.setColorFilter(Color.rgb(0, 121, 223));
    }

    /**
     * After the base unlock, a WEIGHT_3_4 unlock is persisted under IAP_key with commit, which
     * writes synchronously, so the rebuild that follows already sees it and swaps the combined
     * button for the separate level 3 and 4 buttons.
     */
    @Override
    public void unlockEffect(Effect effect) {
        // Special IAP unlock. When IAP made, set as bought.
        super.unlockEffect(effect);
        int type = effect.getEffectMode(true);
        switch (type){
            case WEIGHT_3_4:
                SharedPreferences app_preferences = ALAppController.getSharedPreference();
                SharedPreferences.Editor editor = app_preferences.edit();
                editor.putBoolean(IAP_key, true);
                editor.commit();
                break;
        }
        updateEffectsHorizontalScrollView();
    }

    /**
     * Checks the IAP_key preference first, then the isPurchased state of the WEIGHT_3_4 button on
     * the main bar. Unlike updateEffectsHorizontalScrollView it does not consult the
     * store-specific preference, and any exception counts as not purchased.
     */
    boolean isPurchasedUltrafat() {
        boolean ret = false;
        SharedPreferences app_preferences = ALAppController.getSharedPreference();
        boolean IAP_BOUGHT = app_preferences.getBoolean(IAP_key, false);

        if(IAP_BOUGHT)
            ret = true;
        else
        {
            // Look it up in the Effect Scroll View
            EffectsHorizontalScrollView v = (EffectsHorizontalScrollView) ((NewPhotoActivity)mContext).findViewById(R.id.effects_scroll_view);
            final LinearLayout mContainer = v.getContainer();
            if(mContainer != null && mContainer.getChildCount() > 0)
            {
                Effect ultraFatEffect = null;
                for(int x=0; x<mContainer.getChildCount(); x++)
                {
                    View view = mContainer.getChildAt(x);
                    EffectView effectView = (EffectView)view;
                    if(effectView != null)
                    {
                        Effect e = effectView.getEffect();
                        if(e.getEffectMode(true) == WEIGHT_3_4)
                            ultraFatEffect = e;
                    }
                }

                if(ultraFatEffect != null) {
                    try {
                        ret = ultraFatEffect.isPurchased();
                    } catch (Exception e) {
                        ret = false;
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Leaving the editor stops an active eruption, with its sound, and active sweating, so neither
     * keeps running behind the scroll view.
     */
    @Override
    public void prepareToGoBackToScrollView() {
        super.prepareToGoBackToScrollView();
        GL2JNILib gl2jniLib = engine.getGl2jniLib();
        if(gl2jniLib.isErupting()) {
            gl2jniLib.toggleErupt();
            SoundEffects.stopSound();
        }
        if(gl2jniLib.isSweating()) {
            gl2jniLib.toggleSweat();
        }
    }


    /**
     * For mix ids 1, 2, 3 and 6: if isAppInstalled fails, a prompt is shown and the method returns
     * with no state change; otherwise the engine toggle and the matching b...On flag flip
     * together. Id 10000 only opens showMoreApps. Only a successful toggle reaches the rebuild,
     * save and re-render below.
     */
    void handleMixEffects(int effectMode)
    {
        GL2JNILib gl2jniLib = engine.getGl2jniLib();

        switch (effectMode) {
            case 1:
                if (!ALAppController.isAppInstalled(effectMode)) {
                    String title = ApptlyApplication.context().getString(R.string.bald_mix_title);
                    String description = ApptlyApplication.context().getString(R.string.bald_mix_description);
                    String packageName = "ly.appt.baldify";
                    showCrossEffectDialog(title, description, packageName);
                    return;
                } else {
                    if (!bBaldOn)
                        gl2jniLib.setCrossEffect(effectMode, true);
                    else
                        gl2jniLib.setCrossEffect(effectMode, false);

                    bBaldOn = !bBaldOn;
                }
                break;
            case 2:
                if (!ALAppController.isAppInstalled(effectMode)) {
                    String title = ApptlyApplication.context().getString(R.string.old_mix_title);
                    String description = ApptlyApplication.context().getString(R.string.old_mix_description);
                    String packageName = "ly.appt.oldify";
                    showCrossEffectDialog(title, description, packageName);
                    return;
                } else {
                    if (!bOldOn)
                        gl2jniLib.setCrossEffect(effectMode, true);
                    else
                        gl2jniLib.setCrossEffect(effectMode, false);

                    bOldOn = !bOldOn;
                }
                break;
            case 3:
                if (!ALAppController.isAppInstalled(effectMode)) {
                    String title = ApptlyApplication.context().getString(R.string.stache_mix_title);
                    String description = ApptlyApplication.context().getString(R.string.stache_mix_description);
                    String packageName = "ly.appt.stacheify";
                    showCrossEffectDialog(title, description, packageName);
                    return;
                } else {
                    if (!bStacheOn)
                        gl2jniLib.setCrossEffect(effectMode, true);
                    else
                        gl2jniLib.setCrossEffect(effectMode, false);

                    bStacheOn = !bStacheOn;
                }
                break;
            case 6:
                if (!ALAppController.isAppInstalled(effectMode)) {
                    String title = ApptlyApplication.context().getString(R.string.beard_mix_title);
                    String description = ApptlyApplication.context().getString(R.string.beard_mix_description);
                    String packageName = "ly.appt.beardify";
                    showCrossEffectDialog(title, description, packageName);
                    return;
                } else {
                    if (!bBeardOn)
                        gl2jniLib.setCrossEffect(effectMode, true);
                    else
                        gl2jniLib.setCrossEffect(effectMode, false);

                    bBeardOn = !bBeardOn;
                }
                break;
            case 10000:
                ((NewPhotoActivity)mContext).showMoreApps();
                return;
        }


        showProgressBar();

        // Rebuilds the array from the flags in the fixed order 2, 1, 3, 6 after clearing every
        // slot to -1. Example: only old and beard on gives [2, 6, -1, -1, ...]. The array needs at
        // least four slots for all four to be on at once.
        for (int i = 0; i < mCrossEffects.crossEffects.length; i++)
            mCrossEffects.crossEffects[i] = -1;

        int i = 0;
        if (bOldOn)
            mCrossEffects.crossEffects[i++] = 2;
        if (bBaldOn)
            mCrossEffects.crossEffects[i++] = 1;
        if (bStacheOn)
            mCrossEffects.crossEffects[i++] = 3;
        if (bBeardOn)
            mCrossEffects.crossEffects[i++] = 6;

        // Update the UI.
        updateEffectsHorizontalScrollView();

        // Saved before makeFatReq, so the file holds the new cross effects even if the render
        // request fails.
        saveCurrentEffect();
        gl2jniLib.makeFatReq();
        hideProgressBar();
    }

    /**
     * Builds and shows the purchase fragment for the effect's SKU and records it in
     * purchasingEffect. The three known SKUs each get their own title, description and images; any
     * other SKU gets empty text and no images. The fragment is added over android.R.id.content and
     * put on the back stack, so Back removes it. Always returns true.
     */
    @Override
    public boolean showProductInterstitial(Effect effect)
    {
        isShowingProductInterstitial = true;
        purchasingEffect = effect;

        // Buying a Tool
        String title = "";
        String description = "";
        String sku = null;
        try {
            sku = effect.getSKU();
        } catch (FreeEffectException e) {
            e.printStackTrace();
        }

        int[] images = new int[0];

        if(sku.equals("ultrafat"))
        {
            title = ApptlyApplication.context().getString(R.string.ultrafat_title);
            description = ApptlyApplication.context().getString(R.string.ultrafat_description);
            images = new int[]{R.drawable.fatify_400_600lb_interstitial_01,
                    R.drawable.fatify_400_600lb_interstitial_02};
        }
        else if(sku.equals("fatsweat")) {
            title = ApptlyApplication.context().getString(R.string.fatsweat_title);
            description = ApptlyApplication.context().getString(R.string.fatsweat_description);
            images = new int[] {R.drawable.fatify_sweat_interstitial_01, R.drawable.fatify_sweat_interstitial_03, R.drawable.fatify_sweat_interstitial_04};
        }
        else if(sku.equals("fatexplosion"))
        {
            title = ApptlyApplication.context().getString(R.string.explosion_title);
            description = ApptlyApplication.context().getString(R.string.explosion_description);
            images = new int[]{R.drawable.fatify_explode_interstitial_02,
                     R.drawable.fatify_explode_interstitial_01};
        }


        productInterstitialFragment = ProductInterstitialFragment.newInstance(title, description, images, sku);
        ((NewPhotoActivity)mContext).getFragmentManager().beginTransaction().add(android.R.id.content, productInterstitialFragment).addToBackStack(ProductInterstitialFragment.class.getName()).commit();
        return true;
    }

    // Video length and delays for the given action
    @Override
    protected void setCurrentVideoParameters(int action) {
        currentVideoLength = 6000;
        currentVideoDelay = 2000;
        switch (action) {
            case 41:
                currentAudioDelay = currentVideoDelay + 1260;
                break;
            case 54:
                currentVideoDelay = 0;
                currentAudioDelay = 0;
                currentVideoLength = 12000;
                break;
        }
    }

    @Override
    protected String getVideoSoundPath(int effectID) {
        String fn = "";
        switch (effectID) {
            case 5:
                fn = "geppu2";
                break;
            case 6:
                fn = "sigh";
                break;
            case 7:
                fn = "yawn";
                break;
            case 8:
                fn = "onara";
                break;
            case 9:
                fn = "cough";
                break;
            case 10:
                fn = "clear_throat";
                break;
            case 41:
                fn = "sneeze";
                break;
            case 54:
                fn = "fatify2_expand";
                break;
        }

        return DataManager.getBlazarPath() + "videosound/" + fn + ".mp4";
    }

    @Override
    public void videoEffectRadioButtonTapped() {
        super.videoEffectRadioButtonTapped();

        previewVideo(VIDEO_CLEARTHROAT);
    }

    /**
     * Stops any playing sound and engine events before starting the new action, so previews never
     * overlap. Example: VIDEO_SNEEZE (741) sets currentVideoAction to 41 and highlights the button
     * whose mode is 741.
     */
    void previewVideo(int effectMode)
    {
        GL2JNILib gl2jniLib = engine.getGl2jniLib();
        SoundEffects.stopSound();
        gl2jniLib.stopAllEvents();
        currentVideoAction = effectMode-VIDEO_BASE;
        gl2jniLib.makeAction(currentVideoAction);
        selectVideoButtonAtIndex(effectMode);
    }
}
