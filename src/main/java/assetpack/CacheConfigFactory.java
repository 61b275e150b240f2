/*
 * Holds an options object that plays two roles. create() treats it as a ContextProvider and builds
 * an AppVersionCache from its context. The other methods treat it as a map of settings. The
 * no-argument constructor fills that map from a fixed option string. isTruthyOption reads it back
 * with the same key normalization.
 */
package assetpack;

import android.content.Context;

import internal.CoroutineStackTraceProvider;
import text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class CacheConfigFactory implements CoroutineStackTraceProvider {

    public final Object options;

    public CacheConfigFactory(Object options) {
        this.options = options;
    }

    @Override
    public Object create() {
        // Both casts must succeed, so create() works only when options was passed in through the
        // one-argument constructor and implements both interfaces; otherwise a ClassCastException
        // is thrown.
        Context context = ((ContextProvider) (CoroutineStackTraceProvider) options).getContext();
        return new AppVersionCache(context);
    }

    public boolean isTruthyOption(String key) {
        // Keys are normalized the same way the parsing constructor stores them, so lookups match.
        String normalizedKey = StringUtils.normalize(key);
        Map map = (Map) this.options;
        boolean z = false;
        if (map.containsKey(normalizedKey)) {
            // The value is normalized before comparison, so truthiness rests on
            // StringUtils.normalize; an absent key or any other value gives false.
            String value = StringUtils.normalize((String) map.get(normalizedKey));
            z = value.equals("1") || value.equals("yes") || value.equals("on") || value.equals("true");
        }
        return z;
    }

    // Parses the built-in ';'-separated list of key=value options.
    public CacheConfigFactory() {
        this.options = new HashMap();
        String options = "allowempty=1";
        int start = 0;
        ArrayList parts = null;
        boolean single = true;
        while (true) {
            // Each ';' found ends one piece. "allowempty=1" has none, so the loop exits at once
            // and single stays true.
            int idx = options.indexOf(";", start);
            if (idx < 0) {
                break;
            }
            int len = idx - start;
            String part = options.substring(start, start + len);
            if (parts == null) {
                parts = new ArrayList();
            }
            parts.add(part);
            start = idx + 1;
            single = false;
        }
        String[] opts;
        if (single) {
            opts = new String[] { options };
        } else {
            if (parts == null) {
                parts = new ArrayList();
            }
            // The text after the last ';' always becomes the final piece; a trailing ';' makes it
            // empty, and the '=' check below then throws.
            parts.add(options.substring(start));
            opts = (String[]) parts.toArray(new String[0]);
        }
        for (String s : opts) {
            int idx = s.indexOf('=');
            if (idx < 0) {
                throw new IllegalArgumentException("Invalid options String: " + options);
            }
            // Only the first '=' splits. The value keeps any later '=' and is stored unnormalized,
            // and a repeated key overwrites the earlier one; here the normalized "allowempty" maps
            // to "1".
            String normalized = StringUtils.normalize(s.substring(0, idx));
            String value = s.substring(idx + 1);
            ((Map) this.options).put(normalized, value);
        }
    }
}
