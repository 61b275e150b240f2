package app.config2;

import android.os.Build;

import de.belnoza.config.Config;

/**
 * The app's build settings. The backend and identity URLs are those of Config, so the system
 * properties belnoza.backend.url and belnoza.identity.url point them elsewhere; unset, they are the
 * production hosts.
 */
public final class AppConfig {
    public static final String flavor = "prod";

    public static final String baseUrl = Config.MOBILE_BACKEND_URL;
    public static final String identityUrl = Config.IDENTITY_SERVICE_ENDPOINT;
    public static final String trackingUrl = Config.MJ_TRACKING_ENDPOINT;
    public static final String authCallbackUrl = "de.belnoza.belnoza:/oauth2redirect";

    /** Same format as CommunicationHelper.getUserAgent, whose fallback leaves the app version out. */
    public static final String userAgent = "Cardwallet/? CardwalletHTTPClient Android/" + Build.VERSION.RELEASE;
    public static final String clientAgent = userAgent;

    public static final String apiKey = Config.MIXPANEL_KEY;
    public static final String GOOGLE_SERVER_CLIENT_ID = "YOUR_GOOGLE_SERVER_CLIENT_ID";
    public static final String wearableFingerprint = "YOUR_WEARABLE_FINGERPRINT";

    public static final long appLockGracePeriodSeconds = 60;
    /** Card assistant fallback dwelling time and cooldown (AppState.FALLBACK). */
    public static final long connectTimeoutMillis = 2 * 60 * 1000L;
    public static final long cacheTimeoutMillis = 24 * 60 * 60 * 1000L;
    public static final long defaultGeofenceNotificationCoolDownMs = 24 * 60 * 60 * 1000L;
    public static final long geofenceNotificationLifetimeMs = 60 * 60 * 1000L;

    private AppConfig() {
    }
}
