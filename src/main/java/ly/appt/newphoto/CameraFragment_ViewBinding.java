/*
 * Butter Knife binding for CameraFragment, which also binds the Preview view. Required views are
 * looked up in source by id, cast and stored on the target. The capture, back, flip and gallery
 * buttons get debounced listeners that call the fragment's matching methods, and those four views
 * are kept so that unbind can remove the listeners. Unbind clears every bound field, detaches the
 * listeners and drops the target, and a second call throws IllegalStateException.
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

public class CameraFragment_ViewBinding<T extends CameraFragment> implements Unbinder {
  protected T target;

  private View view2131558522;

  private View view2131558521;

  private View view2131558519;

  private View view2131558523;

  /**
   * A missing id or wrong view type makes the constructor fail with the quoted field description.
   * This happens while onCreateView calls ButterKnife.bind, before any field is used.
   */
  @UiThread
  public CameraFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cameraFragment = Utils.findRequiredViewAsType(source, R.id.cameraFragment, "field 'cameraFragment'", FrameLayout.class);
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", Preview.class);
    view = Utils.findRequiredView(source, R.id.btn_photo_capture, "field 'mButtonPhotoCapture' and method 'takePicture'");
    target.mButtonPhotoCapture = Utils.castView(view, R.id.btn_photo_capture, "field 'mButtonPhotoCapture'", ImageButton.class);
    view2131558522 = view;
    // Clicks are debounced across all such views until the main thread re-enables them, so one tap
    // gives one takePicture call even if the user double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBackButton' and method 'backClicked'");
    target.mBackButton = Utils.castView(view, R.id.btn_back, "field 'mBackButton'", ImageButton.class);
    view2131558521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_photo_flip_camera, "field 'mButtonFlipCamera' and method 'flipCamera'");
    target.mButtonFlipCamera = Utils.castView(view, R.id.btn_photo_flip_camera, "field 'mButtonFlipCamera'", ImageButton.class);
    view2131558519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.flipCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gallery, "field 'mButtonGallery' and method 'galleryClicked'");
    target.mButtonGallery = Utils.castView(view, R.id.btn_gallery, "field 'mButtonGallery'", ImageButton.class);
    view2131558523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.galleryClicked();
      }
    });
    target.mPictureBox = Utils.findRequiredView(source, R.id.view_window, "field 'mPictureBox'");
    target.layout_bottom_row = Utils.findRequiredViewAsType(source, R.id.layout_bottom_row, "field 'layout_bottom_row'", RelativeLayout.class);
  }

  /**
   * Field nulling comes before listener removal, and the target is cleared last. The stored views
   * stay non-null until this point, so each setOnClickListener(null) has a view to act on.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cameraFragment = null;
    target.mPreview = null;
    target.mButtonPhotoCapture = null;
    target.mBackButton = null;
    target.mButtonFlipCamera = null;
    target.mButtonGallery = null;
    target.mPictureBox = null;
    target.layout_bottom_row = null;

    view2131558522.setOnClickListener(null);
    view2131558522 = null;
    view2131558521.setOnClickListener(null);
    view2131558521 = null;
    view2131558519.setOnClickListener(null);
    view2131558519 = null;
    view2131558523.setOnClickListener(null);
    view2131558523 = null;

    this.target = null;
  }
}
