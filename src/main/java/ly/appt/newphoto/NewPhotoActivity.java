package ly.appt.newphoto;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import ly.appt.ALAppController;
import ly.appt.R;
import ly.appt.model.FaceVectors;

/**
 * The launcher: the camera screen, then the eyes-and-mouth and effects screens on the photo.
 * Started with a saved photo's folder, it opens the effects screen on that photo.
 */
public class NewPhotoActivity extends Activity {

    public static final String EXTRA_IMAGE_DIR_PATH = "imageDirPath";

    /**
     * Set when a photo is deleted; the camera screen then finishes on resume.
     */
    public static boolean shouldGoHome = false;

    /**
     * The ARGB_8888 copy of the current photo, handed to the effects screen.
     */
    public Bitmap mBitmap_tmp;

    private Bitmap currentBitmap;
    private boolean isMale;
    private FaceVectors currentFaceVectors;
    private EffectsFragment effectsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Fragment camera = ALAppController.shouldNotUseCamera2() ? new CameraFragment() : new CameraFragment2();
        getFragmentManager().beginTransaction().add(android.R.id.content, camera).commit();

        String imageDirPath = getIntent().getStringExtra(EXTRA_IMAGE_DIR_PATH);
        if (imageDirPath != null) {
            setEffectsFragment(EffectsFragment.newInstance(imageDirPath));
            getFragmentManager().beginTransaction().replace(android.R.id.content, effectsFragment)
                    .addToBackStack(null).commit();
        }
    }

    public void setCurrentBitmap(Bitmap bitmap) {
        currentBitmap = bitmap;
    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    public void setIsMale(boolean isMale) {
        this.isMale = isMale;
    }

    public boolean isMale() {
        return isMale;
    }

    public void setCurrentFaceVectors(FaceVectors faceVectors) {
        currentFaceVectors = faceVectors;
    }

    public FaceVectors getCurrentFaceVectors() {
        return currentFaceVectors;
    }

    public void setEffectsFragment(EffectsFragment effectsFragment) {
        this.effectsFragment = effectsFragment;
    }

    public EffectsFragment getEffectsFragment() {
        return effectsFragment;
    }

    public void showMoreApps() {
        view(getString(R.string.more_apps_url));
    }

    // Opens an address in the app that shows it (a browser, the app store).
    public void view(String uri) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app found to open " + uri, Toast.LENGTH_LONG).show();
        }
    }
}
