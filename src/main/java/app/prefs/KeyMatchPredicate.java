/*
 * Passes only keys equal to the stored one; a null input yields false.
 */
package app.prefs;

import app.rx2.functions.Predicate;

public final class KeyMatchPredicate implements Predicate {
    public final String key;

    public KeyMatchPredicate(String key) {
        this.key = key;
    }

    @Override
    public boolean test(Object o) throws Exception {
        return key.equals((String) o);
    }
}
