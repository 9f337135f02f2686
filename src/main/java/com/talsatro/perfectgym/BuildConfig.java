package com.talsatro.perfectgym;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.perfectgym.perfectgymgo2";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "universalProduction";
  public static final int VERSION_CODE = 1026000001;
  public static final String VERSION_NAME = "1.26.0.1";
  // Field from the product flavor: production
  public static final String FLAVOR_environment = "production";
  // Field from the product flavor: universal
  public static final String FLAVOR_whiteLabel = "universal";
  public static final String APP_LINK = "links.gymapp.example";
  public static final String REDIRECT_HOST = "redirect.gymapp.example";
  public static final String WLID = "pgg";
}
