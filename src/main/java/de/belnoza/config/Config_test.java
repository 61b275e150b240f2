/*
 * Holds the test build's constants, which point at the production host and backend path but use
 * the dev analytics key and keep every debug switch on, as the dev set does.
 */
package de.belnoza.config;

public class Config_test {
    public static final String BASEURL = "http://backend.example";
    public static final String BASEURL_SSL = "https://backend.example";
    public static final String BACKEND_PATH = "/backend-prod/";
    public static final String FLURRY_KEY = "YOUR_FLURRY_DEV_KEY";
    public static final String MAGIC_CHAR = "p";
    public static final String S3_URL = "http://banner-bucket.example/android/banner/";

    public static final boolean DEBUG_LOG_HTTP_TRAFFIC = true;
    public static final boolean DEBUG_REPULL_ALL_OFFERS = true;
    public static final boolean DEBUG_GCM_NOTIFICATION = true;
}
