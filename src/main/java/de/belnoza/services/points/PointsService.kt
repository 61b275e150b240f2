/*
 * Contract for a loyalty card's points: a stream of what to display, plus registering credentials
 * and logging out.
 */
package de.belnoza.services.points

import de.belnoza.data.dtos.PointsCredentials
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.syncclient.path.ResourcePath

import io.reactivex.Flowable

interface PointsService {

    fun getPointsStateFeed(card: LoyaltyCardPlus): Flowable<PointsState>

    fun logoutPoints(card: LoyaltyCardPlus)

    fun registerPoints(card: LoyaltyCardPlus, configResourcePath: ResourcePath, credentials: PointsCredentials)

}
