package ly.appt;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps its context for the classes that have none at hand.
 */
public class ApptlyApplication extends Application {

    private static final String AMAZON_APP_STORE = "com.amazon.venezia";

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context context() {
        return context;
    }

    // True when the app was installed from Amazon's app store.
    public static boolean isAmazonApp() {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return AMAZON_APP_STORE.equals(installer);
    }
}
