/*
 * Shows the live camera preview and turns either a captured photo or a gallery pick into two
 * bitmaps. The scaled, cropped one goes to the activity through setCurrentBitmap, and the
 * ARGB_8888 one goes into the activity's mBitmap_tmp. Then EyesAndMouthFragment replaces the whole
 * content view. The camera is opened with a delay after onResume and released in onPause.
 * mActiveCameraId links onCreateView, onResume, flipCamera and the picture callback, and it
 * decides the capture rotation. On a device with no camera the gallery chooser opens at once.
 */
package ly.appt.newphoto;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.FileNotFoundException;
import java.io.InputStream;

import ly.appt.ALAppController;
import ly.appt.ApptlyApplication;
import ly.appt.R;
import ly.appt.helper.ByteImageToSquareBitmapConverter;

public class CameraFragment extends LargeViewFragment {

    private static final String TAG = CameraFragment.class.getSimpleName();
    /**
     * Static, so every instance shares it. The delayed camera open and the touch-blocking toggles
     * all post through it.
     */
    private static final Handler handler = new Handler();

    @BindView(R.id.cameraFragment)
    FrameLayout cameraFragment;

    @BindView(R.id.preview)
    Preview mPreview;

    @BindView(R.id.btn_photo_capture)
    ImageButton mButtonPhotoCapture;

    @BindView(R.id.btn_back)
    ImageButton mBackButton;

    @BindView(R.id.btn_photo_flip_camera)
    ImageButton mButtonFlipCamera;

    @BindView(R.id.btn_gallery)
    ImageButton mButtonGallery;

    @BindView(R.id.view_window)
    View mPictureBox;

    @BindView(R.id.layout_bottom_row)
    RelativeLayout layout_bottom_row;

    /**
     * Id of the camera the preview opens. It is set in onCreateView, replaced by flipCamera, and
     * read again in onResume and when a picture arrives.
     */
    private int mActiveCameraId;
    /**
     * SELECT_IMAGE is the request code that onActivityResult matches for the gallery chooser.
     */
    private static final int SELECT_IMAGE = 1, CAMERA_FROM_GALLERY = -1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.fragment_camera, container, false);
        ButterKnife.bind(this, inflatedView);
        mActiveCameraId = mPreview.getCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT, 0);  // set active camera to front by default
        // The flip button is only shown when the device reports two or more cameras.
        if (Camera.getNumberOfCameras() <= 1) {
            mButtonFlipCamera.setVisibility(View.GONE);
        } else {
            mButtonFlipCamera.setVisibility(View.VISIBLE);
        }
        return inflatedView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // 142 px are reserved below the preview. These are raw pixels, not dp, so on a 1920 px
        // tall screen the preview is capped at 1778 px.
        int pxOffset = 30+45+45+22;
        mPreview.setMaxHeight(getResources().getDisplayMetrics().heightPixels - pxOffset);

        PackageManager pm = ApptlyApplication.context().getPackageManager();
        boolean hasCamera;
        boolean hasCameraFront;
        hasCamera = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
        hasCameraFront = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);

        // With neither a back nor a front camera, capture and flip are hidden and the image
        // chooser opens straight away.
        if(!hasCameraFront && !hasCamera){
            mButtonPhotoCapture.setVisibility(View.INVISIBLE);
            mButtonFlipCamera.setVisibility(View.INVISIBLE);
            galleryClicked();
        }

        // Gen modes 15, 5, 13 and 17 get the dark background. Every other mode keeps the default
        // background and turns camera_text black.
        if (ALAppController.getGenMode() == 15
                ||ALAppController.getGenMode() == 5
                ||ALAppController.getGenMode() == 13
                ||ALAppController.getGenMode() == 17){
            cameraFragment.setBackgroundColor(Color.parseColor("#342e2f"));
            layout_bottom_row.setBackgroundColor(Color.parseColor("#342e2f"));
        }else{
            ((TextView) getActivity().findViewById(R.id.camera_text)).setTextColor(Color.BLACK);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is opened 100 ms after resume, on the shared handler, unless the fragment
        // paused meanwhile. Failures are only logged, so a camera that can't be opened leaves the
        // preview empty instead of crashing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isResumed()) {
                    return;
                }
                try {
                    mPreview.setCameraId(mActiveCameraId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 100);

        // The static flag is cleared before finishing, so it closes the activity only once.
        if(NewPhotoActivity.shouldGoHome){
            NewPhotoActivity.shouldGoHome = false;
            getActivity().finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the delayed open in onResume. The isResumed check there stops a pending open
        // from reopening the camera after this release.
        mPreview.releaseCamera();
    }

    @OnClick(R.id.btn_gallery)
    public void galleryClicked() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            gallery.setType("image/*");
            Intent chooserIntent = Intent.createChooser(intent, "Select Image");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{gallery});
            startActivityForResult(chooserIntent, SELECT_IMAGE);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "No gallery found", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.btn_back)
    public void backClicked() {
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored. The picked bytes are read once and
        // used twice: once for a cropped bitmap that is then rotated here by the MediaStore
        // orientation, and once for the ARGB_8888 copy, which the converter rotates itself. A
        // missing file is only logged, and the fragment stays on screen.
        if (requestCode == SELECT_IMAGE && resultCode == Activity.RESULT_OK) {
            try {
                NewPhotoActivity activity = (NewPhotoActivity) getActivity();
                InputStream bytes = activity.getContentResolver().openInputStream(data.getData());
                byte[] result = ByteImageToSquareBitmapConverter.readBytesFromInputStream(bytes);
                Bitmap bitmap = ByteImageToSquareBitmapConverter.scaleAndCropBytes(result);
                int orientation = getOrientation(getActivity(), data.getData());

                activity.mBitmap_tmp = ByteImageToSquareBitmapConverter.scaleCropAndRotateBytes_SelectedImage_ARGB8888(orientation, result);
                bitmap = rotateBitmap(bitmap, orientation);
                addNextFragment(bitmap);
            } catch (FileNotFoundException e) {
                Log.e(TAG, "Could not find file at URI: " + data.getData(), e);
            }
        }
    }

    /**
     * Rotates by orientation degrees into a new bitmap and recycles the source. For example, 90
     * turns a 300×400 image into 400×300. On OutOfMemoryError the unrotated source is returned,
     * and on any other exception the result is null.
     */
    public static Bitmap rotateBitmap(Bitmap sourceImage, int orientation) {
        Bitmap bitmap;
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            bitmap = Bitmap.createBitmap(sourceImage, 0, 0, sourceImage.getWidth(), sourceImage.getHeight(),
                    matrix, true);
            if (!sourceImage.isRecycled())
                sourceImage.recycle();
        } catch (OutOfMemoryError e) {
            bitmap = sourceImage;
        } catch (Exception e) {
            bitmap = null;
        }
        return bitmap;
    }

    static int getOrientation(Context context, Uri photoUri) {
        Cursor cursor = context.getContentResolver().query(photoUri,
                new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);

        // Only a single-row result is trusted. Zero or several rows, or a null cursor, give 0.
        if (cursor != null && cursor.getCount() == 1) {
            cursor.moveToFirst();
            // The MediaStore orientation column holds the rotation in degrees, which rotateBitmap
            // and the converter take directly.
            int orientation = cursor.getInt(0);
            cursor.close();
            return orientation;
        }

        if (cursor != null) {
            cursor.close();
        }
        return 0;
    }

    private void addNextFragment(Bitmap bitmap) {
        ((NewPhotoActivity) getActivity()).setCurrentBitmap(bitmap);
        // Replaces the whole android.R.id.content view. The back-stack entry is named after this
        // class, so Back pops the next screen and returns here.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new EyesAndMouthFragment())
                .addToBackStack(CameraFragment.class.getName())
                .commit();
    }

    /**
     * Runs when the preview's capture delivers the image bytes. The rotation depends on which
     * camera is active when the picture arrives: 90 for a back camera, 270 for a front one.
     */
    private Camera.PictureCallback mPicture = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(mActiveCameraId, info);

            int rotation = 90;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                rotation = 270;
            }

            Bitmap bitmap = ByteImageToSquareBitmapConverter.scaleCropAndRotateBytes(rotation, data);
            NewPhotoActivity activity = (NewPhotoActivity) getActivity();
            activity.mBitmap_tmp = ByteImageToSquareBitmapConverter.scaleCropAndRotateBytes_ARGB8888(rotation, data);

            addNextFragment(bitmap);
        }
    };

    @OnClick(R.id.btn_photo_capture)
    public void takePicture() {
        try {
            // Window touches are blocked before capture is requested, so further taps can't start
            // a second capture. Only the failure path below unblocks them.
            disableUI();
            mPreview.takePicture(mPicture);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Camera is inaccessible. If the problem persists, restart your device.", Toast.LENGTH_LONG).show();
            enableUI();
        }
    }

    @OnClick(R.id.btn_photo_flip_camera)
    public void flipCamera() {
        try {
            // The current camera is released before the new one is chosen. Its facing is read from
            // mActiveCameraId, and the preview is asked for a camera facing the other way, with
            // the current id passed as the second argument. Any exception shows a toast.
            mPreview.releaseCamera();
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(mActiveCameraId, info);
            int flippedFacing = (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            mActiveCameraId = mPreview.getCameraId(flippedFacing, mActiveCameraId);
            mPreview.setCameraId(mActiveCameraId);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Unable to flip the camera", Toast.LENGTH_LONG).show();
        }
    }

    void disableUI() {
        // The flag change is posted to the shared handler and not applied directly.
        // FLAG_NOT_TOUCHABLE makes the whole window ignore touches until enableUI clears it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                getActivity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    void enableUI() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }
}
