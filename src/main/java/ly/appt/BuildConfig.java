package ly.appt;

@SuppressWarnings("WeakerAccess")
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ly.appt.fatify";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fatify";
  public static final int VERSION_CODE = 28;
  public static final String VERSION_NAME = "2.1.3";
}
