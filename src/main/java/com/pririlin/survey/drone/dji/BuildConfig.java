package com.pririlin.survey.drone.dji;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.pririlin.survey.drone.dji";

  public static final String BUILD_TYPE = "release";
}
