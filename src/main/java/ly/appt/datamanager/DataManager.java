package ly.appt.datamanager;

import ly.appt.ApptlyApplication;

public class DataManager {

    // The face engine's data folder, ending in "/".
    public static String getBlazarPath() {
        return ApptlyApplication.context().getFilesDir().getAbsolutePath() + "/blazar/";
    }
}
