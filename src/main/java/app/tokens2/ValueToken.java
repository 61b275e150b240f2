/*
 * Holds one public, mutable string and returns it from getValue(); the string is null until it is
 * assigned.
 */
package app.tokens2;

import com.google.android.gms.internal.measurement.p0_2;

public final class ValueToken extends p0_2 implements StringSource {

    public String value;

    @Override
    public final String getValue() {
        return value;
    }
}
