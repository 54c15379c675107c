/*
 * Butter Knife binding for CameraFragment2. The constructor finds each required view in source by
 * id, casts it, and stores it on the target. Four buttons get debounced click listeners that call
 * takePicture, backClicked, flipCamera and galleryClicked. The four clickable views are also kept
 * in fields so that unbind can detach their listeners after clearing every target field. Unbind
 * works once, and calling it again throws.
 */
package ly.appt.newphoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ly.appt.R;

public class CameraFragment2_ViewBinding<T extends CameraFragment2> implements Unbinder {
  protected T target;

  private View view2131558530;

  private View view2131558531;

  private View view2131558528;

  private View view2131558532;

  /**
   * Each findRequired call fails with the quoted field description when the id is missing from
   * source or the view has the wrong type. The descriptions exist only for that error message.
   */
  @UiThread
  public CameraFragment2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cameraFragment2 = Utils.findRequiredViewAsType(source, R.id.cameraFragment2, "field 'cameraFragment2'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_photo_capture2, "field 'mButtonPhotoCapture' and method 'takePicture'");
    target.mButtonPhotoCapture = Utils.castView(view, R.id.btn_photo_capture2, "field 'mButtonPhotoCapture'", ImageButton.class);
    view2131558531 = view;
    // Butter Knife's debouncing listener ignores further clicks on any debounced view until the
    // main thread runs its queued re-enable, so a quick double tap triggers takePicture once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back2, "field 'mBackButton' and method 'backClicked'");
    target.mBackButton = Utils.castView(view, R.id.btn_back2, "field 'mBackButton'", ImageButton.class);
    view2131558530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_photo_flip_camera2, "field 'mButtonFlipCamera' and method 'flipCamera'");
    target.mButtonFlipCamera = Utils.castView(view, R.id.btn_photo_flip_camera2, "field 'mButtonFlipCamera'", ImageButton.class);
    view2131558528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.flipCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gallery2, "field 'mButtonGallery' and method 'galleryClicked'");
    target.mButtonGallery = Utils.castView(view, R.id.btn_gallery2, "field 'mButtonGallery'", ImageButton.class);
    view2131558532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.galleryClicked();
      }
    });
    target.mPictureBox = Utils.findRequiredView(source, R.id.view_window2, "field 'mPictureBox'");
    target.layout_bottom_row2 = Utils.findRequiredViewAsType(source, R.id.layout_bottom_row2, "field 'layout_bottom_row2'", RelativeLayout.class);
  }

  /**
   * Target fields are nulled first, then each stored view loses its listener, and the target
   * reference is dropped last. A null target therefore marks bindings that are already cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cameraFragment2 = null;
    target.mButtonPhotoCapture = null;
    target.mBackButton = null;
    target.mButtonFlipCamera = null;
    target.mButtonGallery = null;
    target.mPictureBox = null;
    target.layout_bottom_row2 = null;

    view2131558531.setOnClickListener(null);
    view2131558531 = null;
    view2131558530.setOnClickListener(null);
    view2131558530 = null;
    view2131558528.setOnClickListener(null);
    view2131558528 = null;
    view2131558532.setOnClickListener(null);
    view2131558532 = null;

    this.target = null;
  }
}
