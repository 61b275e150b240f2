/*
 * Contract that the fence handler and notification code call into. It covers entering and exiting
 * fences, deploying and disabling fences, opening a provider's loyalty card, and clearing
 * notifications. Fence ids and resource paths identify what each call refers to.
 */
package de.belnoza.services.card_assistant

import de.belnoza.geosabre.dtos.Fence
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface
import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.Completable

interface SelveVioService {
    suspend fun selveVioFenceEntered(
        fence: Fence,
        providerIdentity: ResourcePath,
        locationSource: MixpanelInterface.CardDisplayedLocationSource,
        coolDownMillis: Long
    )

    fun selveVioFenceExited(
        fence: Fence
    )

    /**
     * Returns an RxJava Completable, unlike the suspend members.
     */
    fun deployFences(): Completable

    suspend fun disableFence(fenceId: String)

    suspend fun openLoyaltyCardForFence(
        providerIdentity: ResourcePath,
        fenceId: String,
        locationSource: MixpanelInterface.CardDisplayedLocationSource,
        elapsedMillis: Long
    )

    suspend fun selveVioNotificationCleared(providerIdentity: String, dwellDurationMillis: Long)
}
