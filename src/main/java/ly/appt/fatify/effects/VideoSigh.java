/*
 * Describes the sigh video effect with a button image, a localized title and mode
 * FatifyModel.VIDEO_SIGH. It is free, priced 0 and has an empty SKU.
 */
package ly.appt.fatify.effects;

import ly.appt.ApptlyApplication;
import ly.appt.IAB.PurchasableEffect;
import ly.appt.fatify.FatifyModel;
import ly.appt.fatify.R;
import ly.appt.model.FreeEffectException;

public class VideoSigh extends PurchasableEffect {

    @Override
    public int getImageResource() {
        return R.drawable.fobb_video_sigh_bttn;
    }

    /**
     * Read from resources on each call; this needs ApptlyApplication.context() to be available at
     * that point.
     */
    @Override
    public String getTitle() {
        return ApptlyApplication.context().getString(R.string.video_sigh);
    }

    @Override
    public int getEffectMode(boolean noDetect) {
        return FatifyModel.VIDEO_SIGH;
    }

    @Override
    public boolean isFree() {
        return true;
    }

    @Override
    public double getPrice() throws FreeEffectException {
        return 0;
    }

    @Override
    public String getSKU() {
        return "";
    }
}
