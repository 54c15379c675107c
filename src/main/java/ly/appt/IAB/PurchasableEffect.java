package ly.appt.IAB;

import ly.appt.ALAppController;
import ly.appt.model.Effect;
import ly.appt.model.FreeEffectException;

/**
 * An effect that is free or bought through the store; a purchase is kept under its SKU.
 */
public abstract class PurchasableEffect extends Effect {

    @Override
    public boolean isPurchased() {
        if (isFree()) {
            return true;
        }
        try {
            return ALAppController.getSharedPreference().getBoolean(getSKU(), false);
        } catch (FreeEffectException e) {
            return true;
        }
    }
}
