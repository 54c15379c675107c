/*
 * Links one photo's folder to the face engine view and to the effects screen's widgets. The
 * constructor creates the folder, finds the GLView in the activity and registers itself there, so
 * that the view's touch-ups reach handleActionUp. A new photo reaches the engine through
 * initializeCreate and a saved one through setLoaded. writeFiles and the abstract saveEffect store
 * the photo, face and effect, while makeImage and makeVideo ask the engine for output written into
 * the same folder. Subclasses supply the effect mapping, video parameters and purchase flow
 * through the abstract methods.
 */
package ly.appt.blazar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import ly.appt.ALAppController;
import ly.appt.GLView;
import ly.appt.R;
import ly.appt.model.Effect;
import ly.appt.model.FaceVectors;
import ly.appt.model.FreeEffectException;
import ly.appt.newphoto.NewPhotoActivity;
import ly.appt.newphoto.ProductInterstitialFragment;

/**
 * A photo on the effects screen: its folder, its face engine and the effect state an app keeps.
 * An app's model maps its effects onto the engine.
 */
public abstract class Model {

    /**
     * File names inside imageDirPath; the share image and the video are overwritten each time they
     * are made.
     */
    private static final String PHOTO_FILE = "photo.jpg";
    private static final String FACE_FILE = "face";
    private static final String VIDEO_FILE = "video.mp4";
    private static final String SHARE_IMAGE_FILE = "share.jpg";

    /**
     * The three scroll views that showScrollView switches between.
     */
    private static final int[] SCROLL_VIEWS = {R.id.effects_scroll_view, R.id.mix_scroll_view, R.id.video_scroll_view};

    /**
     * The enabled cross effect ids, packed from slot 0; -1 marks an empty slot.
     */
    public static class CrossEffects implements Serializable {
        /**
         * Four slots, filled from index 0 and ending at the first -1.
         */
        public int[] crossEffects = {-1, -1, -1, -1};
    }

    protected Context mContext;
    protected String imageDirPath;
    protected GLView engine;

    protected boolean isMale;
    /**
     * GLView reads this when its surface is created and stops all engine events when it is true.
     */
    public boolean shouldResetEvent;
    public boolean isSetUp;
    protected Effect effect;

    protected int currentVideoAction;
    protected int currentVideoLength;
    protected int currentVideoDelay;
    protected int currentAudioDelay;

    protected CrossEffects mCrossEffects;
    protected boolean bOldOn, bBaldOn, bStacheOn, bBeardOn;
    protected boolean bOldOnOrg, bBaldOnOrg, bStacheOnOrg, bBeardOnOrg;

    /**
     * While this is true, the effect row ignores taps.
     */
    public boolean isShowingProductInterstitial;
    public Effect purchasingEffect;
    protected ProductInterstitialFragment productInterstitialFragment;

    /**
     * mContext has to be an Activity whose layout holds R.id.glTestView, because the engine view
     * is looked up through activity().
     */
    public Model(Context mContext, String imageDirPath) {
        this.mContext = mContext;
        this.imageDirPath = imageDirPath;
        new File(imageDirPath).mkdirs();
        engine = (GLView) activity().findViewById(R.id.glTestView);
        engine.setModel(this);
        mCrossEffects = new CrossEffects();
    }

    protected abstract void saveEffect(Effect effect);

    protected abstract void readEffectFile();

    public abstract void writeFiles();

    public abstract boolean didChangeEffect();

    public abstract void updateEffectsHorizontalScrollView();

    protected abstract void setCurrentVideoParameters(int action);

    protected abstract String getVideoSoundPath(int action);

    public abstract void handleActionUp();

    public abstract boolean showProductInterstitial(Effect effect);

    // A new photo: the engine gets it with the face marked on it.
    protected void initializeCreate(Bitmap bitmap) {
        // This works only when mContext is a NewPhotoActivity, since the face vectors come from
        // it.
        engine.getGl2jniLib().setFace(bitmap, ((NewPhotoActivity) mContext).getCurrentFaceVectors(), isMale);
    }

    // A saved photo: the engine gets the photo and face read from its folder.
    protected void setLoaded() {
        // BitmapFactory.decodeFile returns null when the photo is missing or cannot be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(new File(imageDirPath, PHOTO_FILE).getPath());
        // A placeholder face: if the face file cannot be read, the engine is given this one.
        FaceVectors face = new FaceVectors(null, null, null);
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(imageDirPath, FACE_FILE)));
            try {
                face.readExternal(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.e("Model", "Could not read the face", e);
        }
        engine.getGl2jniLib().setFace(bitmap, face, isMale);
    }

    public void setEffect(Effect effect) {
        this.effect = effect;
        saveEffect(effect);
    }

    /**
     * Writes the photo and the face into the folder, then the effect. A null photo or face leaves
     * the one already there.
     */
    public void writeFiles(Bitmap bitmap, FaceVectors face) {
        // An IOException while writing the photo also skips the face, but the effect below is
        // still saved.
        try {
            if (bitmap != null) {
                writeJpeg(bitmap, new File(imageDirPath, PHOTO_FILE));
            }
            if (face != null) {
                ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(imageDirPath, FACE_FILE)));
                try {
                    face.writeExternal(out);
                } finally {
                    out.close();
                }
            }
        } catch (IOException e) {
            Log.e("Model", "Could not write the photo", e);
        }
        saveEffect(effect);
    }

    // The engine's image of the photo with its effects, written into the folder.
    public File makeImage() throws IOException {
        File image = new File(imageDirPath, SHARE_IMAGE_FILE);
        writeJpeg(engine.getGl2jniLib().getImage(), image);
        return image;
    }

    private static void writeJpeg(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Quality is 95; the stream is closed in finally even when compress fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } finally {
            out.close();
        }
    }

    // The engine renders the current video action into the folder, with its sound.
    public File makeVideo() throws IOException {
        // Fills in the length and delays for the current action before they are passed to the
        // engine.
        setCurrentVideoParameters(currentVideoAction);
        File video = new File(imageDirPath, VIDEO_FILE);
        engine.getGl2jniLib().makeVideo(video.getPath(), currentVideoAction, currentVideoLength,
                currentVideoDelay, currentAudioDelay, getVideoSoundPath(currentVideoAction));
        return video;
    }

    public void showProgressBar() {
        activity().findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        activity().findViewById(R.id.progress_bar).setVisibility(View.GONE);
    }

    public void prepareEditMode() {
        engine.getGl2jniLib().setEditMode(true);
        activity().findViewById(R.id.effect_tabs).setVisibility(View.GONE);
        activity().findViewById(R.id.effects_scroll_view).setVisibility(View.GONE);
        activity().findViewById(R.id.edit_apply_button).setVisibility(View.VISIBLE);
    }

    public void prepareToGoBackToScrollView() {
        engine.getGl2jniLib().setEditMode(false);
        activity().findViewById(R.id.edit_apply_button).setVisibility(View.GONE);
        activity().findViewById(R.id.effect_tabs).setVisibility(View.VISIBLE);
        activity().findViewById(R.id.effects_scroll_view).setVisibility(View.VISIBLE);
    }

    // Shows one of the effect, mix and video scroll views and hides the others.
    public void showScrollView(int id) {
        // An id that is not in SCROLL_VIEWS hides all three views.
        for (int scrollView : SCROLL_VIEWS) {
            activity().findViewById(scrollView).setVisibility(scrollView == id ? View.VISIBLE : View.GONE);
        }
    }

    public void videoEffectRadioButtonTapped() {
        showScrollView(R.id.video_scroll_view);
    }

    // Records the effect's SKU as bought and closes the product interstitial.
    public void unlockEffect(Effect effect) {
        try {
            // commit writes synchronously under the SKU key, which PurchasableEffect.isPurchased
            // reads.
            ALAppController.getSharedPreference().edit().putBoolean(effect.getSKU(), true).commit();
        } catch (FreeEffectException e) {
            Log.w("Model", "A free effect needs no unlock", e);
        }
        // The interstitial is closed even when the effect turned out to be free.
        if (productInterstitialFragment != null) {
            productInterstitialFragment.close();
        }
    }

    public void showCrossEffectDialog(String title, String description, final String packageName) {
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(description)
                .setPositiveButton(R.string.get_app, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((NewPhotoActivity) mContext).view("market://details?id=" + packageName);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private Activity activity() {
        return (Activity) mContext;
    }
}
