package sl

import com.google.android.gms.internal.measurement.Q4_2
import com.google.android.gms.internal.measurement.R4_2
import app.measurement.I_2

/**
 * Supplies one of two measurement values, chosen by [a].
 */
internal class E_2(@JvmField val a: Int) : I_2 {
    /**
     * Only a equal to 1 takes the first source; any other value takes the second.
     */
    override fun zza(): Any = when (a) {
        1 -> R4_2.d()
        else -> Q4_2.a().toInt()
    }
}
