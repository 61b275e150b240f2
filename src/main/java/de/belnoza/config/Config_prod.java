/*
 * Holds the production constants: the prod backend host over plain and TLS URLs, the prod backend
 * path, the prod analytics key, the shared banner bucket URL, and every debug switch turned off.
 */
package de.belnoza.config;

public class Config_prod {
    public static final String BASEURL = "http://backend.example";
    public static final String BASEURL_SSL = "https://backend.example";
    public static final String BACKEND_PATH = "/backend-prod/";
    public static final String FLURRY_KEY = "YOUR_FLURRY_PROD_KEY";
    public static final String MAGIC_CHAR = "p";
    public static final String S3_URL = "http://banner-bucket.example/android/banner/";

    public static final boolean DEBUG_LOG_HTTP_TRAFFIC = false;
    public static final boolean DEBUG_REPULL_ALL_OFFERS = false;
    public static final boolean DEBUG_GCM_NOTIFICATION = false;
}
