/*
 * Describes the +200 lb weight step: a button image, a fixed title and mode FatifyModel.WEIGHT_2.
 * It is free, with price 0 and an empty SKU.
 */
package ly.appt.fatify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.fatify.FatifyModel;
import ly.appt.fatify.R;
import ly.appt.model.FreeEffectException;

public class Weight2 extends PurchasableEffect {
    @Override
    public int getImageResource() {
        return R.drawable.fatify_200lb_i5;
    }

    /**
     * noDetect is ignored; WEIGHT_2 is returned in every case.
     */
    @Override
    public int getEffectMode(boolean noDetect) {
        return FatifyModel.WEIGHT_2;
    }

    @Override
    public String getTitle() {
        return "+200 lb";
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
