/*
 * Holds the development build's constants: the dev backend host over plain and TLS URLs, its
 * backend path, the dev analytics key, the banner bucket URL, and three debug switches.
 */
package de.belnoza.config;

public class Config_dev {
    public static final String BASEURL = "http://backend-dev.example";
    public static final String BASEURL_SSL = "https://backend-dev.example";
    public static final String BACKEND_PATH = "/backend-dev/";
    public static final String FLURRY_KEY = "YOUR_FLURRY_DEV_KEY";
    public static final String MAGIC_CHAR = "p";
    public static final String S3_URL = "http://banner-bucket.example/android/banner/";

    /**
     * All three debug switches are on in this set and off in the production set.
     */
    public static final boolean DEBUG_LOG_HTTP_TRAFFIC = true;
    public static final boolean DEBUG_REPULL_ALL_OFFERS = true;
    public static final boolean DEBUG_GCM_NOTIFICATION = true;
}
