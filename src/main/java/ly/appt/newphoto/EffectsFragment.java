/*
 * The photo's effects screen. It makes a FatifyModel in one of two ways. A new photo takes the
 * activity's bitmap, face vectors and sex, and gets a fresh folder. A reopened photo is read from
 * its saved folder. The effect, mix and video scroll views share that model, and the tab group
 * tells it which one to show. Save, share, delete and leaving the screen all go through the model,
 * or through the folder it writes to.
 */
package ly.appt.newphoto;

import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.io.IOException;

import ly.appt.GLView;
import ly.appt.R;
import ly.appt.blazar.Model;
import ly.appt.effectpicker.EffectsHorizontalScrollView;
import ly.appt.fatify.FatifyModel;
import ly.appt.model.AppEffectFactory;

/**
 * The effects screen: the photo in the face engine, with the effect, mix and video tabs, and
 * save, share and delete.
 */
public class EffectsFragment extends LargeViewFragment {

    private static final String TAG = EffectsFragment.class.getSimpleName();
    /**
     * The key for the folder argument; when it is absent or null, the screen works on a new photo.
     */
    private static final String ARG_IMAGE_DIR_PATH = "imageDirPath";

    @BindView(R.id.glTestView)
    GLView mGlView;
    @BindView(R.id.preview)
    View mPlaceHolder;
    @BindView(R.id.buttonSave)
    Button buttonSave;
    @BindView(R.id.buttonDelete)
    ImageButton buttonDelete;
    @BindView(R.id.shareButton)
    ImageButton shareButton;
    @BindView(R.id.edit_apply_button)
    ImageButton editApplyButton;
    @BindView(R.id.effects_scroll_view)
    EffectsHorizontalScrollView mEffectsHorizontalScrollView;
    @BindView(R.id.detail_scroll_view)
    EffectsHorizontalScrollView mDetailHorizontalScrollView;
    @BindView(R.id.mix_scroll_view)
    EffectsHorizontalScrollView mMixHorizontalScrollView;
    @BindView(R.id.video_scroll_view)
    EffectsHorizontalScrollView mVideoHorizontalScrollView;
    @BindView(R.id.effectRadioButton)
    RadioButton effectRadioButton;
    @BindView(R.id.crossEffectRadioButton)
    RadioButton crossEffectRadioButton;
    @BindView(R.id.videoEffectRadioButton)
    RadioButton videoEffectRadioButton;
    @BindView(R.id.infoImageView)
    ImageView infoImageVidew;

    /**
     * The model is shared with ProductInterstitialFragment, which reaches it through the
     * activity's effects fragment. It is null after a delete.
     */
    Model model;
    /**
     * The folder the model reads and writes. For a new photo it is chosen in onViewCreated.
     */
    private String imageDirPath;

    // The effects screen on a saved photo's folder.
    public static EffectsFragment newInstance(String imageDirPath) {
        EffectsFragment fragment = new EffectsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_DIR_PATH, imageDirPath);
        // Keeping the path in the arguments lets a recreated fragment reopen the same folder.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_effects, container, false);
        // The bound fields must be set here, because onViewCreated uses them right after.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        scaleLargeView(mGlView);
        scaleLargeView(mPlaceHolder);

        // The cast holds only while the launcher activity hosts this screen.
        NewPhotoActivity activity = (NewPhotoActivity) getActivity();
        // The eyes-and-mouth screen blocked touches while it moved on.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        imageDirPath = getArguments() == null ? null : getArguments().getString(ARG_IMAGE_DIR_PATH);
        if (imageDirPath == null) {
            // The folder is photos/ plus the current time in milliseconds, under the app's files
            // directory.
            imageDirPath = new File(activity.getFilesDir(), "photos/" + System.currentTimeMillis()).getPath();
            // The camera and eyes-and-mouth screens must have set the bitmap, face vectors and sex
            // on the activity before this runs. The first effect from AppEffectFactory is the
            // starting one.
            model = new FatifyModel(activity, imageDirPath, activity.getCurrentBitmap(),
                    activity.getCurrentFaceVectors(), AppEffectFactory.getEffects()[0], activity.isMale());
        } else {
            // A reopened photo is rebuilt from the files already in its folder.
            model = new FatifyModel(activity, imageDirPath);
        }
        // Only these three scroll views are given the model. The detail scroll view is not set
        // here.
        mEffectsHorizontalScrollView.setModel(model);
        mMixHorizontalScrollView.setModel(model);
        mVideoHorizontalScrollView.setModel(model);
        // This runs after all three views have the model, so they are filled from it.
        model.updateEffectsHorizontalScrollView();
        ((ImageView) mPlaceHolder).setImageBitmap(mGlView.getGl2jniLib().getImage());

        ((RadioGroup) view.findViewById(R.id.effect_tabs)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than video or mix, the effects tab included, falls through
                // to the effects scroll view.
                if (checkedId == R.id.videoEffectRadioButton) {
                    model.videoEffectRadioButtonTapped();
                } else if (checkedId == R.id.crossEffectRadioButton) {
                    model.showScrollView(R.id.mix_scroll_view);
                } else {
                    model.showScrollView(R.id.effects_scroll_view);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // A reopened photo that was changed is written again when it is left.
        if (model != null && !model.isSetUp && model.didChangeEffect()) {
            // The model is null after a delete, so a deleted photo is not written back.
            model.writeFiles();
        }
        super.onDestroyView();
    }

    @OnClick(R.id.buttonSave)
    public void buttonSaveClick() {
        // This writes whether or not the effect has changed.
        model.writeFiles();
        Toast.makeText(getActivity(), "Saved", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.buttonDelete)
    public void buttonDeleteClick() {
        File folder = new File(imageDirPath);
        // listFiles returns null when the folder is missing or unreadable; the loop is then
        // skipped.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        // The folder goes last, because File.delete does not remove a directory that still has
        // files in it.
        folder.delete();
        // With the model cleared, onDestroyView skips writing the files again.
        model = null;
        // Back to the camera screen, which then finishes.
        NewPhotoActivity.shouldGoHome = true;
        // Popping with a null name and the inclusive flag removes every entry on the back stack.
        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @OnClick(R.id.shareButton)
    public void shareButtonClick() {
        Intent share = new Intent(Intent.ACTION_SEND);
        try {
            File file;
            // The checked tab decides the output: the video tab shares an MP4, and any other tab
            // shares an image.
            if (videoEffectRadioButton.isChecked()) {
                file = model.makeVideo();
                share.setType("video/mp4");
            } else {
                file = model.makeImage();
                share.setType("image/*");
            }
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            startActivity(Intent.createChooser(share, getString(R.string.share_title)));
        } catch (IOException e) {
            Log.e(TAG, "Could not make the file to share", e);
            Toast.makeText(getActivity(), "Could not share", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.edit_apply_button)
    public void editApplyButtonClick() {
        // The edit is applied in the GL library before the model switches back to a scroll view.
        mGlView.getGl2jniLib().applyEdit();
        model.prepareToGoBackToScrollView();
    }
}
