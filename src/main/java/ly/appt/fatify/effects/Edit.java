/*
 * Describes the face-adjust entry. Its title is read from string resources through the application
 * context on every call, and its mode is FatifyModel.EDIT whatever noDetect is. It is free, priced
 * 0 and has an empty SKU.
 */
package ly.appt.fatify.effects;

import ly.appt.ApptlyApplication;
import ly.appt.IAB.PurchasableEffect;
import ly.appt.fatify.FatifyModel;
import ly.appt.fatify.R;
import ly.appt.model.FreeEffectException;

public class Edit extends PurchasableEffect {

    @Override
    public int getImageResource() {
        return R.drawable.effect_edit_bttn;
    }

    @Override
    public String getTitle() {
        return ApptlyApplication.context().getString(R.string.adjust_face);
    }

    @Override
    public int getEffectMode(boolean noDetect) {
        return FatifyModel.EDIT;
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
