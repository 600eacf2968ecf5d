package vn.galnodex.lstvgo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "vn.galnodex.lstvgo";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "26.07.27";
  public static final int VERSION_CODE = 51;
}
