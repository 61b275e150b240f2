/*
 * A Function that returns the b field of the zzna it is given.
 */
package app.analytics.events2;

import com.google.android.gms.measurement.internal.zzna;

import j$.util.function.Function;

public final class ValueExtractor implements Function
{
    @Override
    public final Object apply(Object o) {
        return ((zzna)o).b;
    }
}
