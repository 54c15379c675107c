/*
 * An entry built like an effect, with its title taken from the more-apps string resource. It uses
 * mode 10000 rather than a FatifyModel constant, shows the zombify button image, and is free with
 * price 0 and an empty SKU.
 */
package ly.appt.fatify.effects;

import ly.appt.ApptlyApplication;
import ly.appt.IAB.PurchasableEffect;
import ly.appt.fatify.R;
import ly.appt.model.FreeEffectException;

public class MoreApps extends PurchasableEffect {

    @Override
    public int getImageResource() {
        return R.drawable.effectify_zombify_136x136_bttn_off;
    }

    @Override
    public int getEffectMode(boolean noDetect) {
        return 10000;
    }

    @Override
    public String getTitle() {
        return ApptlyApplication.context().getString(R.string.action_more_apps);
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
