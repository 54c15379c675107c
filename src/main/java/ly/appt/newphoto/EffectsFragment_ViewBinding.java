/*
 * Connects an EffectsFragment to the views of its inflated layout. The constructor finds each
 * required view by id, stores it in a field of the target fragment, and attaches click listeners
 * that call the fragment's save, delete, share and edit-apply handlers. It keeps its own
 * references to those four clickable views, because unbind() first sets the fragment's fields to
 * null and then still has to remove the listeners. unbind() may be called only once per binding;
 * after that, target is null.
 */
package ly.appt.newphoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ly.appt.GLView;
import ly.appt.R;
import ly.appt.effectpicker.EffectsHorizontalScrollView;

public class EffectsFragment_ViewBinding<T extends EffectsFragment> implements Unbinder {
  /**
   * Set to null by unbind(); a null value here means the binding is already released.
   */
  protected T target;

  /**
   * The clickable views are held separately from the target's fields so that unbind() can still
   * detach their listeners after those fields are cleared.
   */
  private View buttonSaveView;

  private View buttonDeleteView;

  private View shareButtonView;

  private View editApplyButtonView;

  @UiThread
  public EffectsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the quoted
    // description names the failing binding in the error message.
    target.mGlView = Utils.findRequiredViewAsType(source, R.id.glTestView, "field 'mGlView'", GLView.class);
    target.mPlaceHolder = Utils.findRequiredView(source, R.id.preview, "field 'mPlaceHolder'");
    // One lookup serves both the field and the click handler. castView then checks that the view
    // really is a Button before the field is assigned.
    View view = Utils.findRequiredView(source, R.id.buttonSave, "field 'buttonSave' and method 'buttonSaveClick'");
    target.buttonSave = Utils.castView(view, R.id.buttonSave, "field 'buttonSave'", Button.class);
    buttonSaveView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself, so a rapid
    // double tap reaches buttonSaveClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonDelete, "field 'buttonDelete' and method 'buttonDeleteClick'");
    target.buttonDelete = Utils.castView(view, R.id.buttonDelete, "field 'buttonDelete'", ImageButton.class);
    buttonDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareButton, "field 'shareButton' and method 'shareButtonClick'");
    target.shareButton = Utils.castView(view, R.id.shareButton, "field 'shareButton'", ImageButton.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_apply_button, "field 'editApplyButton' and method 'editApplyButtonClick'");
    target.editApplyButton = Utils.castView(view, R.id.edit_apply_button, "field 'editApplyButton'", ImageButton.class);
    editApplyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editApplyButtonClick();
      }
    });
    // All four scroll views use the same class and differ only by layout id. Swapping two ids
    // would silently bind the wrong strip.
    target.mEffectsHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.effects_scroll_view, "field 'mEffectsHorizontalScrollView'", EffectsHorizontalScrollView.class);
    target.mDetailHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.detail_scroll_view, "field 'mDetailHorizontalScrollView'", EffectsHorizontalScrollView.class);
    target.mMixHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.mix_scroll_view, "field 'mMixHorizontalScrollView'", EffectsHorizontalScrollView.class);
    target.mVideoHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.video_scroll_view, "field 'mVideoHorizontalScrollView'", EffectsHorizontalScrollView.class);
    target.effectRadioButton = Utils.findRequiredViewAsType(source, R.id.effectRadioButton, "field 'effectRadioButton'", RadioButton.class);
    target.crossEffectRadioButton = Utils.findRequiredViewAsType(source, R.id.crossEffectRadioButton, "field 'crossEffectRadioButton'", RadioButton.class);
    target.videoEffectRadioButton = Utils.findRequiredViewAsType(source, R.id.videoEffectRadioButton, "field 'videoEffectRadioButton'", RadioButton.class);
    target.infoImageVidew = Utils.findRequiredViewAsType(source, R.id.infoImageView, "field 'infoImageVidew'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() call fails here instead of dereferencing the listener views, which are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGlView = null;
    target.mPlaceHolder = null;
    target.buttonSave = null;
    target.buttonDelete = null;
    target.shareButton = null;
    target.editApplyButton = null;
    target.mEffectsHorizontalScrollView = null;
    target.mDetailHorizontalScrollView = null;
    target.mMixHorizontalScrollView = null;
    target.mVideoHorizontalScrollView = null;
    target.effectRadioButton = null;
    target.crossEffectRadioButton = null;
    target.videoEffectRadioButton = null;
    target.infoImageVidew = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable.
    buttonSaveView.setOnClickListener(null);
    buttonSaveView = null;
    buttonDeleteView.setOnClickListener(null);
    buttonDeleteView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    editApplyButtonView.setOnClickListener(null);
    editApplyButtonView = null;

    // Cleared last, after all fields and listeners are released, so a repeated call is caught by
    // the check above.
    this.target = null;
  }
}
