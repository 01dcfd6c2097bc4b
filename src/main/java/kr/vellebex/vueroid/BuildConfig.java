package kr.vellebex.vueroid;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "kr.vellebex.vueroid";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "vueroid";

  public static final int VERSION_CODE = 1421;

  public static final String VERSION_NAME = "1.368";
}
