package com.pririlin.survey;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.pririlin.survey";
  public static final String buildType = "release";
  public static final String flavor = "dji";
  public static final int versionCode = 3;
  public static final String versionName = "1.0.1";
}
