/*
 * Suppresses a whole hint list while any hint in it was dismissed or accepted too recently. It
 * checks the hints one by one and returns an empty list at the first recent one, otherwise the
 * list unchanged.
 */
package app.hints

import kotlin.math.max

class HintExpiryFilter(private val service: HintService, val maxAgeMillis: Long) : io.reactivex.rxjava3.functions.Function<List<HintPlus>, List<HintPlus>> {

    override fun apply(t: List<HintPlus>): List<HintPlus> {

        if (t.isEmpty()) {
            return t
        } else {
            // A hint's reference time is the later of its last dismissal and last acceptance, with
            // a missing timestamp counting as 0. Example: maxAgeMillis 60000 and a dismissal 30000
            // ms ago gives reference + 60000 = now + 30000, which is still in the future, so
            // nothing is shown.
            t.forEach { hint ->
                val durationSinceDismissMillis = max(
                    hint.interaction.data.lastDismissedTimestamp?.value ?: 0L,
                    hint.interaction.data.lastAcceptedTimestamp?.value ?: 0L)
                // The check is strict, so the list comes back exactly maxAgeMillis after the
                // latest interaction.
                if (durationSinceDismissMillis + maxAgeMillis > System.currentTimeMillis()) {
                    return emptyList()
                }
            }
            return t
        }
    }
}
