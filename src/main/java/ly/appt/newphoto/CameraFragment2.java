/*
 * Takes the photo for a new picture with the camera2 API, or lets the user pick one from the
 * gallery. onCreateView lists the cameras and chooses the front one, onResume opens it and onPause
 * closes it. An open camera starts the preview once the TextureView is ready, using a session with
 * both the preview surface and a JPEG ImageReader. A capture delivers bytes through the reader to
 * onPictureTaken, and a gallery pick goes through onActivityResult. Both paths store two converted
 * bitmaps on NewPhotoActivity and replace the screen with EyesAndMouthFragment. mCameraDevice,
 * mSession and mImageReader are set by callbacks and cleared together by closeCamera.
 */
package ly.appt.newphoto;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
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
import java.nio.ByteBuffer;
import java.util.Arrays;

import ly.appt.ALAppController;
import ly.appt.ApptlyApplication;
import ly.appt.R;
import ly.appt.helper.ByteImageToSquareBitmapConverter;

/**
 * The camera screen on the camera2 API: a TextureView preview, capture, flip, gallery and back.
 */
public class CameraFragment2 extends LargeViewFragment {

    private static final String TAG = CameraFragment2.class.getSimpleName();
    /**
     * Created with the looper of the thread that loads the class; camera, session and reader
     * callbacks are all posted to it.
     */
    private static final Handler handler = new Handler();
    /**
     * Request code matched in onActivityResult.
     */
    private static final int SELECT_IMAGE = 1;

    /**
     * ButterKnife fills these package-visible fields in ButterKnife.bind, so they are null before
     * onCreateView binds them.
     */
    @BindView(R.id.cameraFragment2)
    FrameLayout cameraFragment2;

    @BindView(R.id.btn_photo_capture2)
    ImageButton mButtonPhotoCapture;

    @BindView(R.id.btn_back2)
    ImageButton mBackButton;

    @BindView(R.id.btn_photo_flip_camera2)
    ImageButton mButtonFlipCamera;

    @BindView(R.id.btn_gallery2)
    ImageButton mButtonGallery;

    @BindView(R.id.view_window2)
    View mPictureBox;

    @BindView(R.id.layout_bottom_row2)
    RelativeLayout layout_bottom_row2;

    private TextureView mTextureView;
    private CameraManager mCameraManager;
    /**
     * Starts empty so the loops over it work when listing the cameras fails.
     */
    private String[] mCameraIds = new String[0];
    /**
     * Null when the device has no camera, and openCamera then does nothing.
     */
    private String mActiveCameraId;
    private CameraDevice mCameraDevice;
    private CameraCaptureSession mSession;
    /**
     * Recreated at every preview start and holds at most one image.
     */
    private ImageReader mImageReader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        View inflatedView = inflater.inflate(R.layout.fragment_camera2, container, false);
        // Must come before the bound buttons are used below.
        ButterKnife.bind(this, inflatedView);
        mTextureView = (TextureView) inflatedView.findViewById(R.id.texture2);
        mCameraManager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            mCameraIds = mCameraManager.getCameraIdList();
        } catch (CameraAccessException e) {
            Log.e(TAG, "Could not list the cameras", e);
        }
        // The front camera by default, else the first one.
        mActiveCameraId = cameraFacing(CameraCharacteristics.LENS_FACING_FRONT);
        if (mActiveCameraId == null && mCameraIds.length > 0) {
            mActiveCameraId = mCameraIds[0];
        }
        // The flip button is hidden when there are fewer than two cameras.
        mButtonFlipCamera.setVisibility(mCameraIds.length <= 1 ? View.GONE : View.VISIBLE);
        return inflatedView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        PackageManager pm = ApptlyApplication.context().getPackageManager();
        // Without any camera, the capture and flip buttons are hidden and the image chooser opens
        // at once.
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT) && !pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            mButtonPhotoCapture.setVisibility(View.INVISIBLE);
            mButtonFlipCamera.setVisibility(View.INVISIBLE);
            galleryClicked();
        }

        // These gen mode values get the colour below on the frame and bottom row; the other modes
        // instead turn the activity's camera_text black.
        if (ALAppController.getGenMode() == 15
                || ALAppController.getGenMode() == 5
                || ALAppController.getGenMode() == 13
                || ALAppController.getGenMode() == 17) {
            cameraFragment2.setBackgroundColor(Color.parseColor("#342e2f"));
            layout_bottom_row2.setBackgroundColor(Color.parseColor("#342e2f"));
        } else {
            ((TextView) getActivity().findViewById(R.id.camera_text)).setTextColor(Color.BLACK);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is consumed here: it is reset, the activity finishes and no camera is opened.
        if (NewPhotoActivity.shouldGoHome) {
            NewPhotoActivity.shouldGoHome = false;
            getActivity().finish();
            return;
        }
        // Opening here and closing in onPause releases the camera whenever the screen is not in
        // front.
        openCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        closeCamera();
    }

    private String cameraFacing(int facing) {
        // Returns the first camera with the given lens facing, or null when none matches; a camera
        // whose characteristics cannot be read is skipped.
        for (String id : mCameraIds) {
            try {
                Integer lensFacing = mCameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                // LENS_FACING can be null, so it is checked before unboxing.
                if (lensFacing != null && lensFacing == facing) {
                    return id;
                }
            } catch (CameraAccessException e) {
                Log.e(TAG, "Could not read camera " + id, e);
            }
        }
        return null;
    }

    private void openCamera() {
        if (mActiveCameraId == null) {
            return;
        }
        try {
            mCameraManager.openCamera(mActiveCameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    mCameraDevice = camera;
                    // The preview needs an open device, so it starts from this callback.
                    startPreview();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    // On disconnect or error only the device is dropped; the session and reader
                    // stay until closeCamera.
                    camera.close();
                    mCameraDevice = null;
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    Log.e(TAG, "Camera error " + error);
                    camera.close();
                    mCameraDevice = null;
                }
            }, handler);
        } catch (CameraAccessException | SecurityException e) {
            Log.e(TAG, "Could not open the camera", e);
        }
    }

    private void closeCamera() {
        // Closes the session, then the device, then the reader, nulling each so a second call does
        // nothing.
        if (mSession != null) {
            mSession.close();
            mSession = null;
        }
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
    }

    // Starts the preview once both the camera and the TextureView are ready.
    private void startPreview() {
        if (mCameraDevice == null) {
            return;
        }
        // If the texture is not ready, the listener calls startPreview again once it is, and that
        // second call goes on past this check.
        if (!mTextureView.isAvailable()) {
            mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    startPreview();
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning true lets the TextureView release its SurfaceTexture.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
            return;
        }
        try {
            // 640x480 is used only when the camera lists no JPEG size; otherwise the first listed
            // JPEG size is taken.
            Size size = new Size(640, 480);
            StreamConfigurationMap map = mCameraManager.getCameraCharacteristics(mActiveCameraId)
                    .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map != null && map.getOutputSizes(ImageFormat.JPEG).length > 0) {
                size = map.getOutputSizes(ImageFormat.JPEG)[0];
            }
            mImageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.JPEG, 1);
            mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader reader) {
                    // A JPEG image has one plane holding the encoded bytes. They are copied out
                    // before close, because the buffer is not usable afterwards.
                    Image image = reader.acquireLatestImage();
                    ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                    byte[] data = new byte[buffer.remaining()];
                    buffer.get(data);
                    image.close();
                    onPictureTaken(data);
                }
            }, handler);

            final Surface surface = new Surface(mTextureView.getSurfaceTexture());
            // The session must know every surface a request may target, so the reader's surface is
            // listed for the later still capture.
            mCameraDevice.createCaptureSession(Arrays.asList(surface, mImageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            mSession = session;
                            try {
                                CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                                // The repeating preview targets only the texture, so the reader
                                // receives images only from takePicture.
                                builder.addTarget(surface);
                                session.setRepeatingRequest(builder.build(), null, handler);
                            } catch (CameraAccessException | IllegalStateException e) {
                                Log.e(TAG, "Could not start the preview", e);
                            }
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {
                            Log.e(TAG, "Could not configure the camera");
                        }
                    }, handler);
        } catch (CameraAccessException e) {
            Log.e(TAG, "Could not start the preview", e);
        }
    }

    // The camera's JPEG: rotated 90 degrees for the back camera and 270 for the front.
    void onPictureTaken(byte[] data) {
        // Example: with the front camera active, 270 is passed, and the converter rotates the
        // cropped square by 270 degrees.
        int rotation = mActiveCameraId != null && mActiveCameraId.equals(cameraFacing(CameraCharacteristics.LENS_FACING_FRONT)) ? 270 : 90;
        // Two conversions of the same bytes: the RGB_565 bitmap goes to the next screen through
        // setCurrentBitmap, and the ARGB_8888 one is kept in mBitmap_tmp.
        Bitmap bitmap = ByteImageToSquareBitmapConverter.scaleCropAndRotateBytes(rotation, data);
        NewPhotoActivity activity = (NewPhotoActivity) getActivity();
        activity.mBitmap_tmp = ByteImageToSquareBitmapConverter.scaleCropAndRotateBytes_ARGB8888(rotation, data);
        addNextFragment(bitmap);
    }

    @OnClick(R.id.btn_photo_capture2)
    public void takePicture() {
        try {
            // Blocks touches on the whole window while the capture runs; the failure path below
            // lifts the block again.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // When the camera or session is not open yet, these calls throw and the catch shows
            // the toast.
            CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(mImageReader.getSurface());
            mSession.capture(builder.build(), null, handler);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Camera is inaccessible. If the problem persists, restart your device.", Toast.LENGTH_LONG).show();
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    @OnClick(R.id.btn_photo_flip_camera2)
    public void flipCamera() {
        // The camera is closed before mActiveCameraId changes, because closeCamera releases the
        // device that is open now.
        closeCamera();
        String front = cameraFacing(CameraCharacteristics.LENS_FACING_FRONT);
        String back = cameraFacing(CameraCharacteristics.LENS_FACING_BACK);
        // Front goes to back, and anything else goes to front. If the target facing does not
        // exist, flipped is null and the same camera is reopened.
        String flipped = mActiveCameraId != null && mActiveCameraId.equals(front) ? back : front;
        if (flipped != null) {
            mActiveCameraId = flipped;
        }
        openCamera();
    }

    @OnClick(R.id.btn_gallery2)
    public void galleryClicked() {
        try {
            // A GET_CONTENT chooser with the gallery's PICK intent offered as an extra choice.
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

    @OnClick(R.id.btn_back2)
    public void backClicked() {
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code is ignored, leaving the camera screen as it is.
        if (requestCode == SELECT_IMAGE && resultCode == Activity.RESULT_OK) {
            try {
                NewPhotoActivity activity = (NewPhotoActivity) getActivity();
                InputStream bytes = activity.getContentResolver().openInputStream(data.getData());
                // readBytesFromInputStream closes the stream after reading it.
                byte[] result = ByteImageToSquareBitmapConverter.readBytesFromInputStream(bytes);
                // The returned value is used as the rotation, so 0 or below leaves the image
                // unrotated.
                int orientation = CameraFragment.getOrientation(activity, data.getData());
                activity.mBitmap_tmp = ByteImageToSquareBitmapConverter.scaleCropAndRotateBytes_SelectedImage_ARGB8888(orientation, result);
                addNextFragment(ByteImageToSquareBitmapConverter.scaleCropAndRotateBytes(orientation, result));
            } catch (FileNotFoundException e) {
                Log.e(TAG, "Could not find file at URI: " + data.getData(), e);
            }
        }
    }

    /**
     * Sets the bitmap on the activity before the swap, and adds the change to the back stack so
     * Back returns to the camera.
     */
    private void addNextFragment(Bitmap bitmap) {
        ((NewPhotoActivity) getActivity()).setCurrentBitmap(bitmap);
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new EyesAndMouthFragment())
                .addToBackStack(CameraFragment2.class.getName())
                .commit();
    }
}
