/*
 * Sizes a content view to a square that fills the display height minus a reserved strip of UI, and
 * never smaller than the display width. It records the chosen height in the shared static
 * blazarViewHeight. scaleLargeView reserves 102dp and may then shorten the square so that at least
 * 100dp of the longer screen side stays free. scaleBlazarView reserves 142dp and applies no such
 * limit. Both need the fragment to be attached, because they read the activity's display.
 */
package ly.appt.newphoto;

import android.app.Fragment;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

public class LargeViewFragment extends Fragment {
	/**
	 * Overwritten by whichever scaling method ran last. 400 is used only until one has run.
	 */
	public static int blazarViewHeight = 400;
	
	public LargeViewFragment() {
	
	}

	public void scaleLargeView(View view) {
		
		ViewGroup.LayoutParams lp    = view.getLayoutParams();
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		
		// Height in dp reserved for the surrounding UI
		double _UI_HEIGHT_DP = 95 + 7;
		
		// For example, at density 3 the 102dp strip becomes 306px.
		double UIHeight = _UI_HEIGHT_DP * metrics.density;
		
		int newHitHeight = 0;
		int newHitWidth = 0;
		// Before API 13, the older width and height calls are used instead of getSize.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            newHitHeight = size.y - (int)UIHeight;
            newHitWidth = size.x;
        } else {
        	newHitHeight = display.getHeight() - (int)UIHeight; 
        	newHitWidth = display.getWidth();
        }
		// In landscape, for example 1920x1080 at density 3, 1080-306 gives 774, which is raised to
		// 1920.
		if (newHitHeight < newHitWidth) {
			newHitHeight = newHitWidth;
		}
		
		// Both sides take the same value, so the view is square until the check below.
		lp.width  = newHitHeight;
		lp.height = newHitHeight;
		
		DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
		Point size = new Point(display.getWidth(), display.getHeight());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			display.getSize(size);
		}
	    
		// Uses the longer screen side, so the check works the same in either orientation.
		int totalHeight = size.x > size.y ? size.x : size.y;
		

		int actionBarHeight = 0;
		// For 1080x1920 at density 3 this is 1920-1614 = 306px, and ratio becomes 102, so no
		// change. In the landscape case, 1920-1920 = 0 gives ratio 0.
		int remainingHeight = totalHeight - lp.height - actionBarHeight ;
		int ratio = (int) (remainingHeight  / dm.density ); 

		// Keep at least 100dp of the screen free below the view
		if (ratio < 100) {
			// With ratio 0 at density 3, the height becomes 1920-300 = 1620. The width stays 1920,
			// so the view is no longer square.
			lp.height =  (int) ( totalHeight - actionBarHeight -   (dm.density * 100) ); 
		}

	
		blazarViewHeight= lp.height;
		
		view.setLayoutParams(lp);
	}
	
		
	void scaleBlazarView(View view) {
		
		ViewGroup.LayoutParams lp    = view.getLayoutParams();
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();

		// Height in dp reserved for the surrounding UI
		double _UI_HEIGHT_DP = 142;
		// At density 3 the 142dp strip becomes 426px, so a 1080x1920 screen gets a 1494x1494 view,
		// wider than the display.
		double UIHeight = _UI_HEIGHT_DP * metrics.density;
		
		int newHitHeight = 0;
		int newHitWidth = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            newHitHeight = size.y - (int)UIHeight;
            newHitWidth = size.x;
        } else {
        	newHitHeight = display.getHeight() - (int)UIHeight; 
        	newHitWidth = display.getWidth();
        }
		if (newHitHeight < newHitWidth) {
			newHitHeight = newHitWidth;
		}
		
		lp.width  = newHitHeight;
		lp.height = newHitHeight;
	
		// The stored height is the same one the touch view and preview receive.
		blazarViewHeight= lp.height;
		
		view.setLayoutParams(lp);
	}
		
}
