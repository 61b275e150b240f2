/*
 * Picks one of two behaviours by kind. With kind 0 it turns each provider's card usage locations
 * into weighted places, merges places within 75 m, keeps merged places of weight 5 or more, and
 * builds user fence entries keyed by fence id. It then streams the distinct providers through
 * FenceLoader and maps the result with a UserFenceMerger holding those user fences. Any other kind
 * wraps the context SyncedData together with HashUtils.hash of the input.
 */
package app.selvevio

import android.location.Location
import app.cardtype.HashUtils
import app.alrelin.AlreLin
import app.functions.ThrowingFunction
import com.google.firebase.messaging.G_2
import de.belnoza.belnoza.library.communication.dto.app_state.AppState
import de.belnoza.belnoza.library.services.card_assistant.SelveVioFence
import de.belnoza.belnoza.library.services.card_assistant.SelveVioServiceImpl
import loaders.FenceLoader
import priderel.LoyaltyCardPlus
import maybe.MapFlow
import observable.IterableSource
import observable.Transform
import options.CardDetailOptions
import sync.SyncedData

class FenceBuilder(
    val kind: Int,
    val context: Any,
) : ThrowingFunction<Any, Any> {
    /**
     * Input and context must match the kind, or the casts fail with ClassCastException.
     */
    override fun apply(input: Any): Any = when (kind) {
        0 -> {
            val (cards, appState) = input as Pair<List<LoyaltyCardPlus>, AppState>
            val service = context as SelveVioServiceImpl
            // Only places reaching total weight 5 survive, for example two locations at 2.5 or
            // fifty at the 0.1 floor.
            val userFences = cards
                .groupBy({ it.provider }, { it.usageProfile.locations })
                .mapValues { (_, locations) ->
                    locations.flatten().map {
                        // Missing accuracy and delay count as 1000 and 3600, so a location with
                        // neither gets 50 / 4600 ≈ 0.011, which is raised to 0.1.
                        val accuracy = it.accuracy?.toDouble() ?: 1000.0
                        val delay = it.delay?.toLong() ?: 3600L
                        // Weight drops as accuracy and delay grow, clamped to [0.1, 2.5]
                        val weight1 = 50.0 / (delay + accuracy)
                        val weight = weight1.coerceAtLeast(0.1).coerceAtMost(2.5)
                        Place(it.lat.toDouble(), it.lng.toDouble(), weight)
                    }.fold(emptyList()) { acc: List<Place>, loc: Place ->
                        // Places closer than 75 m are merged into their weighted centre
                        val place = acc
                            .firstOrNull { l ->
                                val result = FloatArray(1)
                                // Only the first stored centre within 75 m absorbs the new place,
                                // so a place near two centres joins the one stored earlier.
                                Location.distanceBetween(
                                    l.latitude,
                                    l.longitude,
                                    loc.latitude,
                                    loc.longitude,
                                    result,
                                )
                                result[0] < 75
                            } ?: return@fold acc + loc
                        // Example: centre (0, 0) with weight 1 and place (0.0003, 0) with weight 3
                        // give latitude 0.0009 / 4 = 0.000225 and weight 4.
                        val newLat = (place.value * place.latitude + loc.value * loc.latitude) /
                            (place.value + loc.value)
                        val newLon = (place.value * place.longitude + loc.value * loc.longitude) /
                            (place.value + loc.value)
                        val newWeight = place.value + loc.value
                        // The merged centre moves to the end of the list, and later places are
                        // compared against its new position.
                        acc - place + Place(newLat, newLon, newWeight)
                    }.filter { it.value >= 5 }
                }
                .map { (key, value) ->
                    value.map {
                        val android = appState.selveVioConfig.android
                        val path = key.path
                        val fenceRadius = android.fenceRadius
                        // createEntry yields a pair, so toMap keys the entries by fence id and a
                        // later duplicate id overwrites an earlier one.
                        SelveVioFence.createEntry(
                            service.fenceId(path, it.latitude, it.longitude, fenceRadius),
                            it.latitude,
                            it.longitude,
                            fenceRadius,
                            android.dwellingTimeMillis,
                            path,
                            CardDetailOptions.USER,
                            android.coolDownMillis,
                        )
                    }
                }
                .flatten()
                .toMap()
            // Each provider goes to FenceLoader once, even if several cards share it.
            val providers = cards.map { it.provider }.distinct()
            MapFlow(
                Transform(
                    IterableSource(providers).flatMap(FenceLoader(2, service, appState), Int.MAX_VALUE),
                    G_2(0),
                ),
                emptyMap<Any, Any>(),
            ).map(UserFenceMerger(userFences))
        }
        else -> {
            val data = input as SyncedData
            val current = context as SyncedData
            AlreLin(current, HashUtils.hash(data))
        }
    }
}
