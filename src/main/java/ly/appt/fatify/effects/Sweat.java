/*
 * Describes the paid Sweat effect: isFree returns false and the SKU below names it, while getPrice
 * returns 0. Its mode is FatifyModel.SWEAT, and it has a fixed English title and an "off" button
 * image.
 */
package ly.appt.fatify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.fatify.FatifyModel;
import ly.appt.fatify.R;
import ly.appt.model.FreeEffectException;

public class Sweat extends PurchasableEffect{

    @Override
    public int getImageResource() {
        return R.drawable.fatify_sweat_off_i5;
    }

    /**
     * The same constant is returned whether or not noDetect is set.
     */
    @Override
    public int getEffectMode(boolean noDetect) {
        return FatifyModel.SWEAT;
    }

    @Override
    public String getTitle() {
        return "Sweat";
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
        return "fatsweat";
    }
}
