/*
 * Connects an EyesAndMouthFragment to its layout. The constructor finds each required view by id,
 * assigns the touch view, preview, picker overlay, its six image buttons and two texts to the
 * fragment's fields, and wires click listeners. The six picker buttons call the fragment's
 * skin-tone handlers. The back, he-wolf, she-wolf and next buttons are bound only to methods, so
 * the fragment has no field for them, and this class alone holds their views. unbind() clears the
 * fragment's fields, detaches all ten listeners, and may run only once.
 */
package ly.appt.newphoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ly.appt.EyesAndMouthView;
import ly.appt.R;

public class EyesAndMouthFragment_ViewBinding<T extends EyesAndMouthFragment> implements Unbinder {
  /**
   * Set to null by unbind(); a null value here means the bindings are already cleared.
   */
  protected T target;

  /**
   * Listener views are kept here because unbind() clears the fragment's own fields before it
   * detaches the listeners.
   */
  private View selectionImageButton0View;

  private View selectionImageButton1View;

  private View selectionImageButton2View;

  private View selectionImageButton3View;

  private View selectionImageButton4View;

  private View selectionImageButton5View;

  /**
   * The four button views from here on exist only in this class, since the fragment declares no
   * fields for them.
   */
  private View backButtonView;

  private View heWolfButtonView;

  private View sheWolfButtonView;

  private View nextButtonView;

  @UiThread
  public EyesAndMouthFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEyesAndMouthTouchView = Utils.findRequiredViewAsType(source, R.id.eyes_and_mouth_touch_view, "field 'mEyesAndMouthTouchView'", EyesAndMouthView.class);
    target.previewImageView = Utils.findRequiredViewAsType(source, R.id.preview_image, "field 'previewImageView'", ImageView.class);
    target.selectionView = Utils.findRequiredViewAsType(source, R.id.selectionView, "field 'selectionView'", FrameLayout.class);
    // One lookup serves both the field and the click handler. castView checks that the view is an
    // ImageButton before assigning it.
    View view = Utils.findRequiredView(source, R.id.selectionImageButton0, "field 'selectionImageButton0' and method 'onSkinTone0Click'");
    target.selectionImageButton0 = Utils.castView(view, R.id.selectionImageButton0, "field 'selectionImageButton0'", ImageButton.class);
    selectionImageButton0View = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself, so one rapid
    // double tap calls onSkinTone0Click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkinTone0Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectionImageButton1, "field 'selectionImageButton1' and method 'onSkinTone1Click'");
    target.selectionImageButton1 = Utils.castView(view, R.id.selectionImageButton1, "field 'selectionImageButton1'", ImageButton.class);
    selectionImageButton1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkinTone1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectionImageButton2, "field 'selectionImageButton2' and method 'onSkinTone2Click'");
    target.selectionImageButton2 = Utils.castView(view, R.id.selectionImageButton2, "field 'selectionImageButton2'", ImageButton.class);
    selectionImageButton2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkinTone2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectionImageButton3, "field 'selectionImageButton3' and method 'onSkinTone3Click'");
    target.selectionImageButton3 = Utils.castView(view, R.id.selectionImageButton3, "field 'selectionImageButton3'", ImageButton.class);
    selectionImageButton3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkinTone3Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectionImageButton4, "field 'selectionImageButton4' and method 'onSkinTone4Click'");
    target.selectionImageButton4 = Utils.castView(view, R.id.selectionImageButton4, "field 'selectionImageButton4'", ImageButton.class);
    selectionImageButton4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkinTone4Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectionImageButton5, "field 'selectionImageButton5' and method 'onSkinTone5Click'");
    target.selectionImageButton5 = Utils.castView(view, R.id.selectionImageButton5, "field 'selectionImageButton5'", ImageButton.class);
    selectionImageButton5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkinTone5Click();
      }
    });
    // The picker texts have no listeners and therefore need no stored view for unbind().
    target.selectionTitleTextView = Utils.findRequiredViewAsType(source, R.id.selectionTitleTextView, "field 'selectionTitleTextView'", TextView.class);
    target.selectionBottomTextView = Utils.findRequiredViewAsType(source, R.id.selectionBottomTextView, "field 'selectionBottomTextView'", TextView.class);
    // A method-only binding: the view is looked up for its listener and never assigned to the
    // fragment.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'backClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_he_wolf, "method 'onHeWolfClick'");
    heWolfButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeWolfClick();
      }
    });
    // The she-wolf and next buttons can both reach the fragment's nextStep with isHe false, so
    // their handlers stay separate only for the mode 33 picker check in onNextClick.
    view = Utils.findRequiredView(source, R.id.btn_she_wolf, "method 'onSheWolfClick'");
    sheWolfButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSheWolfClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNextClick'");
    nextButtonView = view;
    // Each listener captures target, so all of them must be removed in unbind() to release the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() call fails here before it touches the listener views, which are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only fields that were assigned in the constructor are cleared. The four method-only buttons
    // have no fragment field to reset.
    target.mEyesAndMouthTouchView = null;
    target.previewImageView = null;
    target.selectionView = null;
    target.selectionImageButton0 = null;
    target.selectionImageButton1 = null;
    target.selectionImageButton2 = null;
    target.selectionImageButton3 = null;
    target.selectionImageButton4 = null;
    target.selectionImageButton5 = null;
    target.selectionTitleTextView = null;
    target.selectionBottomTextView = null;

    // Each listener is detached before its reference is dropped. Reversing these two steps would
    // throw a NullPointerException.
    selectionImageButton0View.setOnClickListener(null);
    selectionImageButton0View = null;
    selectionImageButton1View.setOnClickListener(null);
    selectionImageButton1View = null;
    selectionImageButton2View.setOnClickListener(null);
    selectionImageButton2View = null;
    selectionImageButton3View.setOnClickListener(null);
    selectionImageButton3View = null;
    selectionImageButton4View.setOnClickListener(null);
    selectionImageButton4View = null;
    selectionImageButton5View.setOnClickListener(null);
    selectionImageButton5View = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    heWolfButtonView.setOnClickListener(null);
    heWolfButtonView = null;
    sheWolfButtonView.setOnClickListener(null);
    sheWolfButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;

    // Cleared last, so a repeated call is caught by the check at the top.
    this.target = null;
  }
}
