package app.fence

import Fk.n_2
import Pl.g_2
import android.graphics.Bitmap
import app.selvevio.DeployPassFencesBlock
import de.belnoza.belnoza.library.services.card_assistant.SelveVioService
import geofence.Fence
import priderel.LoyaltyCardPlus

/**
 * Maps a feed value depending on [type]: 0 deploys walk-in fences,
 * 1 pairs a card with its logo, any other value deploys card assistant fences.
 */
class FenceFeedMapper(private val type: Int, private val feedService: Any?) :
    n_2<Any?, Any?> {
    /**
     * A feedService or data of the wrong kind for type fails with ClassCastException. Map contents
     * are not checked here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(data: Any?): Any? = when (type) {
        0 -> {
            val service = feedService as WalkInService
            val fences = data as Map<Fence, Map<String, String>>
            g_2.a { WalkInDeployFencesCoroutine(service, fences)() }
        }
        // The card may be null, but data must be a non-null Bitmap or the cast fails.
        1 -> Pair(feedService as LoyaltyCardPlus?, data as Bitmap)
        else -> {
            val service = feedService as SelveVioService
            val fences = data as Map<Fence, Map<String, String>>
            g_2.a { DeployPassFencesBlock(service, fences)() }
        }
    }
}
