/*
 * Saves a photo's effect and its noDetect flag into a file with Java serialization.
 */
package ly.appt.blazar;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import ly.appt.model.Effect;

/**
 * A photo's saved effect, written with Java serialization into its folder.
 */
public class EffectFile {

    public Effect effect;
    protected boolean noDetect;

    public EffectFile(Effect effect, boolean noDetect) {
        this.effect = effect;
        this.noDetect = noDetect;
    }

    public void writeFile(String path) {
        try {
            ObjectOutputStream objout = new ObjectOutputStream(new FileOutputStream(path));
            try {
                // The effect object is written before the boolean, so a reader must read them in
                // that order.
                objout.writeObject(effect);
                objout.writeBoolean(noDetect);
            } finally {
                objout.close();
            }
        } catch (Exception e) {
            // Any failure is only logged, which can leave a partly written file.
            Log.e("EffectFile", "Could not record effect", e);
        }
    }
}
