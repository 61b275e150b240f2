package app.navigation

import com.google.android.gms.internal.measurement.L4_2
import app.measurement.I_2

/**
 * The measurement flag supplier that the decompiled WidgetIntentProvider carried along, kept apart
 * from the intent provider.
 */
class WidgetMeasurementFlagSupplier(
    val kind: Int
) : I_2 {

    /**
     * Kinds 1 and 2 each pick their own getter; every other value, including 0 and negatives, uses
     * L() converted with toInt.
     */
    override fun zza(): Any? = when (kind) {
        1 -> L4_2.b.get().zza()
        2 -> L4_2.b.get().o()
        else -> L4_2.b.get().L().toInt()
    }
}
