/*
 * Describes the paid Eruption effect: isFree returns false, and the SKU below identifies it,
 * although getPrice returns 0. It shares its image, title and SKU with VideoEruption and differs
 * only in the mode constant.
 */
package ly.appt.fatify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.fatify.FatifyModel;
import ly.appt.fatify.R;
import ly.appt.model.FreeEffectException;

public class Eruption extends PurchasableEffect {

    @Override
    public int getImageResource() {
        return R.drawable.fatify_explode_i5;
    }

    /**
     * FatifyModel.ERUPTION is returned regardless of noDetect.
     */
    @Override
    public int getEffectMode(boolean noDetect) {
        return FatifyModel.ERUPTION;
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
