package ly.appt.model;

import java.io.Serializable;

/**
 * One effect button: its image, title, engine mode and purchase state. Saved in effect files.
 */
public abstract class Effect implements Serializable {

    public abstract int getImageResource();

    public abstract int getEffectMode(boolean noDetect);

    public abstract String getTitle();

    public abstract boolean isFree();

    public abstract double getPrice() throws FreeEffectException;

    public abstract String getSKU() throws FreeEffectException;

    public abstract boolean isPurchased();
}
