package de.belnoza.services.referrer;

import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import logging.Logger;

/** The referrer service provides access to the initial referrer for 
 *  the application. */
public class ReferrerService {

    private static final String PREF_KEY_REFERRER_PERSISTED = "install_referrer_persisted";
    private static final String PREF_KEY_REFERRER_ONE_TIME = "install_referrer_one_time";

    private final SharedPreferences prefs;

    private Referrer installReferrer;

    public ReferrerService(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** called when an install referrer was received */
    public void onReferrerReceived(String referrer) {
        // The first referrer wins. Later ones are reported and dropped, so neither stored key is
        // ever overwritten.
        if (prefs.contains(PREF_KEY_REFERRER_PERSISTED)) {
            // a referrer is already stored
            // -> ignore the new one
            Logger.report(
                new IllegalStateException("Install referrer already set: "+referrer),
                "install referrer is already set -> skipping it");
        } else {
            // Both keys are written in a single edit, so the one-time key only ever holds the same
            // value as the persisted one.
            prefs.edit()
                    .putString(PREF_KEY_REFERRER_PERSISTED, referrer)
                    .putString(PREF_KEY_REFERRER_ONE_TIME, referrer)
                    .apply();
        }

    }

    /** this service provides access to the referrer that opened the app in the
     *  first place. This referrer will be consistent throughout all starts of
     *  the application. */
    public Referrer getPersistedReferrer() {
        // The result is cached only once it is non-null. Until a referrer is stored, every call
        // reads the preferences again.
        if (installReferrer == null) {
            installReferrer = loadReferrer(PREF_KEY_REFERRER_PERSISTED);
        }
        return installReferrer;
    }

    /** this will return the referrer for the current app call and delete the referrer
     *  to make sure it will be returned only for this call. Please use this with
     *  caution and only as long as you can truly guarantee that this method is
     *  only called once per app run.
     *
     * Also: Think again before you use this in favor of {@link #getPersistedReferrer()}**/
    public Referrer popOneTimeReferrer() {
        // The key is removed as soon as it is read and never written again, so any later call
        // returns null.
        Referrer referrer = loadReferrer(PREF_KEY_REFERRER_ONE_TIME);
        if (referrer != null) {
            // consume this oneTimeReferrer immediately
            prefs.edit().remove(PREF_KEY_REFERRER_ONE_TIME).apply();
        }
        return referrer;
    }

    private Referrer loadReferrer(String prefKey) {
        String referrerStr = prefs.getString(prefKey, null);
        // A missing or empty string gives null, not a Referrer with an empty map.
        if (TextUtils.isEmpty(referrerStr)) {
            return null;
        } else {
            return new Referrer(referrerStr, extractReferrerParams(referrerStr));
        }
    }

    private Map<String, String> extractReferrerParams(String referrerStr) {
        try {
            Map<String, String> referrerParams = new HashMap<>();
            // The dummy scheme, host and path make the raw referrer parse as a query string. For
            // example, "utm_source=a&utm_medium=b" yields utm_source=a and utm_medium=b.
            Uri uri = Uri.parse("referrer://my.referrer/path?" + referrerStr);
            for (String param : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(param);
                // Parameters with an empty name or empty value are skipped. For a repeated name,
                // only the value returned by getQueryParameter is kept.
                if (!TextUtils.isEmpty(param) && !TextUtils.isEmpty(value)) {
                    referrerParams.put(param, value);
                }
            }
            return referrerParams;
        } catch (Exception e) {
            Logger.report(e, "extracting referrer params failed: " + e.getMessage());
            // The Referrer is still built, holding the full string, but every parameter getter
            // returns null.
            return Collections.emptyMap();
        }
    }
}
