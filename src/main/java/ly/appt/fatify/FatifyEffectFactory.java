/*
 * Builds the cross-effect and video-effect lists by reading class names from two string-array
 * resources and creating each class by reflection through its public no-argument constructor. Each
 * call rebuilds the array and stores it in the matching static field before returning it.
 */
package ly.appt.fatify;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ly.appt.ApptlyApplication;
import ly.appt.model.Effect;

public class FatifyEffectFactory {

	private static Effect[] cross_effects = null;
	private static Effect[] video_effects = null;

	public static Effect[] getCrossEffects(){
		String[] class_names = ApptlyApplication.context().getResources().getStringArray(R.array.cross_effects);

		List<Effect> effects = new ArrayList<Effect>(10);

		for (String class_name : class_names){
			try {
				// Any failure is logged and the entry is skipped: an unknown name, no public
				// no-argument constructor, or a class that is not an Effect. The result can
				// therefore be shorter than the resource list, or empty.
				Class<?> effect_class = Class.forName(class_name);
				effects.add( (Effect) effect_class.getConstructor().newInstance() );

			} catch (Exception e) {
				Log.w("FatifyEffectFactory", "Implementation for CrossEffect " + class_name + " not found or is not correct" , e);
			}
		}
		// The array is sized to the list, so toArray fills it in place and keeps the resource
		// order.
		cross_effects = new Effect[effects.size()];
		effects.toArray(cross_effects);

		return cross_effects;
	}

	public static Effect[] getVideoEffects(){
		String[] class_names = ApptlyApplication.context().getResources().getStringArray(R.array.video_effects);

		List<Effect> effects = new ArrayList<Effect>(10);

		for (String class_name : class_names){
			try {
				Class<?> effect_class = Class.forName(class_name);
				effects.add( (Effect) effect_class.getConstructor().newInstance() );

			} catch (Exception e) {
				Log.w("FatifyEffectFactory", "Implementation for VideoEffect " + class_name + " not found or is not correct" , e);
			}
		}
		// The same build as for cross effects, fed by the video_effects array.
		video_effects = new Effect[effects.size()];
		effects.toArray(video_effects);

		return video_effects;
	}

}
