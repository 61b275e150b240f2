/*
 * Adapts one function interface to two mappings selected by kind, with source as the context
 * object each mapping casts and uses. Because source is a var and is cast on every call, it can be
 * replaced between calls but must match the kind in force.
 */
package app.factory

import account.AccountServiceImpl
import account.ResultMapper
import app.auth.flow.Status2
import app.usage.UsageProfile
import sync.SyncedData

class GiftCardPlusFunction(
    val kind: Int,
    var source: Any,
) : Fk.n_2<Any, Any> {
    /**
     * Only the cast to SyncedData is checked at runtime; T is erased, so the element type is never
     * verified here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> syncedSource(): SyncedData<T> = source as SyncedData<T>

    // kind 0 builds a GiftCardPlus from a usage profile, anything else maps an auth result.
    override fun apply(input: Any): Any = when (kind) {
        0 -> {
            val usageProfile = input as UsageProfile
            GiftCardPlus(syncedSource(), usageProfile)
        }
        else -> {
            // This branch requires source to be an AccountServiceImpl; the status goes into a
            // ResultMapper of kind 0 applied through h.
            val status = input as Status2
            (source as AccountServiceImpl).hasValidCredential()
                .h(ResultMapper(0, status))
        }
    }
}
