/*
 * Describes the +100 lb weight step: a button image, a fixed title and mode FatifyModel.WEIGHT_1.
 * It is free, with price 0 and an empty SKU.
 */
package ly.appt.fatify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.fatify.FatifyModel;
import ly.appt.fatify.R;
import ly.appt.model.FreeEffectException;

public class Weight1 extends PurchasableEffect {
    @Override
    public int getImageResource() {
        return R.drawable.fatify_100lb_i5;
    }

    /**
     * noDetect has no effect; the same WEIGHT_1 constant is always returned.
     */
    @Override
    public int getEffectMode(boolean noDetect) {
        return FatifyModel.WEIGHT_1;
    }

    @Override
    public String getTitle() {
        return "+100 lb";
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
