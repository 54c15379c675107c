/*
 * A screen that offers a paid effect. newInstance stores its title, description, image resource
 * ids and SKU as arguments. The view shows one ImageView per id, in order. Buy asks BillingService
 * to purchase the SKU, and on success unlocks the model's purchasingEffect. The model is reached
 * through NewPhotoActivity's effects fragment, so that fragment and its model must exist while
 * this screen is shown.
 */
package ly.appt.newphoto;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.BillingService;

import ly.appt.R;
import ly.appt.blazar.Model;

/**
 * Offers a paid effect: its title, description and images, with Buy and Close.
 */
public class ProductInterstitialFragment extends Fragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_DESCRIPTION = "description";
    private static final String ARG_IMAGES = "images";
    private static final String ARG_SKU = "sku";

    /**
     * The images are drawable resource ids, added in array order.
     */
    public static ProductInterstitialFragment newInstance(String title, String description, int[] images, String sku) {
        ProductInterstitialFragment fragment = new ProductInterstitialFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_DESCRIPTION, description);
        args.putIntArray(ARG_IMAGES, images);
        args.putString(ARG_SKU, sku);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_interstitial, container, false);
        ((TextView) view.findViewById(R.id.interstitial_title)).setText(getArguments().getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.interstitial_description)).setText(getArguments().getString(ARG_DESCRIPTION));
        LinearLayout images = (LinearLayout) view.findViewById(R.id.interstitial_images);
        for (int image : getArguments().getIntArray(ARG_IMAGES)) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setImageResource(image);
            images.addView(imageView);
        }
        view.findViewById(R.id.interstitial_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy();
            }
        });
        view.findViewById(R.id.interstitial_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        return view;
    }

    private Model model() {
        // This works only when the host is NewPhotoActivity, its effects fragment is set and that
        // fragment's model is not null.
        return ((NewPhotoActivity) getActivity()).getEffectsFragment().model;
    }

    // Asks the store; a paid purchase unlocks the effect, an unpaid one leaves it locked.
    void buy() {
        // purchase returns true for a completed purchase. Any other result shows a toast and
        // leaves the effect locked.
        if (BillingService.purchase(getActivity(), getArguments().getString(ARG_SKU))) {
            // The effect unlocked is the one the model marked as being purchased, not one derived
            // from the SKU.
            model().unlockEffect(model().purchasingEffect);
        } else {
            Toast.makeText(getActivity(), R.string.purchase_not_completed, Toast.LENGTH_LONG).show();
        }
    }

    public void close() {
        // This pops only the top back-stack entry, which this screen takes up while it shows.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onDestroyView() {
        // The flag is cleared however the screen goes, whether by Buy, Close or the back button,
        // so the model can show the offer again.
        model().isShowingProductInterstitial = false;
        super.onDestroyView();
    }
}
