/*
 * Holds fixed settings that are read once, when the class loads: the backend and identity base
 * URLs, endpoints built by appending a path to the backend URL, analytics keys, debug switches,
 * and timing periods. A few instance getters return the same static values through INSTANCE.
 */
package de.belnoza.config;

/**
 * The settings of the build flavour in use (production, from Config_prod). The backend and identity
 * URLs can be pointed elsewhere with the system properties belnoza.backend.url and
 * belnoza.identity.url; when they are not set, the production hosts are used.
 */
public class Config {
    public static final Config INSTANCE = new Config();

    /**
     * The system property is read only during class initialisation, so setting it later has no
     * effect.
     */
    public static final String MOBILE_BACKEND_URL =
            System.getProperty("belnoza.backend.url", Config_prod.BASEURL_SSL + Config_prod.BACKEND_PATH);
    public static final String IDENTITY_SERVICE_ENDPOINT =
            System.getProperty("belnoza.identity.url", Config_prod.BASEURL_SSL + "/identity/");
    /** When set, every backend request is sent to http://MOCK_BACKEND_IP:8000 instead. */
    public static final String MOCK_BACKEND_IP = null;

    /**
     * Paths are appended with no separator, so the base must end in a slash for "register" to
     * become its own path segment.
     */
    public static final String RESGISTRATION_ENDPOINT = MOBILE_BACKEND_URL + "register";
    public static final String MJ_TRACKING_ENDPOINT = MOBILE_BACKEND_URL + "tracking";
    /**
     * The %s is filled by String.format with the backup's id.
     */
    public static final String CUSTOM_PIC_BACKUP_ENDPOINT_TEMPLATE = MOBILE_BACKEND_URL + "backup/custom_pic/%s";
    public static final String CARD_PIC_BACKUP_ENDPOINT_TEMPLATE = MOBILE_BACKEND_URL + "backup/card_pic/%s";
    public static final String APP_SHARE_URL = Config_prod.BASEURL_SSL + "/invite/";

    public static final String FLURRY_KEY = Config_prod.FLURRY_KEY;
    public static final String MIXPANEL_KEY = "YOUR_MIXPANEL_PROD_KEY";
    public static final boolean FLUSH_MIXPANEL = false;

    public static final boolean DEBUG_GCM_NOTIFICATION = Config_prod.DEBUG_GCM_NOTIFICATION;
    public static final boolean DEBUG_GEOFENCES = false;
    public static final boolean DEBUG_ACTIVITY_ENABLED = false;
    public static final boolean VERBOSE_TO_STRING = false;
    public static final boolean LOG_TO_LOGCAT = false;
    public static final boolean LOGGING_ENABLED = false;
    public static final boolean LEAK_CANARY_ENABLED = false;

    public static final long TASK_START_DELAY_SECONDS = 0;
    public static final long TASK_END_DELAY_SECONDS = 60;
    public static final int NOTIFICATION_EXEC_WINDOW_SIZE_SECONDS = 60;
    /**
     * 5 × 60 × 1000 = 300,000 ms, which is five minutes.
     */
    public static final long PUSH_NOTIFICATION_DELAY_MILLIS = 5 * 60 * 1000L;
    public static final int MASTER_FENCE_LOITERING_PERIOD_MS = 5 * 60 * 1000;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day. This still fits in an int.
     */
    public static final Integer CARD_FENCE_JUST_USED_COOLDOWN_MS = 24 * 60 * 60 * 1000;
    public static final Long LOBOS_FENCE_LOITERING_PERIOD_MS = 2 * 60 * 1000L;
    public static final Long LOBOS_FENCE_JUST_USED_COOLDOWN_MS = 24 * 60 * 60 * 1000L;

    /**
     * The getters read static constants, so every call returns the same value.
     */
    public boolean getVERBOSE_TO_STRING() {
        return VERBOSE_TO_STRING;
    }

    public String getMIXPANEL_KEY() {
        return MIXPANEL_KEY;
    }

    public boolean getFLUSH_MIXPANEL() {
        return FLUSH_MIXPANEL;
    }

    public String getMJ_TRACKING_ENDPOINT() {
        return MJ_TRACKING_ENDPOINT;
    }

    public boolean getDEBUG_ACTIVITY_ENABLED() {
        return DEBUG_ACTIVITY_ENABLED;
    }

    public Long getLOBOS_FENCE_LOITERING_PERIOD_MS() {
        return LOBOS_FENCE_LOITERING_PERIOD_MS;
    }

    public Long getLOBOS_FENCE_JUST_USED_COOLDOWN_MS() {
        return LOBOS_FENCE_JUST_USED_COOLDOWN_MS;
    }
}
