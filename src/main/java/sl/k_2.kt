package sl

import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import com.google.android.gms.internal.measurement.j5_2
import com.google.android.gms.internal.measurement.m5_2
import app.measurement.I_2

/**
 * Supplies the measurement value read through [j5_2.b].
 */
internal class k_2 : I_2 {

    /**
     * Casts whatever the reference holds, so any other type throws ClassCastException.
     */
    override fun zza(): Any = (j5_2.b.get() as m5_2).c()

    companion object {

        /**
         * Emits [value] to [collector], then throws [Ll.a_2] carrying [owner].
         */
        @JvmStatic
        suspend fun a(collector: Kl.f_2<Any?>, value: Any?, owner: Any): Nothing {
            // The value is emitted before the throw, so the collector sees it even though this
            // call never returns.
            collector.a(value)
            throw Ll.a_2(owner)
        }

        /**
         * Creates a [ParcelableSnapshotMutableFloatState] holding [initialValue].
         */
        @JvmStatic
        fun b(initialValue: Float): ParcelableSnapshotMutableFloatState {
            a0.a_2.b
            return ParcelableSnapshotMutableFloatState(initialValue)
        }

    }
}
