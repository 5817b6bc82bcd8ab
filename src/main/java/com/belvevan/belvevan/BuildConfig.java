package com.belvevan.belvevan;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.belvevan.belvevan";

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "0.9.2";

  public static final int VERSION_CODE = 3;
}
