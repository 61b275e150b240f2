package app.selvevio

import carddetail.CardDetailOptions
import de.belnoza.syncclient.path.ResourcePath
import geofence.Fence
import io.reactivex.rxjava3.core.Completable
import java.time.OffsetDateTime

/**
 * The card assistant ("SelveVio") as its fence handlers, notification receiver and screens use
 * it: reacting to fence dwell and exit, acting on notification clicks, and resetting its state.
 */
interface SelveVioRepository {

    /**
     * A pass assistant fence was dwelled in; [relevantDate] is the pass's relevant date.
     */
    suspend fun onEnter(fence: Fence, providerIdentity: ResourcePath, coolDownMillis: Long, relevantDate: OffsetDateTime)

    /**
     * A pass assistant fence was left.
     */
    fun resetFence(fence: Fence)

    /**
     * A card assistant fence was dwelled in.
     */
    suspend fun onExit(fence: Fence, cardIdentity: ResourcePath, locationSource: CardDetailOptions, coolDownMillis: Long)

    /**
     * A card assistant fence was left.
     */
    fun unregisterFence(fence: Fence)

    /**
     * The card notification of fence [fenceId] was opened.
     */
    suspend fun scheduleFence(cardPath: ResourcePath, fenceId: String, locationSource: CardDetailOptions, coolDownMillis: Long)

    /**
     * The pass notification of fence [fenceId] was opened.
     */
    suspend fun scheduleFenceDelay(passPath: ResourcePath, fenceId: String, coolDownMillis: Long)

    /**
     * The notification of fence [fenceId] was cleared.
     */
    suspend fun setCoolDown(fenceId: String, coolDownMillis: Long)

    /**
     * The user said the store of fence [fenceId] is not here.
     */
    suspend fun removeFence(fenceId: String)

    fun reset()

    /**
     * Deploys the card assistant fences (SelveVioFencesDeployWorker, mode DEFAULT).
     */
    fun deployDefaultFences(): Completable

    /**
     * Deploys the pass assistant fences (SelveVioFencesDeployWorker, mode PASS).
     */
    fun deployOtherFences(): Completable
}
