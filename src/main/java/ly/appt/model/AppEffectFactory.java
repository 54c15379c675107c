/*
 * Builds the effect list from the class names in R.array.effects, keeping their order.
 */
package ly.appt.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ly.appt.ApptlyApplication;
import ly.appt.R;

/**
 * The app's effect list, built by class name from the effects array resource.
 */
public class AppEffectFactory {

    public static Effect[] getEffects() {
        String[] class_names = ApptlyApplication.context().getResources().getStringArray(R.array.effects);

        List<Effect> effects = new ArrayList<Effect>(10);

        for (String class_name : class_names) {
            try {
                // Each class needs a public no-argument constructor and must extend Effect.
                effects.add((Effect) Class.forName(class_name).getConstructor().newInstance());
            } catch (Exception e) {
                // A class that fails is logged and skipped, so the array can be shorter than the
                // resource list.
                Log.w("AppEffectFactory", "Implementation for Effect " + class_name + " not found or is not correct", e);
            }
        }
        return effects.toArray(new Effect[effects.size()]);
    }
}
