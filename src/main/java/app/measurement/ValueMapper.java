/*
 * Function adapter that casts each input to zzno and passes it to MeasurementValueMapper.convert;
 * other input types throw ClassCastException.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.zzno;

import j$.util.function.Function;

public final class ValueMapper implements Function {
    @Override // j$.util.function.Function
    public final Object apply(Object obj) {
        return MeasurementValueMapper.convert((zzno) obj);
    }
}
