/*
 * Robolectric tests of ALAppController's static settings for this build. They cover the app name,
 * gen mode, product list, licence prefix and feedback address, and a word-of-mouth id built from a
 * stored uuid. They also check a companion-app install, the preferences file chosen by the
 * installer package, an infection counter that never drops below zero, and the camera rules picked
 * from the device model.
 */
package ly.appt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class ALAppControllerTest {

    /**
     * The controller sees this application's preferences and package manager, so writes made
     * through this context reach it.
     */
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void thisPackageIsFatify() {
        assertEquals("Fatify", ALAppController.getAppName());
        assertEquals(0, ALAppController.getGenMode());
        assertArrayEquals(new String[]{"ultrafat", "fatsweat", "fatexplosion", "fatifysnow"}, ALAppController.getProductArray());
        // Only the start of the licence key is checked.
        assertTrue(ALAppController.getLicenseCode().startsWith("MIIBIjANBgkqhkiG9w0HSOAX"));
        assertEquals("support+fatify@maker.example", ALAppController.getFeedbackEmailAddress());
        assertFalse(ALAppController.shouldShowApptlyInstagramPage());

        // The id is empty until a uuid is stored in that preferences file.
        assertEquals("", ALAppController.getWOMId());
        context.getSharedPreferences("TapstreamSDKUUID", Context.MODE_PRIVATE).edit().putString("uuid", "abc").commit();
        // The stored uuid "abc" is returned as a query string, "?__tswom_id=abc".
        assertEquals("?__tswom_id=abc", ALAppController.getWOMId());
    }

    @Test
    public void companionAppsCountAsInstalledOnceThePackageManagerKnowsThem() {
        // App number 2 maps to OLDIFY_PACKAGE_NAME. Number 33 is still reported as not installed
        // after that package is installed.
        assertFalse(ALAppController.isAppInstalled(2));
        PackageInfo oldify = new PackageInfo();
        oldify.packageName = ALAppController.OLDIFY_PACKAGE_NAME;
        shadowOf(context.getPackageManager()).installPackage(oldify);
        assertTrue(ALAppController.isAppInstalled(2));
        assertFalse(ALAppController.isAppInstalled(33));
    }

    @Test
    public void amazonInstallsKeepTheirOwnStoreAndInfectionsNeverGoBelowZero() {
        ALAppController.getSharedPreference().edit().putBoolean("fatsweat", true).commit();
        // Before the installer changes, the controller's preferences are the "ly.appt.fatify"
        // file.
        assertTrue(context.getSharedPreferences("ly.appt.fatify", Context.MODE_PRIVATE).getBoolean("fatsweat", false));
        context.getPackageManager().setInstallerPackageName("ly.appt.fatify", "com.amazon.venezia");
        assertTrue(ApptlyApplication.isAmazonApp());
        // Once isAmazonApp is true, the controller reads a different file, so the flag written
        // before is not seen.
        assertFalse(ALAppController.getSharedPreference().getBoolean("fatsweat", false));

        ALAppController.addNumberOfInfections(2);
        ALAppController.addNumberOfInfections(-5);
        // Adding 2 and then -5 would give -3, but the stored count stays at 0.
        assertEquals(0, ALAppController.getSharedPreference().getInt("PREFERENCE_ZOMBIFY_INFECTION_NUM", -1));
        ALAppController.addNumberOfInfections(3);
        // Adding 3 to 0 gives 3, stored in the "ly.appt.fatifyamazon.iap" file.
        assertEquals(3, context.getSharedPreferences("ly.appt.fatifyamazon.iap", Context.MODE_PRIVATE).getInt("PREFERENCE_ZOMBIFY_INFECTION_NUM", -1));
    }

    @Test
    public void cameraRulesFollowTheDeviceName() {
        // With no model set, the device camera is launched.
        assertTrue(ALAppController.shouldLaunchDeviceCamera());
        ShadowBuild.setModel("Pixel 7");
        assertFalse(ALAppController.shouldNotUseCamera2());
        ShadowBuild.setModel("HS-1000");
        // The model name alone moves the camera screen to the older camera API.
        assertTrue(ALAppController.shouldNotUseCamera2());
    }
}
