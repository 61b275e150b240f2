/*
 * Keeps a paired wearable's data layer in step with the phone by merging loyalty cards, passes,
 * the account id and the user migration state into one list of put-data requests. Each new list
 * goes through syncToWearable, which deletes items this phone wrote whose path is no longer in the
 * list and then puts every request. Cards get their logos through CardLogoMapper before becoming
 * requests. Passes whose barcode cannot be encoded are left out. Each card or pass request uses
 * its identity as its path.
 */
package app.wear

import account.AccountService
import android.content.Context
import app.deeplink2.CardDeepLinks
import app.model.BarcodeFormat
import app.pass.PassPlus
import app.pass.PassRepository
import app.wallet.WalletPass
import app.wallet.toDataMap
import barcode2.BarcodeEncoder
import barcode2.BarcodeSerializer
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.functions.Function4
import java.util.concurrent.TimeUnit
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.reactive.asPublisher
import kotlinx.coroutines.rx3.rxSingle
import kotlinx.coroutines.tasks.await
import app.logging.Logger2
import app.loyalty.LoyaltyCardPlus
import app.loyalty.LoyaltyCardService
import logo.ProviderLogoService
import migrate.MigrationService
import notifications.NotificationSource

class WearConnector(
    loyaltyCardService: LoyaltyCardService,
    passService: PassRepository,
    accountService: AccountService,
    userMigrationService: MigrationService,
    private val barcodeManager: BarcodeEncoder,
    private val providerLogoService: ProviderLogoService,
    private val ctx: Context
) : StateProvider {

    /**
     * Internal so CardLogoMapper serializes card barcodes with the same serializer used for passes
     * here.
     */
    internal val barcodeWriter = BarcodeSerializer

    /**
     * Nothing syncs until all four sources have emitted once, and after that any emission resends
     * the whole combined list. The account is read once per subscription; without one nothing
     * syncs. A newer list cancels a sync still in progress. The last result is replayed to late
     * subscribers, and the upstream stays subscribed for 5 seconds after the last one leaves.
     */
    override val state = Flowable.combineLatest(
        loyaltyCardService.observeCards()
            .debounce(1, TimeUnit.SECONDS)
            .onBackpressureLatest()
            .switchMap { prideRel -> loadCards(prideRel) }
            .map { cards -> mapCardsToDataRequests(cards) },
        Flowable.fromPublisher(passService.observePassPlus())
            .debounce(1, TimeUnit.SECONDS)
            .onBackpressureLatest()
            .map { passes -> passes.mapIndexedNotNull { index, passPlus -> mapToPass(passPlus, index) } }
            .map { passes -> mapPassesToDataRequests(passes) },
        Maybe.fromCallable { accountService.getAccount() }.toFlowable().map { account ->
            val request = PutDataMapRequest.create("/account-id")
            val dataMap = DataMap().apply {
                putString("account_id", account.id.value)
            }
            // The id sits in a child DataMap under the same key, one level below the request's
            // root map.
            request.dataMap.putDataMap("account_id", dataMap)
            listOf(request)
        },
        userMigrationService.stateFlow().map { state ->
            val request = PutDataMapRequest.create("/user-migration")
            Logger2.log("WearConnector: User migration state synchronized with the wearable. State is $state")
            // When the state or its value is null, the request still goes out with an empty map,
            // so its path stays in the list and the sync step does not delete it.
            state?.value?.let { request.dataMap.putString("user-migration-state", it) }
            listOf(request)
        }.asPublisher(EmptyCoroutineContext),
        Function4 { cardsDataMap: List<PutDataMapRequest>,
                    passesDataMap: List<PutDataMapRequest>,
                    accountDataMap: List<PutDataMapRequest>,
                    userMigrationMap: List<PutDataMapRequest> ->
            cardsDataMap + passesDataMap + accountDataMap + userMigrationMap
        }
    )
        .switchMap { dataRequests -> rxSingle { dataRequests.syncToWearable() }.toFlowable() }
        .replay(1)
        .refCount(5, TimeUnit.SECONDS)

    /**
     * The receiver is the full set the wearable should hold. Returns true only when every delete
     * and put finishes. ApiException gives false, and other exceptions are not caught here.
     */
    private suspend fun List<PutDataMapRequest>.syncToWearable(): Boolean {
        try {
            // Only items whose host is this node's id can be deleted, so items written by other
            // nodes are left alone.
            val localNodeId = Wearable.getNodeClient(ctx).localNode.await().id
            val dataItems = Wearable.getDataClient(ctx).dataItems.await()
            try {
                // Delete items from wearable sync which are no longer sent from the phone
                val deleteTasks = dataItems
                    .filter { dataItem -> dataItem.uri.host == localNodeId }
                    .filter { item -> this.none { it.uri.path == item.uri.path } }
                    .map {
                        Logger2.log("WearConnector: item ${it.uri} not found so will be deleted from wearable sync")
                        Wearable.getDataClient(ctx).deleteDataItems(it.uri)
                    }
                for (task in deleteTasks) {
                    task.await()
                }
            } finally {
                // The item buffer must be released even when a delete fails, which is why this
                // sits in finally.
                dataItems.release()
            }

            // Update wearable sync with items from phone
            val putTasks = this.map { Wearable.getDataClient(ctx).putDataItem(it.asPutDataRequest()) }
            for (task in putTasks) {
                task.await()
            }
            return true
        } catch (e: ApiException) {
            // API_NOT_CONNECTED: the wearable API is not available on this device
            if (e.statusCode == CommonStatusCodes.API_NOT_CONNECTED) {
                Logger2.log("WearConnector: failed to sync the because the api is not available")
            } else {
                Logger2.logError(e, "WearConnector: forward unexpected errors $e")
            }
            return false
        }
    }

    /**
     * An empty list emits an empty list directly. combineLatest over no sources would complete
     * without emitting, so the cards source would never give its first value and nothing would
     * sync.
     */
    private fun loadCards(prideRel: List<LoyaltyCardPlus>): Flowable<List<WalletPass.LoyaltyCard>> =
        if (prideRel.isEmpty()) {
            Flowable.just(emptyList())
        } else {
            // Emits only once every card's logo has arrived. The index passed to CardLogoMapper
            // keeps the card's place in the list as its sort key, and the one-second debounce
            // merges logo updates that arrive close together.
            Flowable.combineLatest(
                prideRel.mapIndexed { index, card ->
                    providerLogoService.getLogo(card.provider).toFlowable().map(CardLogoMapper(card, this, index))
                }
            ) { cards -> cards.map { it as WalletPass.LoyaltyCard } }
                .debounce(1, TimeUnit.SECONDS)
        }

    /**
     * Both the request path and the key of the nested DataMap are the card identity.
     */
    private fun mapCardsToDataRequests(cards: List<WalletPass.LoyaltyCard>): List<PutDataMapRequest> =
        cards
            .map { card -> card to card.toDataMap() }
            .map { (card, dataMap) ->
                val request = PutDataMapRequest.create(card.identity)
                Logger2.log("WearConnector: Card with path ${card.identity} synchronized with the wearable")
                request.dataMap.putDataMap(card.identity, dataMap)
                request
            }

    /**
     * Falls back to QR when the pass's barcode format is not recognised. Returns null when
     * encoding fails, and the caller's mapIndexedNotNull drops it. Indexes still come from the
     * full list, so if pass 1 of 3 fails, the sort keys are 0 and 2.
     */
    private fun mapToPass(passPlus: PassPlus, index: Int): WalletPass.Pass? {
        val data = passPlus.syncedPass.data
        val uri = CardDeepLinks.buildPassUri(passPlus.syncedPass, NotificationSource.WATCH, null)
        val content = data.barcode.message
        val format = data.barcode.getBarcodeFormat() ?: BarcodeFormat.QrCodeFormat.instance
        val barcode = barcodeManager.encode(format, content)
        if (barcode == null) {
            val error = IllegalStateException("Wear app can't handle null as pass barcodes")
            Logger2.logError(
                error,
                "WearConnector Not able to generate a pass barcode with format \"${passPlus.syncedPass.data.barcode.format}\" for " +
                    "${passPlus.syncedPass.data.barcode}" +
                    ". Pass will not be synced to wear device. This is a fix/work around till wear app can gracefully show empty/non barcodes."
            )
            return null
        }
        // Arguments are positional. A missing alt text becomes an empty string, and the last
        // argument is true only when logoText is non-empty.
        return WalletPass.Pass(
            passPlus.syncedPass.path.asString(),
            index,
            uri.toString(),
            data.organizationName,
            data.description,
            data.logoImage,
            data.barcode.altText ?: "",
            barcodeWriter.serialize(barcode),
            data.backgroundColor,
            data.foregroundColor,
            data.labelColor,
            data.headerFields,
            data.primaryFields,
            data.secondaryFields,
            data.auxiliaryFields,
            data.logoText,
            !data.logoText.isNullOrEmpty()
        )
    }

    /**
     * Builds the same request shape as for cards, with the pass identity as both the path and the
     * key.
     */
    private fun mapPassesToDataRequests(passes: List<WalletPass.Pass>): List<PutDataMapRequest> =
        passes
            .map { pass -> pass to pass.toDataMap() }
            .map { (pass, dataMap) ->
                val request = PutDataMapRequest.create(pass.identity)
                Logger2.log("WearConnector: Pass with path ${pass.identity} synchronized with the wearable")
                request.dataMap.putDataMap(pass.identity, dataMap)
                request
            }

}
