/*
 * The video counterpart of Eruption: same image, title and SKU, and isFree also returns false.
 * Only the mode differs, FatifyModel.VIDEO_ERUPTION, and getPrice still returns 0.
 */
package ly.appt.fatify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.fatify.FatifyModel;
import ly.appt.fatify.R;
import ly.appt.model.FreeEffectException;

public class VideoEruption extends PurchasableEffect {

    @Override
    public int getImageResource() {
        return R.drawable.fatify_explode_i5;
    }

    /**
     * Returns the video mode whatever noDetect is.
     */
    @Override
    public int getEffectMode(boolean noDetect) {
        return FatifyModel.VIDEO_ERUPTION;
    }

    @Override
    public String getTitle() {
        return "Eruption";
    }

    @Override
    public boolean isFree() {
        return false;
    }

    @Override
    public double getPrice() throws FreeEffectException {
        return 0;
    }

    @Override
    public String getSKU() {
        return "fatexplosion";
    }
}
