/*
 * Copies the sorted loyalty cards onto paired wearables and sends single-card notifications to
 * them through the Wearable data and message clients. For sync, each list the card feed emits
 * becomes one WearLoyaltyCard per card with its logo, then one PutDataMapRequest, then a
 * putDataItem call, and the feed emits true once each list is written. Only the first list must
 * arrive within the timeout, because later items get Flowable.never() as their timeout.
 * Notifications instead pair the card's logo with the nodes connected at call time and message
 * each node directly.
 */
package de.belnoza.services.wear

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable

import de.belnoza.common.barcode.BarcodeSerializer
import de.belnoza.common.data.WearLoyaltyCard
import de.belnoza.common.data.toDataMap
import de.belnoza.common.util.BitmapBlobHelper
import de.belnoza.common.util.asSingle
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.priderel.LoyaltyCardService
import de.belnoza.services.pictures.LoyaltyProviderLogoService
import de.belnoza.services.stimulus.UrlSchemeHelper

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import unnamed.DiagnosticLog

class WearConnectorImpl(
    private val loyaltyCardService: LoyaltyCardService,
    private val providerLogoService: LoyaltyProviderLogoService,
    private val ctx: Context
) : WearConnector {

    private val barcodeSerializer: BarcodeSerializer = BarcodeSerializer()

    /**
     * Errors with a TimeoutException if the card feed does not emit its first value within one
     * second.
     */
    override fun setupWearUpdateFeed(): Flowable<Boolean> = loyaltyCardService
        .getAllSortedFeed()
        .timeout(
            Flowable.timer(1, TimeUnit.SECONDS, Schedulers.computation()),
            Function<Any, Flowable<Long>> { Flowable.never() }
        )
        .flatMapSingle { publishCardListToWearables(it).toSingle { true } }

    /**
     * Each card is paired with its position before the concurrent logo lookups, because
     * flatMapSingle can finish them out of order and toList gathers them in finishing order. An
     * empty list still sends an empty "/cards" map, and one failed logo lookup fails the whole
     * publish.
     */
    private fun publishCardListToWearables(list: List<LoyaltyCardPlus>): Completable =
        Flowable.fromIterable(list.mapIndexed { index, card -> Pair(index, card) })
            .flatMapSingle { (index, card) -> prepareWearLoyaltyCard(index, card) }
            .toList()
            .map { packageForWear(it) }
            .flatMapCompletable { sendToWearables(it) }

    /**
     * Only the first logo the provider feed emits is used; if that feed completes without a value,
     * firstOrError turns this into an error.
     */
    private fun prepareWearLoyaltyCard(index: Int, card: LoyaltyCardPlus): Single<WearLoyaltyCard> =
        providerLogoService.getLogo(card.provider).firstOrError().map {
            WearLoyaltyCard(
                card.loyaltyCard.path.toRawPath(),
                index,
                UrlSchemeHelper.createUri(card, MixpanelInterface.AppStartFromSourceSource.WATCH).toString(),
                card.provider.name,
                card.customLabel(),
                card.barcodeId.raw,
                it,
                barcodeSerializer.serialize(card.barcode),
                card.provider.isCustom,
                card.customerId?.raw
            )
        }

    private fun packageForWear(list: List<WearLoyaltyCard>): PutDataMapRequest {
        // Cards are keyed by identity in one shared DataMap, so a later card with the same
        // identity replaces the earlier one.
        val pairs = list
            .map { Pair(it, it.toDataMap()) }
        // The whole list goes out as one data item at the fixed path, so each publish replaces the
        // previous list.
        val putRequest = PutDataMapRequest.create("/cards")
        val mapRequest = putRequest.dataMap
        pairs.forEach { mapRequest.putDataMap(it.first.identity, it.second) }
        return putRequest
    }

    private fun sendToWearables(putRequest: PutDataMapRequest): Completable = putRequest.asPutDataRequest().let {
        // Errors other than code 17 pass through onErrorComplete and, through flatMapSingle, end
        // the update feed.
        Wearable.getDataClient(ctx).putDataItem(it).asSingle().toCompletable()
    }.onErrorComplete { error ->
        // status code 17: API not connected
        if (error is ApiException && error.statusCode == 17) {
            DiagnosticLog.log("$LOG_TAG: failed to send cards to wear because api not available")
            true
        } else {
            false
        }
    }

    override fun sendSelveVioNotificationToWear(card: LoyaltyCardPlus): Completable {
        val observable = providerLogoService
            .getLogo(card.provider)
            .firstOrError()
            .map {
                // The URI with its provider_name parameter later serves as the message path on
                // every node.
                return@map Pair(
                    Uri.parse(card.loyaltyCard.path.toRawPath())
                        .buildUpon()
                        .appendQueryParameter("provider_name", card.provider.name)
                        .build(),
                    it
                )
            }
        // Zip waits until both the logo and the node list succeed, and an error from either one
        // fails the zip.
        val src = Wearable.getNodeClient(ctx).connectedNodes.asSingle()
        return Single.zip(observable, src, BiFunction<Pair<Uri, Bitmap>, List<Node>, List<Completable>> { source, nodes ->
            val cardUri: Uri = source.first
            // The bitmap is converted once, and all node messages share the same byte array.
            val cardImageData = BitmapBlobHelper.convertBitmap2BLOB(source.second)

            // Each node's send ignores codes 17 and 4000, so one unreachable watch doesn't cancel
            // the others. With no connected nodes, the merge completes at once.
            return@BiFunction nodes.map { sendMessageToNode(it, cardUri, cardImageData) }
        })
            .flatMapCompletable { Completable.merge(it) }
            .onErrorComplete { error ->
                // status code 17: API not connected
                if (error is ApiException && error.statusCode == 17) {
                    DiagnosticLog.log("$LOG_TAG: failed to send card assistant notification to wear because api not available")
                    true
                } else {
                    false
                }
            }
    }

    // status codes 17: API not connected, 4000: target node not connected
    private fun sendMessageToNode(node: Node, cardUri: Uri, cardImageData: ByteArray): Completable = Wearable.getMessageClient(ctx)
        .sendMessage(node.id, cardUri.toString(), cardImageData)
        .asSingle()
        .toCompletable()
        .onErrorComplete { it is ApiException && (it.statusCode == 17 || it.statusCode == 4000) }

    companion object {
        private const val LOG_TAG = "WearConnector"
    }
}
