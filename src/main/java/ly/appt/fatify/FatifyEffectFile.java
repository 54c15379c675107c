/*
 * Saves the chosen effect, a fat level and a CrossEffects value to one file with Java object
 * serialization, and restores them on read. writeFile writes the effect, then the int, then the
 * cross effects, and read must consume them in exactly that order. When the file is missing or
 * cannot be read, read builds a default record, writes it to the same path and returns it, so read
 * never returns null from its own code.
 */
package ly.appt.fatify;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import ly.appt.blazar.EffectFile;
import ly.appt.blazar.Model;
import ly.appt.model.AppEffectFactory;
import ly.appt.model.Effect;

class FatifyEffectFile extends EffectFile {

    protected int fatlevel;
    protected Model.CrossEffects crossEffects;

    FatifyEffectFile(Effect effect,  int fatlevel, Model.CrossEffects crossEffects) {
        super(effect, true);
        this.fatlevel = fatlevel;
        this.crossEffects = crossEffects;
    }

    public int getFatlevel() {
        return fatlevel;
    }

    @Override
    public void writeFile(String path) {

        File writeFile = new File(path);
        if (writeFile.exists())
        {
            writeFile.delete();
        }

        ObjectOutputStream objout = null;

        try {

            FileOutputStream fstream = new FileOutputStream(writeFile);
            objout = new ObjectOutputStream( fstream );

            objout.writeObject(effect);
            objout.writeInt(fatlevel);
            objout.writeObject(crossEffects);

            objout.flush();

        } catch (Exception e) {
            // Write failures are logged and not rethrown, so callers cannot tell whether the file
            // was written.
            Log.e("FatifyEffectFile", "Could not record effect", e);
        } finally {
            if (objout != null)
                try {
                    objout.close();
                } catch (Exception e) {
                    Log.e("FatifyEffectFile", "Could not close ObjectOutputStream", e);
                }
        }
    }

    private static FatifyEffectFile createDefaultEffectFile(String path)
    {
        Effect[] effects = AppEffectFactory.getEffects();
        // The default takes the first app effect, so at least one app effect must exist. It uses a
        // fat level of 302 and a newly constructed CrossEffects, and is written straight away so
        // the next read finds a file.
        FatifyEffectFile eff = new FatifyEffectFile (effects[0], 302, new Model.CrossEffects());
        eff.writeFile(path);
        return eff;
    }

    public static FatifyEffectFile read(String path) {
        File readFile = new File(path);

        if (!readFile.exists())
        {
            Log.i("FatifyEffectFile", "Could not find an effect file. Setting defaults.");
            return createDefaultEffectFile(path);
        }

        ObjectInputStream objin = null;
        FileInputStream fstream = null;

        try {

            fstream = new FileInputStream(readFile);
            objin = new ObjectInputStream(fstream);

            // Java evaluates constructor arguments left to right, which keeps the reads in write
            // order; a wrong type or a short file throws and falls through to the default.
            return new FatifyEffectFile(
                    (Effect) objin.readObject(),
                    objin.readInt(),
                    (Model.CrossEffects) objin.readObject());

        } catch (Exception e) {
            Log.e("FatifyEffectFile", "Could not read effect file", e);
            return createDefaultEffectFile(path);

        } finally {
            // Closing the object stream also closes the file stream under it. The file stream is
            // closed directly only when the object stream was never built, for example when the
            // stream header could not be read.
            if (objin != null)
                try {
                    objin.close();
                } catch (Exception e) {
                    Log.e("FatifyEffectFile", "Could not close ObjectInputStream", e);
                }
            else if (fstream != null)
                try {
                    fstream.close();
                } catch (Exception e) {
                    Log.e("FatifyEffectFile", "Could not close FileInputStream", e);
                }

        }
    }
}
