/*
 * Describes the +20 lb weight step: a button image, a fixed title and mode FatifyModel.WEIGHT_0.
 * It is free, with price 0 and an empty SKU.
 */
package ly.appt.fatify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.fatify.FatifyModel;
import ly.appt.fatify.R;
import ly.appt.model.FreeEffectException;

public class Weight0 extends PurchasableEffect {
    @Override
    public int getImageResource() {
        return R.drawable.fatify_20lb_i5;
    }

    /**
     * Weight0 to Weight3 differ only in image, title and this constant, and each ignores noDetect.
     */
    @Override
    public int getEffectMode(boolean noDetect) {
        return FatifyModel.WEIGHT_0;
    }

    @Override
    public String getTitle() {
        return "+20 lb";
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
