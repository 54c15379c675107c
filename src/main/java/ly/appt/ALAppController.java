/*
 * Resolves per-app settings for whichever build is running by comparing
 * ApptlyApplication.context().getPackageName() against the package constants. getAppName,
 * getProductArray and shouldShowApptlyInstagramPage compare the package directly, while getGenMode
 * turns it into a number that getLicenseCode and getFeedbackEmailAddress then switch on. The class
 * also holds process-wide mutable flags and sunface choices, picks the preference file through
 * ApptlyApplication.isAmazonApp(), and keeps a counter there that is clamped at zero. Camera
 * behaviour is chosen from the API level and DeviceName prefixes. ApptlyApplication.context() must
 * already return a context before most methods here are called.
 */
package ly.appt;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.jaredrummler.android.device.DeviceName;

/**
 * This class keeps track of the global state of the app.
 */
public class ALAppController {
    /**
     * Package names matched with String.equals against Context.getPackageName(), so a match needs
     * the exact full string; two entries use a different prefix from the rest.
     */
    public static final String ZOMBIFY_PACKAGE_NAME = "ly.appt.zombify";
    public static final String WOLFIFY_PACKAGE_NAME = "ly.appt.wolfify";
    public static final String OLDIFY_PACKAGE_NAME = "ly.appt.oldify";
    public static final String FATIFY_PACKAGE_NAME = "ly.appt.fatify";
    public static final String BALDIFY_PACKAGE_NAME = "ly.appt.baldify";
    public static final String BEARDIFY_PACKAGE_NAME = "ly.appt.beardify";
    public static final String STACHEIFY_PACKAGE_NAME = "ly.appt.stacheify";
    public static final String ROBOTIFY_PACKAGE_NAME = "ly.appt.robotify";
    public static final String PRINCEIFY_PACKAGE_NAME = "ly.appt.princeify";
    public static final String VAMPIFY_PACKAGE_NAME = "ly.appt.vampify";
    public static final String SMOKERFACE_PACKAGE_NAME = "com.agt.smokerface";

    public static final String SUNFACE_PACKAGE_NAME = "com.agt.sunface";

    public static final String DEADYOURSELF_PACKAGE_NAME = "ly.appt.deadyourself";

    public static final String MONSTERFY_PACKAGE_NAME = "ly.appt.monsterfy";

    /**
     * Process-wide flags that start at these defaults in each new process and can be changed by
     * any class, because they are public, static and not final.
     */
    public static boolean shouldShowInterstitial = true;
    public static boolean shouldLaunchPhotoGallery = false;
    public static boolean isImageCaptured = true;

    // sunface related definition
    public enum SkinTone {
        LIGHT,
        MEDIUM,
        DARK
    }
    public enum ProtectionLevel {
        SUN_PROTECTION,
        NO_SUN_PROTECTION,
        WEEKLY_TANNING
    }
    /**
     * Current sunface selections, shared process-wide and starting at LIGHT and NO_SUN_PROTECTION
     * until some caller assigns them.
     */
    public static SkinTone skinTone = SkinTone.LIGHT;
    public static ProtectionLevel protectionLevel = ProtectionLevel.NO_SUN_PROTECTION;

    /**
     * Declaration order is not tied to the numbers from getGenMode: ALApptlyAppWolfify has ordinal
     * 0, while getGenMode gives 10 for the wolfify package.
     */
    public static enum ALApptlyApp {
        ALApptlyAppWolfify,
        ALApptlyAppZombify,
        ALApptlyAppOldify,
        ALApptlyAppFatify,
        ALApptlyAppBaldify,
        ALApptlyAppBeardify,
        ALApptlyAppStacheify,
        ALApptlyAppRobotify,
        ALApptlyAppPrinceify,
        ALApptlyAppVampify,
        ALApptlyAppSmokerface,
        ALApptlyAppDeadYourself,
        ALApptlyAppMonsterfy,
        ALApptlyAppSunface,
    }


    /**
     * Walks the equals chain and returns the display name of the first matching package, or the
     * empty initial value when none match. Example: running as ly.appt.deadyourself gives "Dead
     * Yourself", space included.
     */
    public static String getAppName(){
        String appName = "";
        Context context = ApptlyApplication.context();
        String packageName = context.getPackageName();
        if (packageName.equals(WOLFIFY_PACKAGE_NAME)){
            appName = "Wolfify";
        }else if (packageName.equals(ZOMBIFY_PACKAGE_NAME)){
            appName = "Zombify";
        }else if (packageName.equals(OLDIFY_PACKAGE_NAME)){
            appName = "Oldify";
        }else if (packageName.equals(FATIFY_PACKAGE_NAME)){
            appName = "Fatify";
        }else if (packageName.equals(BALDIFY_PACKAGE_NAME)){
            appName = "Baldify";
        }else if (packageName.equals(BEARDIFY_PACKAGE_NAME)){
            appName = "Beardify";
        }else  if (packageName.equals(STACHEIFY_PACKAGE_NAME)){
            appName = "Stacheify";
        }else if (packageName.equals(ROBOTIFY_PACKAGE_NAME)){
            appName = "Robotify";
        }else if (packageName.equals(PRINCEIFY_PACKAGE_NAME)){
            appName = "Princeify";
        }else if (packageName.equals(VAMPIFY_PACKAGE_NAME)){
            appName = "Vampify";
        }else if (packageName.equals(SMOKERFACE_PACKAGE_NAME)){
            appName = "Smokerface";
        }else if (packageName.equals(SUNFACE_PACKAGE_NAME)){
            appName = "Sunface";
        }else if (packageName.equals(DEADYOURSELF_PACKAGE_NAME)){
            appName = "Dead Yourself";
        }else if (packageName.equals(MONSTERFY_PACKAGE_NAME)){
            appName = "Monsterfy";
        }
        return appName;
    }

    /**
     * The returned number is the key used by getLicenseCode and getFeedbackEmailAddress, and it is
     * also the argument that isAppInstalled expects. Example: ly.appt.sunface gives 33.
     */
    public static int getGenMode(){
        Context context = ApptlyApplication.context();
        String packageName = context.getPackageName();
        // Stays -1 when the package matches no constant, and -1 has no case in any switch here.
        int gen_mode = -1;
            if (packageName.equals(WOLFIFY_PACKAGE_NAME)){
                gen_mode = 10;
            }else if (packageName.equals(ZOMBIFY_PACKAGE_NAME)){
                gen_mode = 13;
            }else if (packageName.equals(OLDIFY_PACKAGE_NAME)){
                gen_mode = 2;
            }else if (packageName.equals(FATIFY_PACKAGE_NAME)){
                gen_mode = 0;
            }else if (packageName.equals(BALDIFY_PACKAGE_NAME)){
                gen_mode = 1;
            }else if (packageName.equals(BEARDIFY_PACKAGE_NAME)){
                gen_mode = 6;
            }else if (packageName.equals(STACHEIFY_PACKAGE_NAME)){
                gen_mode = 3;
            }else if (packageName.equals(ROBOTIFY_PACKAGE_NAME)){
                gen_mode = 15;
            }else if (packageName.equals(PRINCEIFY_PACKAGE_NAME)){
                gen_mode = 16;
            }else if (packageName.equals(VAMPIFY_PACKAGE_NAME)){
                gen_mode = 5;
            }else if (packageName.equals(SMOKERFACE_PACKAGE_NAME)){
                gen_mode = 17;
            }else if (packageName.equals(SUNFACE_PACKAGE_NAME)){
                gen_mode = 33;
            }else if (packageName.equals(DEADYOURSELF_PACKAGE_NAME)){
                gen_mode = 18;
            }else if (packageName.equals(MONSTERFY_PACKAGE_NAME)){
                gen_mode = 22;
            }
        return gen_mode;
    }

    /**
     * Returns the product identifier list for the running package. Example: the fatify package
     * gives four entries starting with "ultrafat". The smokerface, sunface, dead yourself and
     * monsterfy packages are not listed and get null, so callers must check before indexing;
     * princeify gets an array of length 1 holding an empty string.
     */
    public static String[] getProductArray(){
        String[] productList = null;
        Context context = ApptlyApplication.context();
        String packageName = context.getPackageName();
        if (packageName.equals(WOLFIFY_PACKAGE_NAME)){
            String[] pl = {"potion_bottle", "potion_jug", "potion_barrel"};
            productList = pl;
        }else if (packageName.equals(ZOMBIFY_PACKAGE_NAME)){
            String[] pl = {"bites1","bites2","bites3","infection1","infection2","infection3","zombifypistol","zombifyshotgun","zombifymachinegun","zombifyelectrocution","zombifyflame","zombifypiranha","zombifygunpack"};
            productList = pl;
        }else if (packageName.equals(OLDIFY_PACKAGE_NAME)){
            String[] pl = {"ultraold","oldsweat","ripvanwinkle","oldify2snow"};
            productList = pl;
        }else if (packageName.equals(FATIFY_PACKAGE_NAME)){
            String[] pl = {"ultrafat","fatsweat","fatexplosion","fatifysnow"};
            productList = pl;
        }else if (packageName.equals(BALDIFY_PACKAGE_NAME)){
            String[] pl = {"more_balds","bald_sweat"};
            productList = pl;
        }else if (packageName.equals(BEARDIFY_PACKAGE_NAME)){
            String[] pl = {"all_beards"};
            productList = pl;
        }else  if (packageName.equals(STACHEIFY_PACKAGE_NAME)){
            String[] pl = {"all_staches"};
            productList = pl;
        }else if (packageName.equals(ROBOTIFY_PACKAGE_NAME)){
            String[] pl = {"robotifymech"};
            productList = pl;
        }else if (packageName.equals(PRINCEIFY_PACKAGE_NAME)){
            String[] pl = {""};
            productList = pl;
        }else if (packageName.equals(VAMPIFY_PACKAGE_NAME)){
            String[] pl = {"touchofsun", "blacksmoke", "explosion", "tears"};
            productList = pl;
        }

        return productList;
    }

    // public licensing key of the current app, null when unknown
    public static String getLicenseCode(){
        // The key is looked up through getGenMode rather than the package name. Example:
        // ly.appt.fatify gives 0, which selects case 0; modes 16, 18, 22 and -1 have no case here.
        int gen_mode = getGenMode();
        String licenseCode = null;
        switch (gen_mode){
            case 0: // fatify
                licenseCode = "MIIBIjANBgkqhkiG9w0GREMEUULQLA5PGPTYHdXFNCIR08ohfNMVXjOBCNOXEe6tapd5XYgZWF0XBZ+FNg3cLJkbUL2pD9Fyfa1R47+zT6Capv/eBMQPJrGT+CQSg7TeYvoo7PsQ1MzbOk+5TbW7xBb/e5IuqPFDZAyaQShPD5NLklAe2ptMmcfwHn3JM12ptwV3Tbl6mNTYXA8vORmE3H4vKyR/lZQ7OjLu+kLi1Xp8nMKh3r6G0/wjrIbmYNDfAkjvGhfO9OIY2aTHUSQ7Q8mO7CrS9iSbVTF/36ZeG/gcEg8JxC1o05lXtm7YE6hQ1wf8dX3e7CnaXpYvVpE7q2/I6dyz5Jd0f9dJ34gJKTmE+3ywd4QRbEhBBoX7s5pzWDFCVLTG";
                break;
            case 1: // baldify
                licenseCode = "MIIBIjANBgkqhkiG9w0JLOPZPRHGXL5DDXZJSkXKUGOL5xx1ShaH4zwbFg2WEXU8mlH8YT7qhQ5jfpbwMPvIPVO6slrZbjMxZXKTp9KGPXO/F+F/FuT9Kds8M5IJq7qHmHcinsUghI6+nZol+9TfYo+weiBmSXIxF0b1SpS/24DWtjopoPfA1NgFLgqz1KGfxi+OsInjNAA6QInPDLUiWUe37lI5j/gkpuFA4djiud3WO6Bqh7dacbU+aeIEDBOVWaYzIBtpP2OY6dDfQuUWBR5ix1SIFqgsvgp84QhB3hRtSFyF5uudFr9YIvghM1EiMFzcWa02zRhE6tjiWZ15cQtnD3DlW50hK1b0Na1t/W5SZAOilQL0wI+VbIbexfLtBVQEDVKQ";
                break;
            case 2: // oldify
                licenseCode = "MIIBIjANBgkqhkiG9w0FSVDTVJXVEQ0FCKVYPkCDHHWBtuas73UUeLqJPQaUrKNwTvbRcr0DlqiAfTO5Jh1d20QCpiuHwM7e8rr8tfg7oJxWoV5JjLMcNfEMV6NO9eaXwrTHHH6dhu8yhc+GvBcrwV7gibvocwSCqzRyZGjOxuy5NLJxhe76TsaBd44PglY2CnAcVhqugH6EXjaxG7H4ylXFxYf5F3uHQ3wR1oZyN7fbvKuovolgQPSelXrXIlpBwI0YUpvBMaZF0i4bLiRBuqncPfZY7YsYjOYf9UUXgjLnQEjjEE3Dd/hrjyPjU+seTQ5zq2yc1mBKiiE22oe4oAq3a6tDI8lgslVbeZlVh78v+0CxohjxJPf+EdDfJ76WCTGQIRIA";
                break;
            case 3: // stacheify
                licenseCode = "MIIBIjANBgkqhkiG9w0YNBMBUHAGKG1VTCRSUvKMNDKKxFcBIVoFGwz9tQb/kxtnMAogAa2sHyhnYNzL+3HKUW3WDHYOC5fRjiCMJP+Sgpog9R5zJ7TfkFtg6nRANUByZAPWysPi59LtGf0wuIWQ+Ra4Si2GCRqIFEDWBdN5v4Nf+Td3mNbeCb7DNIfQ+gF/9z7rv06Ynb7fuMxw/2ALxofjMqL3nbVjEpidjdq2+Dn4ft9aQmmdcbasXV0l+/SGwlZC1+NDIl/SPOGH1IEpm8CfV5VPOjjIIuxXHiREB6HlNm5FUk5k5O0G1n/A5/ySfK6+mPF2gaYZpriB9v1mAdDG3AUayB1cnACcBnSPhLzY8Y0E74jCiRbYKIdjOahDTZIMNUOA";
                break;
            case 5: // vampify
                licenseCode = "MIIBIjANBgkqhkiG9w0ZGJCLMAFFPX9AJWNFSwCGXSLAsbQSFCJbG9LKMqQdEaer/qcN0RNkd2n+eMk76Vxw5gaufvcTG7LsXFdBQUTzofLOMZM29WJhCDoIdO6at2oLuwqPOBDWOatAqCEIS1Zp5Abm14tDJsu4Q8ZGlK6/sZeWbPWLucs0pC214+cdEGENff5awWROvHXE639HbvzyWDqX/p5BG9b8hVrI2dIkyUOrjCuMbCScF6KzNn/9ZysVGNbz1jcw8t9Yn3JLZlX2tIs9OJkfhW6PQ6VCanomP+IQvFIO3bAVYtGzUR5bNF6NKbaYPJZ2H9HLxlJPKZ55gTJvVRfBLhfTHdVURtN0iBb34lswE3+8dGgKOBmqk6dGifZWHEPT";
                break;
            case 6: // beardify
                licenseCode = "MIIBIjANBgkqhkiG9w0GDRLADRDOXM1QIMJGHdPJGXJBnQgsj+DuLetn4NmB0CBOaceUTHfQqmJqeJWNLsrfGqi8GSkqAQHmxAsJD64K1WaniTa2Uv1JmX1AVJl5VpA5yAnvflJueg1YYQ5D9ZnA4nnVDB0bYql3EbrGCJltdtpKE6yWRtvOe40E/CJ8MgL1hW0MRwOD3glx8GfajkWt2VYEPRwS5vNcArHG0vGzvkanok7UMHMsBl9pCiQTKTf9UPPpYg+cn7YP3DT9u4ki2yjfOMM2LzfTtI/Z6ccq+6HW3BM6bt5+drPEQL5Rhkl/mqZKo0GU3MgyOkwLqIREwydh7lTzLp91Jv8w0Ruy5BjFsip9A5qWeOssPTPW8R2jFgZJLQUO";
                break;
            case 10: // wolfify
                licenseCode = "MIIBIjANBgkqhkiG9w0YDRDNLUSAFO0ELNQACeMJPHKHae5shFPfzAc/bQzsN1HdOJ/eQdRvtFcjSQJEqjoa9t8sqmNRf07wHri1QnQbREoy1NaK7+8Avqy4KHqsjm6TKr/MwsJYn6MTJAtEhyO1eXQztHZeC/n1G/i2N+710UKzpsuDSE6phUYeHqzXLO9je7d718AVNq9es4743ZSkJ0De+huew1vnpoRyt2UpbiRFx8YIs2w8VIBZIfnPJ68C+2yToFo+Lf4oRtUZsQ9V2yesS87ZC5XvM86FxVn1Tl4WRb7mSKrssfBAfaojo2ueWBLHgK7t57ne56rODqPC29oQ8zaSh4himQqAid7MBaCUUQtkzV82XSCMFKCpAk+EBMKTZNDJ";
                break;
            case 13: // zombify
                licenseCode = "MIIBIjANBgkqhkiG9w0DTVQVUCQJWJ0NSYXRHtGSDMLPvsZfxiYAdFpwhLC1Rz6mt2yTtogtN4JH20F0iiqTPd4wTu8D792cY6ag9WA9v91x43iJIQ7DeAXgjZZ6o5s5bPGeEgPgBFPs2zrE2fqVuOQt4+OKRgft7QQemBw5l4kPBeNDy9XLFkyTauhYpl7xLoDqm+Q550z/Mk5+SFwBvGAk8jhUjPs+o5ho0uVyh5tG/knQ0TnegVOF5WprPmePGiybF3CFq7inP7ZuUjAzAD6QvjFDfMDfdJ60KEvG2Q+RgzXBtGvHUr76KOFGPZAF+0fKqHbeFn8ue2tpAKSN9XlRwOrdZqWmOX2oACe0dPJdqM3QFaCD96sMtujSD1M4JbWVUBSE";
                break;
            case 15: // robotify
                licenseCode = "MIIBIjANBgkqhkiG9w0MOBZTQOABSU2ILODLTrLTECKHcpcLxaoSGNGeeqkjVpmq01oq1AeVdKPx4QQSJYly3AKBmlOoErmZlmijirPkqEq2Yx923sp7+8LvM2h/cZ9ZkqGtfO4zjYa3D00i2ZAJiuhr6BlLjfqmLvHvdeXEF95jXjk/qQ3fQeg/Eerb0LmrR5AF2lpJvl+iDDmDKN8/NHyeuKxaA1iCab18e6Owg34J/3EPCWYYML/II2I1GaSWxIZy9DoUgJ6CyTBdLPDrXTcB9Fkd+lV6SDR/hrw25BgzZep3h/uwOZZ9Kim8PIiWfjoKmO2vrdMuamADv8+JVlKCyAtVz8pt3ARoGGnj7N4wtfzttx+7BkJIPM5dIj4JmHQAJWFB";
                break;
            case 17: // smokerface
                licenseCode = "MIIBIjANBgkqhkiG9w0FOCECKYELGA3ZBPPSYbJOYOZKhwPgrMFlpsr4Gd9jBzsOdyV22H4GEJGnyQRPtG59AS2LKgs7STMuYMuPhIzjoUhHrOGTLECDxmUuDU6S3q1i3oCZGmFTHubC1wYJ4RLoclyYtXsXIsQzquFET0s1gjW7v7tDzLtQXN6g7KXKK9Qiffp+KrGCWBX7MgL5FHx0l1m4Yy++aMy6Dn1fcTvWOwN2Jsu6Wc1wVt8OQbIURQ5koqCDujw9Eggdp9n1OmxvQkAVV2OE11v31yFlnhESKgVrzwbL9Pm2w7pW9xaOmj6NLe47uOmsJ/J9T6s4Gq4R9sUTJMvFrv0p1sieXdkOK0iIHriWmRbkMotCRDaXJlJBOZMWIDXZ";
                break;
            case 33: // sunface
                licenseCode = "MIIBIjANBgkqhkiG9w0CFDQRURNDCS1KJBHGViGZGYZHhG5SrQ60RzJh3Pz3u56jywuJK0pj7U0jE9pOGNDr94rK6vLYtEfvl/waK4B/HoiXrjKmo6ryaeVH/EecnY1Q35olXgVjKNtlwdRgBkq0wEjANMMU0i2AFgOc4fU8QLGdS3BHhrtShye/zIO0UzYZFjyTXiHyV83jdFEHgXw9/9tpwsetTnJDEO+V5K4glyhCvfN/IB0udvcKE5QtQ9/s3RxFdL332RJJoGs7ncUtCC2SB6YVTuAPre/m6J7D45mFCTcBM7mhv5ZqsoFel7TKdPJHKOCqf4KSDP8KpVdCXydarQUNoJB4ldPH729oiL8Z0VUl5jiCl1JCExlfB7TRqaXMBKKT";
                break;
            // Unmatched modes leave licenseCode at its initial null.
            default:
                break;
        }
        return licenseCode;
    }

    public static String getFeedbackEmailAddress(){
        int gen_mode = getGenMode();
        String feedback_address = "";
        // Mode 17 or 33 gets one fixed shared address, mode 18 gets an empty string, and every
        // other mode, -1 included, builds an address from the app name.
        if (gen_mode == 17 || gen_mode == 33){
            // smokerface, sunface
            feedback_address = "info@partner.example";
        }else if (gen_mode == 18){
            //deadGen
            feedback_address = "";
        }else {
            // The lowercased display name goes after the plus sign in the local part. Example:
            // "Fatify" becomes "fatify"; mode 18 never gets here, so the space in "Dead Yourself"
            // never reaches an address.
            String appName = getAppName().toLowerCase();
            feedback_address = "support+"+ appName +"@maker.example";
        }
        return feedback_address;
    }


    /**
     * Checks another app by its gen mode, not the running package. Example: isAppInstalled(13)
     * queries the zombify package. Modes 22 and 33 and any other number without a case return
     * false without asking the PackageManager.
     */
    public static boolean isAppInstalled(int gen_mode){
        Context context = ApptlyApplication.context();
        boolean hasApp = false;
        switch (gen_mode){
            case 0: // fatify
                hasApp = isPackageInstalled(FATIFY_PACKAGE_NAME,context);
                break;
            case 1: //baldify
                hasApp = isPackageInstalled(BALDIFY_PACKAGE_NAME,context);
                break;
            case 2: // oldify
                hasApp = isPackageInstalled(OLDIFY_PACKAGE_NAME,context);
                break;
            case 3: //  stacheify
                hasApp = isPackageInstalled(STACHEIFY_PACKAGE_NAME,context);
                break;
            case 5: // vampify
                hasApp = isPackageInstalled(VAMPIFY_PACKAGE_NAME,context);
                break;
            case 6: // beardify
                hasApp = isPackageInstalled(BEARDIFY_PACKAGE_NAME,context);
                break;
            case 10: // wolfify
                hasApp = isPackageInstalled(WOLFIFY_PACKAGE_NAME,context);
                break;
            case 13: // zombify
                hasApp = isPackageInstalled(ZOMBIFY_PACKAGE_NAME,context);
                break;
            case 15: // robotify
                hasApp = isPackageInstalled(ROBOTIFY_PACKAGE_NAME,context);
                break;
            case 16: // princeify
                hasApp = isPackageInstalled(PRINCEIFY_PACKAGE_NAME,context);
                break;
            case 17: // smokerface
                hasApp = isPackageInstalled(SMOKERFACE_PACKAGE_NAME,context);
                break;
            case 18: // dead yourself
                hasApp = isPackageInstalled(DEADYOURSELF_PACKAGE_NAME,context);
                break;
            default:
                break;
        }
        return hasApp;
    }

    /**
     * Assumes the package is present and clears the result only when the PackageManager throws
     * NameNotFoundException.
     */
    public static boolean isPackageInstalled(String packagename, Context context) {
        boolean result = true;
        PackageManager pm = context.getPackageManager();
        try {
            // The returned PackageInfo is discarded; only whether the lookup throws matters, and
            // the GET_ACTIVITIES flag just sets which details the lookup loads.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            //exception, app not installed
            e.printStackTrace();
            result = false;
        }
        return result;
    }


    public static String getAmazonSharedPreferenceName(){
        // The suffix is appended with no separator. Example: ly.appt.fatify gives
        // "ly.appt.fatifyamazon.iap".
        return ApptlyApplication.context().getPackageName() + "amazon.iap";
    }

    /**
     * True only when the running package is the robotify or vampify one; every other package,
     * including unknown ones, gives false.
     */
    public static boolean shouldShowApptlyInstagramPage(){
        boolean ret = false;
        String packageName = ApptlyApplication.context().getPackageName();
        if (packageName.equals(ROBOTIFY_PACKAGE_NAME) || packageName.equals(VAMPIFY_PACKAGE_NAME)){
            ret = true;
        }
        return ret;
    }

    /**
     * Every read and write of app preferences should go through here so that both builds stay on
     * their own file. When isAmazonApp() is true the file is named by
     * getAmazonSharedPreferenceName, otherwise by the bare package name, and both are opened in
     * MODE_PRIVATE.
     */
    public static SharedPreferences getSharedPreference(){
        Context context = ApptlyApplication.context();
        SharedPreferences app_preferences;
        if (ApptlyApplication.isAmazonApp()) {
            app_preferences = context
                    .getSharedPreferences(ALAppController.getAmazonSharedPreferenceName(),
                            Context.MODE_PRIVATE);
        } else {
            app_preferences = context
                    .getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
        return app_preferences;
    }


    /**
     * Adds num, which may be negative, to a stored counter kept in the file chosen by
     * getSharedPreference. The key reads as 0 when it has never been written.
     */
    public static void addNumberOfInfections(int num){
        SharedPreferences app_preferences = getSharedPreference();
        int numberOfInfections = app_preferences.getInt("PREFERENCE_ZOMBIFY_INFECTION_NUM", 0);
        SharedPreferences.Editor editor = app_preferences.edit();
        // Clamps the sum at zero. Example: a stored 2 with num -5 gives -3, which is saved as 0; a
        // stored 2 with num 3 gives 5.
        numberOfInfections = (numberOfInfections + num) < 0 ? 0 : numberOfInfections + num;
        editor.putInt("PREFERENCE_ZOMBIFY_INFECTION_NUM", numberOfInfections);
        // commit writes synchronously, so a getInt right after this call sees the new value.
        editor.commit();
    }


    // below API 24 only the listed devices use the device camera
    public static boolean shouldLaunchDeviceCamera(){
        // From API 24 upward this returns true on every device without checking the device name.
        boolean ret = true;
        if (Build.VERSION.SDK_INT < 24){
            String device_name = DeviceName.getDeviceName();
            ret = false;
            // Matching is by case-sensitive prefix on the name from the DeviceName library, so
            // "GRA_" and "GRA-" are both needed to cover both separators.
            if (device_name.startsWith("ryu") || device_name.startsWith("LG G3") || device_name.startsWith("Stylo") || device_name.startsWith("K540")
                    || device_name.startsWith("LS775") || device_name.startsWith("SC-03G")
                    || device_name.startsWith("SM-T70") || device_name.startsWith("Xperia Z2")
                    || device_name.startsWith("GRA_") || device_name.startsWith("GRA-")
                    || device_name.startsWith("R7") || device_name.startsWith("HTC One")
                    || device_name.startsWith("Galaxy S4 Mini") || device_name.startsWith("Galaxy S7 Edge")
                    || device_name.startsWith("B1-770")
                    ){
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Unlike shouldLaunchDeviceCamera, this check ignores the API level. It returns true when the
     * device name starts with any listed prefix, and since matching is case-sensitive, "Hip" and
     * "HIP" are listed separately.
     */
    public static boolean shouldNotUseCamera2(){
        String device_name = DeviceName.getDeviceName();
        return device_name.startsWith("Galaxy S5") || device_name.startsWith("RCT6203W46L") ||
                device_name.startsWith("HS_9DTB39") || device_name.startsWith("W109G") || device_name.startsWith("suntory") ||
                device_name.startsWith("W909G") || device_name.startsWith("t801e") || device_name.startsWith("HS-") ||
                device_name.startsWith("HS_") || device_name.startsWith("Hip") || device_name.startsWith("HIP") ||
                device_name.startsWith("RCA")
                ;
    }

    /**
     * The result starts with "?" so it can be appended to a URL as its query. Example: a stored
     * uuid "abc" gives "?__tswom_id=abc"; with no stored uuid it is empty.
     */
    public static String getWOMId() {
        String wom_id = "?__tswom_id=";
        // Reads the "uuid" key from its own named preference file through the application context,
        // not from the file getSharedPreference picks, so isAmazonApp has no effect on it.
        SharedPreferences prefs = ApptlyApplication.context().getApplicationContext().getSharedPreferences("TapstreamSDKUUID", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        // When no uuid is stored the id is left out, and the result is empty.
        if (uuid == null) {
            return "";
        }
        wom_id = wom_id + uuid;
        return wom_id;
    }
}
