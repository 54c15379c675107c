/*
 * Lets the user place eye, mouth and, in some modes, ear markers on the current photo, then moves
 * on to the effects screen. onViewCreated loads the bitmap from the host NewPhotoActivity, sizes
 * the touch view and the preview through LargeViewFragment, and adjusts labels by
 * ALAppController's generation mode. Each advancing click ends in nextStep. nextStep blocks window
 * touches, packs the marker points into FaceVectors scaled against bitmapHeight, hands them and
 * the bitmap to the activity, and replaces the screen with a new EffectsFragment on the back
 * stack. In mode 33, Next first shows a skin-tone picker, and each of its buttons sets
 * ALAppController.skinTone before advancing.
 */
package ly.appt.newphoto;

import android.app.FragmentTransaction;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ly.appt.ALAppController;
import ly.appt.EyesAndMouthView;
import ly.appt.R;
import ly.appt.model.FaceVectors;

public class EyesAndMouthFragment extends LargeViewFragment {


    private static final String TAG = EyesAndMouthFragment.class.getSimpleName();

    /**
     * The bound fields are not private because the binding class assigns them directly.
     */
    @BindView(R.id.preview_image)
    ImageView previewImageView;

    @BindView(R.id.eyes_and_mouth_touch_view)
    EyesAndMouthView mEyesAndMouthTouchView;
    @BindView(R.id.selectionView)
    FrameLayout selectionView;
    @BindView(R.id.selectionImageButton0)
    ImageButton selectionImageButton0;
    @BindView(R.id.selectionImageButton1)
    ImageButton selectionImageButton1;
    @BindView(R.id.selectionImageButton2)
    ImageButton selectionImageButton2;
    @BindView(R.id.selectionImageButton3)
    ImageButton selectionImageButton3;
    @BindView(R.id.selectionImageButton4)
    ImageButton selectionImageButton4;
    @BindView(R.id.selectionImageButton5)
    ImageButton selectionImageButton5;
    @BindView(R.id.selectionTitleTextView)
    TextView selectionTitleTextView;
    @BindView(R.id.selectionBottomTextView)
    TextView selectionBottomTextView;


    /**
     * Set in onViewCreated and read in nextStep. It stays 0 if the bitmap was missing or recycled.
     */
    private int bitmapHeight;

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public EyesAndMouthFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eyes_and_mouth, container, false);
        // Binding happens here, so every @BindView field is set before onViewCreated uses it.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {

        // The host must be a NewPhotoActivity, or this cast throws.
        final Bitmap bitmap = ((NewPhotoActivity) getActivity()).getCurrentBitmap();

        // popBackStack is asynchronous, so the code after this branch still runs on the invalid
        // photo's screen.
        if (bitmap == null || bitmap.isRecycled()) {
            Toast.makeText(getActivity(), "Please retake photo", Toast.LENGTH_LONG).show();
            getActivity().getFragmentManager().popBackStack();
        } else {
            bitmapHeight = bitmap.getHeight();
            mEyesAndMouthTouchView.setPreviewImageBitmap(bitmap);
            // Both views get the same square size from scaleBlazarView, which keeps the markers
            // aligned over the preview image.
            scaleBlazarView(mEyesAndMouthTouchView);
            scaleBlazarView(previewImageView);
        }

        TextView tv = (TextView) getActivity().findViewById(R.id.next_button_text);

        // The mode is read once here. onNextClick reads it again at click time.
        int genMode = ALAppController.getGenMode();
        // These generation modes also place the ears
        if (genMode == 1 ||
                genMode == 6 ||
                genMode == 3) {
            mEyesAndMouthTouchView.setEarsEnabled(true);
        }

        // Modes 1, 6, 3, 2 and 0 recolour both activity labels. Mode 17 recolours only the Next
        // label, and every other mode leaves the colours as they are.
        if (genMode == 1 ||
                genMode == 6 ||
                genMode == 3
                || genMode == 2
                || genMode == 0) {
            tv.setTextColor(Color.rgb(0, 121, 223));
            TextView placeFeaturesText = (TextView) getActivity().findViewById(R.id.place_features_text);
            placeFeaturesText.setTextColor(Color.BLACK);
        } else if (genMode == 17){
            TextView laserText = (TextView) getActivity().findViewById(R.id.next_button_text);
            laserText.setTextColor(Color.rgb(0, 153, 207));
        }

        // Mode 33 only replaces the picker's texts here. The picker itself becomes visible in
        // onNextClick.
        if(genMode == 33){
            selectionTitleTextView.setText(R.string.selection_title);
            selectionBottomTextView.setText(R.string.selection_bottom_text);
        }

        // Touches stay blocked until the view has been laid out
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The fragment may already be detached when the posted task runs, so getActivity()
                // can be null.
                if (getActivity() != null) {
                    getActivity().getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }
        });
    }

    @OnClick(R.id.btn_back)
    public void backClicked() {
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.btn_he_wolf)
    public void onHeWolfClick() {
        nextStep(true);
    }

    @OnClick(R.id.btn_she_wolf)
    public void onSheWolfClick() {
        nextStep(false);
    }

    @OnClick(R.id.btn_next)
    public void onNextClick() {
        // In mode 33, Next opens the skin-tone picker instead of advancing. One of the picker
        // buttons then calls nextStep.
        if (ALAppController.getGenMode() == 33) {
            selectionView.setVisibility(View.VISIBLE);
        } else {
            nextStep(false);
        }
    }

    /**
     * isHe is true only from the he-wolf button. Every other path passes false.
     */
    private void nextStep(boolean isHe) {
        // Blocking the whole window stops further taps from starting a second transition. This
        // fragment clears the flag again only when its view is recreated.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        NewPhotoActivity activity = (NewPhotoActivity) getActivity();
        activity.setIsMale(isHe);

        FaceVectors faceVectors = new FaceVectors(
                mEyesAndMouthTouchView.getLeftEyePoint(),
                mEyesAndMouthTouchView.getLeftEarPoint(),
                mEyesAndMouthTouchView.getRightEyePoint(),
                mEyesAndMouthTouchView.getRightEarPoint(),
                mEyesAndMouthTouchView.getMouthPoint());
        // Uses the touch view's laid-out height together with bitmapHeight, which is 0 if
        // onViewCreated found no usable bitmap.
        faceVectors.scale(mEyesAndMouthTouchView.getHeight(), bitmapHeight);
        activity.setCurrentFaceVectors(faceVectors);
        // Makes the activity's mBitmap_tmp the current bitmap before the effects screen is
        // created.
        activity.setCurrentBitmap(activity.mBitmap_tmp);
        final EffectsFragment newFragment = new EffectsFragment();
        // The activity is given the new fragment before the transaction commits, so it can reach
        // it as soon as it is shown.
        activity.setEffectsFragment(newFragment);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        // Because of addToBackStack, Back returns to this fragment, and onViewCreated then runs
        // again and clears the touch block.
        transaction.replace(android.R.id.content, newFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * The six buttons map in pairs: 0 and 1 to LIGHT, 2 and 3 to MEDIUM, 4 and 5 to DARK. All of
     * them then advance with isHe false.
     */
    @OnClick(R.id.selectionImageButton0)
    public void onSkinTone0Click() {
        ALAppController.skinTone = ALAppController.SkinTone.LIGHT;
        nextStep(false);
    }

    @OnClick(R.id.selectionImageButton1)
    public void onSkinTone1Click() {
        ALAppController.skinTone = ALAppController.SkinTone.LIGHT;
        nextStep(false);
    }
    @OnClick(R.id.selectionImageButton2)
    public void onSkinTone2Click() {
        ALAppController.skinTone = ALAppController.SkinTone.MEDIUM;
        nextStep(false);
    }
    @OnClick(R.id.selectionImageButton3)
    public void onSkinTone3Click() {
        ALAppController.skinTone = ALAppController.SkinTone.MEDIUM;
        nextStep(false);
    }
    @OnClick(R.id.selectionImageButton4)
    public void onSkinTone4Click() {
        ALAppController.skinTone = ALAppController.SkinTone.DARK;
        nextStep(false);
    }
    @OnClick(R.id.selectionImageButton5)
    public void onSkinTone5Click() {
        ALAppController.skinTone = ALAppController.SkinTone.DARK;
        nextStep(false);
    }

}
