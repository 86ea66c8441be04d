package miridex.kockapoker;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "miridex.kockapoker";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.66";
  public static final int VERSION_CODE = 20;
}
