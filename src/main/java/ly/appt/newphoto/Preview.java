/*
 * A camera preview built on the older android.hardware.Camera API. setCameraId releases any open
 * camera, then opens the chosen one, rotates it for portrait and starts the preview.
 * surfaceCreated attaches the preview again once the surface exists. onMeasure keeps the view at
 * 3:4, never taller than the set maximum.
 */
package ly.appt.newphoto;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * The camera preview of the camera screen on the android.hardware.Camera API, in portrait.
 */
public class Preview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = Preview.class.getSimpleName();

    private Camera mCamera;
    /**
     * This cap is no limit until setMaxHeight is called.
     */
    private int mMaxHeight = Integer.MAX_VALUE;

    public Preview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    // The id of the first camera facing that way, or fallback when there is none.
    public int getCameraId(int facing, int fallback) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Ids are checked from 0 upward, so the lowest matching id wins.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        return fallback;
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        // The layout request makes onMeasure apply the new cap.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A portrait preview is 3:4, no higher than the max height.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, a width of 1080 gives 1440. With a cap of 1200 the height becomes 1200.
        setMeasuredDimension(width, Math.min(width * 4 / 3, mMaxHeight));
    }

    // Opens that camera and starts its preview.
    public void setCameraId(int cameraId) throws IOException {
        // The old camera is released first, because a camera that is still held cannot be opened
        // again.
        releaseCamera();
        mCamera = Camera.open(cameraId);
        // The camera is rotated 90 degrees so a portrait screen shows the image upright.
        mCamera.setDisplayOrientation(90);
        mCamera.setPreviewDisplay(getHolder());
        mCamera.startPreview();
    }

    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            // Clearing the field makes a second release do nothing and lets surfaceCreated skip
            // its work.
            mCamera = null;
        }
    }

    public void takePicture(Camera.PictureCallback callback) {
        // setCameraId must have opened a camera first. Only the JPEG callback is passed, with no
        // shutter or raw callbacks.
        mCamera.takePicture(null, null, callback);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Before any camera is opened, the new surface is left alone.
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
            } catch (IOException e) {
                // A failure here is only logged; the view stays without a preview.
                Log.e(TAG, "Could not show the preview", e);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
