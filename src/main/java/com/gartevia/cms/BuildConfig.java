package com.gartevia.cms;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.gartevia.cms";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "newLife_cms_";
  public static final int VERSION_CODE = 80;
  public static final String VERSION_NAME = "1.5.9";
  public static final boolean LOG_DEBUG = false;
}
