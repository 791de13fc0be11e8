package com.sap.jam.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.sap.jam.android";
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_TIME = "2512291012";
  public static final String DC_NAME = "";
  public static final Boolean ENABLE_WEB_CONTENTS_DEBUGGING = null;
  public static final String GIT_COMMIT = "eaf7cf1a4";
  public static final String SERVER_CONFIG = "{\n  \"is_https\": true,\n  \"jam_local\": {\n    \"consumer_key\": \"CONSUMER_KEY_PLACEHOLDER\",\n    \"consumer_secret\": \"CONSUMER_SECRET_PLACEHOLDER\",\n    \"servers\": [\n      \"localhost:3000\",\n      \"dev0.local.example\"\n    ]\n  },\n  \"jam_test\": {\n    \"consumer_key\": \"CONSUMER_KEY_PLACEHOLDER\",\n    \"consumer_secret\": \"CONSUMER_SECRET_PLACEHOLDER\",\n    \"servers\": [\n      \"test1.alpha.example\",\n      \"test2.alpha.example\",\n      \"test3.alpha.example\",\n      \"test701.beta.example\",\n      \"test801.beta.example\",\n      \"test901.beta.example\",\n      \"preprod.alpha.example\",\n      \"preprod2.alpha.example\",\n      \"preprod701.beta.example\",\n      \"preprod801.beta.example\",\n      \"preprod901.beta.example\"\n    ]\n  },\n  \"jam_demo\": {\n    \"consumer_key\": \"CONSUMER_KEY_PLACEHOLDER\",\n    \"consumer_secret\": \"CONSUMER_SECRET_PLACEHOLDER\",\n    \"servers\": [\n      \"showcase.alpha.example\",\n      \"showcase8.alpha.example\",\n      \"showcase2.alpha.example\"\n    ]\n  },\n  \"jam_prod\": {\n    \"consumer_key\": \"CONSUMER_KEY_PLACEHOLDER\",\n    \"consumer_secret\": \"CONSUMER_SECRET_PLACEHOLDER\",\n    \"servers\": [\n      \"node2.alpha.example\",\n      \"node4.alpha.example\",\n      \"node8.alpha.example\",\n      \"node10.alpha.example\",\n      \"node12.alpha.example\",\n      \"node15.gamma.example\",\n      \"node17.alpha.example\",\n      \"node18.alpha.example\",\n      \"node19.alpha.example\",\n      \"node22.alpha.example\",\n      \"node23.alpha.example\",\n      \"node82.alpha.example\",\n      \"node41.alpha.example\",\n      \"node44.alpha.example\",\n      \"node47.alpha.example\",\n      \"node50.alpha.example\",\n      \"node55.alpha.example\"\n    ]\n  },\n  \"jam_sles_test\": {\n    \"consumer_key\": \"CONSUMER_KEY_PLACEHOLDER\",\n    \"consumer_secret\": \"CONSUMER_SECRET_PLACEHOLDER\",\n    \"servers\": [\n      \"check17.alpha.example\",\n      \"check18.alpha.example\",\n      \"check15.gamma.example\",\n      \"check12.alpha.example\",\n      \"check2.alpha.example\",\n      \"check8.alpha.example\",\n      \"check4.alpha.example\",\n      \"check10.alpha.example\",\n      \"checkverify.alpha.example\",\n      \"checkshowcase2.alpha.example\",\n      \"checkdev.alpha.example\",\n      \"checkshowcase8.alpha.example\",\n      \"checkshowcase.alpha.example\"\n    ]\n  }\n}\n";
  public static final int VERSION_CODE = 136;
  public static final String VERSION_NAME = "1.24.18";
}
