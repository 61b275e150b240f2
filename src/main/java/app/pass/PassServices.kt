package app.pass

import app.cardtypes.provider.ProviderRepository
import app.tracking.EventSink
import app.logo.LogoCache
import app.loyalty.LoyaltyCardPlus
import app.model.LoyaltyCard
import app.model.LoyaltyCardInputType
import app.model.SyncObjectReference
import app.loyalty.LoyaltyCardService
import app.sync6.SyncedData
import common.monad.Either
import dagger.Lazy
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Each dependency is a Dagger Lazy, so it is built on first get() rather than at injection.
 */
class PassServices @Inject constructor(
    val loyaltyCardService: Lazy<LoyaltyCardService>,
    val passService: Lazy<PassRepository>,
    val providerLogoService: Lazy<LogoCache>,
    val providerManager: Lazy<ProviderRepository>,
    val analytics: Lazy<EventSink>
) {

    /**
     * Imports the raw bytes of a .pkpass file: a pass is stored (or the stored one with the same
     * serial and type identifier is found) and comes back as Left; a store card is added as a
     * loyalty card and comes back as Right.
     */
    fun importPass(rawPass: ByteArray): Single<Either<SyncedData<Pass>, LoyaltyCardPlus>> {
        // addPass gives no stored pass for a store card: the card it was added as is kept here
        var storeCard: LoyaltyCardPlus? = null
        return RxJavaBridge.toV3Maybe(passService.get().addPass(rawPass) { pass ->
            RxJavaBridge.toV2Single(insertAsLoyaltyCard(pass).doOnSuccess { storeCard = it })
        })
            .map<Either<SyncedData<Pass>, LoyaltyCardPlus>> { Either.Left(it) }
            .switchIfEmpty(Single.fromCallable { Either.Right(storeCard!!) })
    }

    /**
     * The card's provider is the predefined one named like the pass's organization, else a new
     * custom provider with the pass's logo; the card's number and barcode format are the pass's
     * barcode, and its back fields ("label:\nvalue" each) become the card's note.
     */
    private fun insertAsLoyaltyCard(pass: Pass): Single<LoyaltyCardPlus> =
        providerManager.get().getPresetByName(pass.organizationName)
            .map(PresetPassResolver(this, pass.organizationName, pass.logoImage))
            .flatMap { provider ->
                val card = LoyaltyCard(
                    inputBarcodeFormat = pass.barcode.getBarcodeFormat(),
                    inputId = pass.barcode.message,
                    inputProviderReference = SyncObjectReference(provider.resourcePath.asString()),
                    inputType = LoyaltyCardInputType.PassInput
                )
                loyaltyCardService.get().addCard(SyncedData(loyaltyCardService.get().newCardPath(), card))
            }
            .doOnSuccess { card ->
                loyaltyCardService.get().updateNote(card, pass.backFields.joinToString("") { it.label + ":\n" + it.value + "\n\n" })
            }
}
