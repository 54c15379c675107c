/*
 * Describes the Oldify cross effect: a button image, a fixed English title and effect mode 2. It
 * is free, with price 0 and an empty SKU.
 */
package ly.appt.fatify.effects;

import ly.appt.IAB.PurchasableEffect;
import ly.appt.fatify.R;
import ly.appt.model.FreeEffectException;

public class CrossEffectOldify extends PurchasableEffect {

    @Override
    public int getImageResource() {
        return R.drawable.effectify_oldify_136x136_bttn_iap;
    }

    /**
     * Returns 2 regardless of the noDetect flag.
     */
    @Override
    public int getEffectMode(boolean noDetect) {
        return 2;
    }

    @Override
    public String getTitle() {
        return "Oldify";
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
