/*
 * Returns a value chosen by variant from one of two static get() calls, and builds a j1.c_2 from
 * 1f and 1f.
 */
package app.ui.util

import com.google.android.gms.internal.measurement.L4_2
import com.google.android.gms.internal.measurement.O4_2
import com.google.android.gms.internal.measurement.l6_2
import com.google.android.gms.internal.measurement.m6_2
import app.measurement.I_2

class MeasurementFlagSupplier(val variant: Int) : I_2 {
    /**
     * Only variant 3 reads m6_2.b; every other number, including 0 or negatives, reads L4_2.b.
     */
    override fun zza(): Any? = when (variant) {
        3 -> (m6_2.b.get() as l6_2).zza()
        else -> (L4_2.b.get() as O4_2).O()
    }
}

fun unitSize(): j1.c_2 = j1.c_2(1f, 1f)
