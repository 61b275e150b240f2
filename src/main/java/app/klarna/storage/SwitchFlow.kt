package app.klarna.storage

import app.klarna.login.VelveViaConfig
import migrate.MigrationStateMapper
import Kl.e_2
import Kl.f_2

// Collects the source through the mapper selected by mode.
internal class SwitchFlow<T>(
    private val source: e_2<Any?>,
    private val mode: Int
) : e_2<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun e(collector: f_2<T>) {
        when (mode) {
            // Mode 0 requires T to be VelveViaConfig?; the unchecked casts cannot check that
            // here.
            0 -> source.e(StateMapper(collector as f_2<VelveViaConfig?>) as f_2<Any?>)
            else -> source.e(MigrationStateMapper(collector) as f_2<Any?>)
        }
    }
}
