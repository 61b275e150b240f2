/*
 * Mirrors the user's loyalty cards, synced passes and account id into the Wear OS Data Layer. Card
 * and pass lists are debounced, turned into WalletCard items (cards with a loaded logo, passes
 * with a generated barcode) and then into PutDataMapRequests keyed by each item's identity path.
 * The three request lists are combined, and each combined list is handed to syncToDataLayer. That
 * method deletes this device's data items whose path is no longer present and then writes every
 * request. The Boolean results are exposed as a replaying ConnectableFlowable, which does no work
 * until it is connected.
 */
package app.giftcard3

import android.content.Context
import android.graphics.Bitmap
import account.AccountService
import app.di.modules.BarcodeCreator
import app.events.appstart2.AppStartSource
import app.logo.LogoCache
import app.loyalty.LoyaltyCardPlus
import app.loyalty.LoyaltyCardService
import app.model.BarcodeFormat
import app.pass.PassPlus
import app.pass.PassService
import barcode2.BarcodeSerializer
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import dto.json.ResourceProvider
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.flowables.ConnectableFlowable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.rx3.rxSingle
import kotlinx.coroutines.tasks.await
import logging.VersionLog
import syncid.buildSyncId
import wallet.WalletCard
import wallet.toDataMap

@Singleton
class WearConnectorImpl @Inject constructor(
    loyaltyCardService: LoyaltyCardService,
    passService: PassService,
    accountService: AccountService,
    val barcodeManager: BarcodeCreator,
    val providerLogoService: LogoCache,
    val context: Context,
) : WearConnector {
    private val barcodeWriter = BarcodeSerializer()

    /**
     * The debounce and onBackpressureLatest steps keep only the last card list of a burst. Each
     * card's logo flow is combined, so a list is emitted only after every card's logo has emitted
     * at least once.
     */
    private val cardsAsItems: Flowable<List<WalletCard.LoyaltyCard>> =
        loyaltyCardService.observeCards()
            .debounce(1, TimeUnit.SECONDS, Schedulers.io())
            .onBackpressureLatest()
            .flatMap { cards ->
                if (cards.isEmpty()) {
                    // combineLatest over an empty source list emits nothing. The explicit empty
                    // list lets the sync run with zero cards, so stale card items still get
                    // deleted.
                    Flowable.just(emptyList<WalletCard.LoyaltyCard>())
                } else {
                    cards.mapIndexed { index, loyaltyCardPlus ->
                        cardItemFlow(index, loyaltyCardPlus)
                    }.let {
                        // listItemMapper receives the latest value of each card flow as an untyped
                        // array, ordered like the card list.
                        Flowable.combineLatest(it, listItemMapper)
                    }
                }
            }

    /**
     * Each card gets its own Data Layer path equal to its identity, and its DataMap is nested
     * under that same identity key.
     */
    private val cardsPostDataMap = cardsAsItems.map { items ->
        items.map { item -> item to item.toDataMap() }
            .map { (item, map) ->
                PutDataMapRequest.create(item.identity).apply {
                    VersionLog.d("WearConnector: Card with path ${item.identity} synchronized with the wearable")
                    dataMap.putDataMap(item.identity, map)
                }
            }
    }

    private val passes: Flowable<List<WalletCard.Pass>> =
        passService.observeSyncedPasses().debounce(1, TimeUnit.SECONDS, Schedulers.io())
            .onBackpressureLatest()
            .map { passes ->
                passes.mapIndexedNotNull { index, r ->
                    buildPassItem(index, r)
                }
            }

    private val passesPostDataMap =
        passes.map { passes ->
            passes.map { pass -> pass to pass.toDataMap() }
                .map { (pass, map) ->
                    PutDataMapRequest.create(pass.identity).apply {
                        VersionLog.d("WearConnector: Pass with path ${pass.identity} synchronized with the wearable")
                        dataMap.putDataMap(pass.identity, map)
                    }
                }
        }

    /**
     * Flowable.just emits a single value, so combineLatest reuses this one account request for
     * every later card or pass change.
     */
    private val accountPostDataMap = accountService.sessionStore.let {
        Flowable.just(it)
    }.map { account ->
        PutDataMapRequest.create("/account-id").apply {
            val accountId = account.id
            dataMap.putDataMap(
                "account_id",
                DataMap().apply {
                    putString("account_id", accountId.value)
                }
            )
        }.let(::listOf)
    }

    /**
     * Nothing is emitted until cards, passes and the account have each emitted once. The replay(5,
     * SECONDS) step hands late subscribers only the sync results emitted within the last five
     * seconds.
     */
    private val dataLayerSyncObservable =
        Flowable.combineLatest(cardsPostDataMap, passesPostDataMap, accountPostDataMap) { cards, passes, account ->
            cards + passes + account
        }.flatMap { rxSingle { syncToDataLayer(it) }.toFlowable() }
            .share()
            .replay(5, TimeUnit.SECONDS, Schedulers.io())


    /**
     * Returns true once stale items are deleted and all requests are written, and false on an
     * ApiException. Any other exception escapes into rxSingle and reaches subscribers as an error.
     */
    suspend fun syncToDataLayer(cards: List<PutDataMapRequest>): Boolean {
        return try {
            // Data Layer item URIs carry the authoring node id as host, so the local node id
            // limits deletion to items this phone wrote.
            val localDeviceId = Wearable.getNodeClient(context)
                .localNode
                .await()
                .id

            // The DataItemBuffer holds Data Layer resources and must be released, even when a
            // deletion fails, which is why release sits in finally.
            val dataItemBuffer = Wearable.getDataClient(context).dataItems.await()
            try {
                // items of this node that are no longer part of the sync get deleted
                dataItemBuffer
                    .filter { it.uri.host == localDeviceId }
                    .filter { filterItem ->
                        cards.none {
                            // Only paths are compared. For example, an existing item at /abc
                            // survives if any request is created for /abc, whatever its contents.
                            it.uri.path == filterItem.uri.path
                        }
                    }
                    .map {
                        VersionLog.d("WearConnector: item ${it.uri} not found so will be deleted from wearable sync")
                        // The list map is eager, so all deletions are started before the forEach
                        // below awaits them one by one. The puts further down follow the same
                        // pattern.
                        Wearable.getDataClient(context).deleteDataItems(it.uri)
                    }
                    .forEach { result ->
                        result.await()
                    }
            } finally {
                dataItemBuffer.release()
            }

            cards
                .map { it.asPutDataRequest() }
                .map { request ->
                    Wearable.getDataClient(context).putDataItem(request)
                }
                .forEach { putRequest ->
                    putRequest.await()
                }
            true
        } catch (exception: ApiException) {
            // A missing Wearable API is an expected state and is only logged at debug level. Every
            // other status is logged as an error.
            if (exception.status.statusCode == CommonStatusCodes.API_NOT_CONNECTED) {
                VersionLog.d("WearConnector: failed to sync the because the api is not available")
            } else {
                VersionLog.e(exception, "WearConnector: forward unexpected errors $exception")
            }
            false
        }
    }

    /**
     * Emits a new card each time the logo flow emits, so a logo update re-triggers the
     * combineLatest above.
     */
    fun cardItemFlow(index: Int, loyaltyCard: LoyaltyCardPlus): Flowable<WalletCard.LoyaltyCard> {
        return providerLogoService.loadLogo(loyaltyCard.provider)
            .map { logo: Bitmap ->
                WalletCard.LoyaltyCard(
                    id = loyaltyCard.loyaltyCard.identity.identity,
                    index = index,
                    syncId = loyaltyCard.buildSyncId(AppStartSource.WATCH).toString(),
                    logoUrl = loyaltyCard.provider.resourcePath,
                    logoImage = logo,
                    description = loyaltyCard.loyaltyCard.data.description,
                    barcodeId = loyaltyCard.barcodeId.raw,
                    barcodeFormat = loyaltyCard.barcode.let { barcodeWriter.serialize(it) },
                    isCustom = (loyaltyCard.provider is ResourceProvider.CustomProvider),
                    secondaryBarcodeId = loyaltyCard.secondaryBarcodeId?.raw
                )
            }
    }

    private fun buildPassItem(
        index: Int,
        r: PassPlus,
    ): WalletCard.Pass? {
        // If the pass declares no barcode format, CODE_128 is assumed before the barcode is
        // created from the serial number.
        val pass: app.pass.Pass = r.syncedPass.pass

        val uri = r.syncedPass.buildSyncId(AppStartSource.WATCH, null)
        val barcodeSerial = pass.barcode().serialNumber()
        val barcodeFormat = (pass.barcode().barcodeFormat() ?: BarcodeFormat.CODE_128)
        val barcodeData = barcodeManager.createBarcode(barcodeFormat, barcodeSerial)

        // passes without a barcode are skipped, the wear app can't display them
        if (barcodeData == null) {
            VersionLog.e(
                IllegalStateException("Wear app can't handle null as pass barcodes"),
                "WearConnector Not able to generate a pass barcode with format \"${pass.barcode().barcodeFormat()}\" for ${pass.barcode()}. " +
                        "Pass will not be synced to wear device. This is a fix/work around till wear app can gracefully show empty/non barcodes."
            )
            // Returning null makes mapIndexedNotNull drop the pass. Later passes keep their
            // original index, so index values can have gaps.
            return null
        }
        // hasBarcode can be true unconditionally because a null barcode has already returned
        // above. A missing alt text becomes an empty string.
        return WalletCard.Pass(
            id = r.syncedPass.path.id,
            index = index,
            syncId = uri.toString(),
            // it's a string
            transitType = pass.transitType(),
            logoImage = pass.logoImage(),
            // it's a string
            description = pass.description(),

            // barcode information
            barcode = pass.barcode().altText().orEmpty(),
            barcodeFormat = barcodeWriter.serialize(barcodeData),
            backgroundColor = pass.backgroundColor(),
            foregroundColor = pass.foregroundColor(),

            labelColor = pass.labelColor(),

            headerFields = pass.headerFields(),

            auxiliaryFields = pass.auxiliaryFields(),

            primaryFields = pass.primaryFields(),

            secondaryFields = pass.secondaryFields(),

            organizationName = pass.organizationName(),
            hasBarcode = true,
        )
    }

    companion object {
        /**
         * filterIsInstance drops any combined value that is not a LoyaltyCard, turning the untyped
         * array into a typed list.
         */
        private val listItemMapper = { list: Array<Any> ->
            list.asSequence().filterIsInstance<WalletCard.LoyaltyCard>().toList()
        }
    }

    /**
     * Returns the same replaying instance on every access, so all callers share one connection and
     * one sync pipeline.
     */
    override val syncObservable: ConnectableFlowable<Boolean>
        get() = dataLayerSyncObservable
}
