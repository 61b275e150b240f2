package app.storage.providers

import app.model.Region2

// Interleaves the ids of the wanted regions by rank: every region's first id, then every region's second id, and so on.
internal fun legacyIdsFlow(
    service: PrideZaServiceImpl,
    wantedKeys: Set<Region2>
): Sequence<String> = sequence {
    val mapFlow = service.legacyIdsMap.value
    val legacyIdsMap: Map<Region2, List<String>> = mapFlow.filterKeys(wantedKeys::contains)
    val legacyIdLists = legacyIdsMap.values
    var hungry = true
    var index = 0
    while (hungry) {
        // Lists shorter than index drop out, and the loop ends at the first index no list reaches,
        // so lists [a, b] and [c] yield a, c, b.
        val chunk = legacyIdLists.mapNotNull { it.getOrNull(index) }
        if (chunk.isNotEmpty()) {
            chunk.forEach { yield(it) }
            index++
        } else {
            hungry = false
        }
    }
}
