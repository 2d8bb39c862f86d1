package elrodex.shanxi.baiguo.tang;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "elrodex.shanxi.baiguo.tang";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20210918;
  public static final String VERSION_NAME = "8.3.5";
}
