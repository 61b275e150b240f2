/*
 * Carries a public wildcard string, "*" until reassigned, and getWildcard() returns its current
 * value.
 */
package app.tokens2;

import com.google.android.gms.internal.measurement.p0_2;

public final class WildcardToken extends p0_2 implements WildcardSource {

    public String wildcard = "*";

    @Override
    public final String getWildcard() {
        return wildcard;
    }
}
