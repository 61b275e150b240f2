package app.wear

import account.AccountService
import android.content.Context
import app.analytics.NotificationSource
import app.deeplink.buildPassUri
import app.model.BarcodeFormat
import app.pass.PassPlus
import app.pass.PassRepository
import app.wallet.LoyaltyCardMapper
import app.wallet.PassMapper
import app.wallet.WalletPass
import barcode2.BarcodeEncoder
import barcode3.BarcodeSerializer
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import io.reactivex.rxjava3.core.Flowable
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
import migrate.MigrationService
import providerlogos.ProviderLogoService

class WearConnector(
    loyaltyCardService: LoyaltyCardService,
    passService: PassRepository,
    accountService: AccountService,
    userMigrationService: MigrationService,
    private val barcodeManager: BarcodeEncoder,
    private val providerLogoService: ProviderLogoService,
    private val ctx: Context
) : StateProvider {

    internal val barcodeWriter = BarcodeSerializer()

    /**
     * Nothing syncs until all four sources have emitted once, and after that any emission resends
     * the whole combined list. The account is read only once, when this object is built. A newer
     * list cancels a sync still in progress. The last result is replayed to late subscribers, and
     * the upstream stays subscribed for 5 seconds after the last one leaves.
     */
    override val state = Flowable.combineLatest(
        loyaltyCardService.observeCards()
            .debounce(1, TimeUnit.SECONDS)
            .onBackpressureLatest()
            .switchMap { prideRel -> loadCards(prideRel) }
            .map { cards -> mapCardsToDataRequests(cards) },
        passService.getPassPlusList()
            .debounce(1, TimeUnit.SECONDS)
            .onBackpressureLatest()
            .map { passes -> passes.mapIndexedNotNull { index, passPlus -> mapToPass(passPlus, index) } }
            .map { passes -> mapPassesToDataRequests(passes) },
        Flowable.just(accountService.getAccount()).map { account ->
            val request = PutDataMapRequest.create("/account-id")
            val dataMap = DataMap().apply {
                putString("account_id", account.identity.value)
            }
            // The id map is nested under the same key that it uses inside.
            request.dataMap.putDataMap("account_id", dataMap)
            listOf(request)
        },
        userMigrationService.stateFlow().map { state ->
            val request = PutDataMapRequest.create("/user-migration")
            Logger2.log("WearConnector: User migration state synchronized with the wearable. State is $state")
            // A null state or value still sends this path with an empty data map, so the sync
            // below does not delete the item.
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
     * Makes the data layer match this list. This node's items whose path is not in the list are
     * deleted first, then every request is put again. Returns false only for ApiException; any
     * other failure propagates into the stream.
     */
    private suspend fun List<PutDataMapRequest>.syncToWearable(): Boolean {
        try {
            val localNodeId = Wearable.getNodeClient(ctx).localNode.await().id
            val dataItems = Wearable.getDataClient(ctx).dataItems.await()
            // Only items whose host is this phone's node id can be deleted, so items written by
            // other nodes are kept. Matching is by path alone.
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
                // The buffer must be released even when a delete fails.
                dataItems.release()
            }

            // Update wearable sync with items from phone
            val putTasks = this.map { Wearable.getDataClient(ctx).putDataItem(it.asPutDataRequest()) }
            for (task in putTasks) {
                task.await()
            }
            return true
        } catch (e: ApiException) {
            // 17: the wearable API is not available on this device
            if (e.statusCode == 17) {
                Logger2.log("WearConnector: failed to sync the because the api is not available")
            } else {
                Logger2.logError(e, "WearConnector: forward unexpected errors $e")
            }
            return false
        }
    }

    /**
     * combineLatest over an empty source list completes without emitting, which would keep the
     * outer combineLatest from ever emitting. That is why the empty list is returned explicitly.
     */
    private fun loadCards(prideRel: List<LoyaltyCardPlus>): Flowable<List<WalletPass.LoyaltyCard>> =
        if (prideRel.isEmpty()) {
            Flowable.just(emptyList())
        } else {
            // The list appears only after every card's logo source has emitted, and it is rebuilt
            // whenever any logo emits again.
            Flowable.combineLatest(
                prideRel.mapIndexed { index, card ->
                    providerLogoService.getProviderLogo(card.provider).map(CardLogoMapper(card, this, index))
                }
            ) { cards -> cards.map { it as WalletPass.LoyaltyCard } }
                .debounce(1, TimeUnit.SECONDS)
        }

    /**
     * The request path and the key of the nested map are both the card id, which is the path the
     * delete step compares.
     */
    private fun mapCardsToDataRequests(cards: List<WalletPass.LoyaltyCard>): List<PutDataMapRequest> =
        cards
            .map { card -> card to LoyaltyCardMapper.toDataMap(card) }
            .map { (card, dataMap) ->
                val request = PutDataMapRequest.create(card.id)
                Logger2.log("WearConnector: Card with path ${card.id} synchronized with the wearable")
                request.dataMap.putDataMap(card.id, dataMap)
                request
            }

    /**
     * Returns null when the barcode cannot be encoded, which leaves the pass out of the sync.
     * index is the position in the full list, so passes after a skipped one keep their original
     * index.
     */
    private fun mapToPass(passPlus: PassPlus, index: Int): WalletPass.Pass? {
        val data = passPlus.pass.data
        val uri = buildPassUri(passPlus.pass, NotificationSource.WATCH, null)
        val content = data.barcode.content
        // A missing format falls back to QR.
        val format = data.barcode.format ?: BarcodeFormat.QrCode
        val barcode = barcodeManager.encode(format, content)
        if (barcode == null) {
            val error = IllegalStateException("Wear app can't handle null as pass barcodes")
            Logger2.logError(
                error,
                "WearConnector Not able to generate a pass barcode with format \"${passPlus.pass.data.barcode.format}\" for " +
                    "${passPlus.pass.data.barcode}" +
                    ". Pass will not be synced to wear device. This is a fix/work around till wear app can gracefully show empty/non barcodes."
            )
            return null
        }
        return WalletPass.Pass(
            passPlus.pass.identity.path,
            index,
            uri.toString(),
            data.organizationName,
            data.description,
            data.logo,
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
     * The request path and the key of the nested map are both the pass id.
     */
    private fun mapPassesToDataRequests(passes: List<WalletPass.Pass>): List<PutDataMapRequest> =
        passes
            .map { pass -> pass to PassMapper.toDataMap(pass) }
            .map { (pass, dataMap) ->
                val request = PutDataMapRequest.create(pass.id)
                Logger2.log("WearConnector: Pass with path ${pass.id} synchronized with the wearable")
                request.dataMap.putDataMap(pass.id, dataMap)
                request
            }

}
