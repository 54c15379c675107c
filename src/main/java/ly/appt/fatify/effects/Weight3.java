/*
 * Describes the +400 lb weight step: a button image, a fixed title and mode FatifyModel.WEIGHT_3.
 * It is free, with price 0 and an empty SKU.
 */
package ly.appt.fatify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.fatify.FatifyModel;
import ly.appt.fatify.R;
import ly.appt.model.FreeEffectException;

public class Weight3 extends PurchasableEffect {
    @Override
    public int getImageResource() {
        return R.drawable.fatify_400lb_i5;
    }

    /**
     * Returns WEIGHT_3 whether noDetect is true or false.
     */
    @Override
    public int getEffectMode(boolean noDetect) {
        return FatifyModel.WEIGHT_3;
    }

    @Override
    public String getTitle() {
        return "+400 lb";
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
