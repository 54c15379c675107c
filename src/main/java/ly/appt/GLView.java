package ly.appt;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.apptly.glJni.GL2JNILib;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import ly.appt.blazar.Model;

/**
 * The view the face engine draws in. Its renderer calls the engine, and touches go to the engine;
 * the end of a touch is handed to the model.
 */
public class GLView extends GLSurfaceView {

    private final GL2JNILib gl2jniLib = new GL2JNILib();
    private Model model;

    public GLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                // A new photo starts with its events reset; a reopened one keeps what it loaded.
                if (model != null && model.shouldResetEvent) {
                    gl2jniLib.stopAllEvents();
                }
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                gl2jniLib.resize(width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                gl2jniLib.step();
            }
        });
    }

    public GL2JNILib getGl2jniLib() {
        return gl2jniLib;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gl2jniLib.touch(event.getActionMasked(), event.getX(), event.getY());
        if (event.getActionMasked() == MotionEvent.ACTION_UP && model != null) {
            model.handleActionUp();
        }
        return true;
    }
}
