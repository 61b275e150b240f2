/*
 * Imports a pass from a content URI by reading at most 1 MiB and handing the bytes to
 * PassService.insert, with insertAsLoyaltyCard as the callback. That callback accepts only
 * store-card passes. It links the card to a preset provider with the pass's organization name, or
 * to a new custom provider that stores the pass logo. It then persists the card and saves the
 * pass's back fields as a note. All dependencies are Lazy and resolved through get() when used.
 */
package de.belnoza.services.passbook

import android.content.Context
import android.net.Uri

import com.google.gson.Gson

import de.belnoza.common.data.WrappedProvider
import de.belnoza.common.monads.Either
import de.belnoza.data.dtos.LoyaltyCard
import de.belnoza.data.dtos.LoyaltyCardInputType
import de.belnoza.data.dtos.SyncObjectReference
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.priderel.LoyaltyCardService
import de.belnoza.services.pictures.LoyaltyProviderLogoService
import de.belnoza.services.stores.ProviderManager
import de.belnoza.syncclient.data.SyncedData
import de.belnoza.util.limit

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import org.json.JSONException

import unnamed.DiagnosticLog
import unnamed.Lazy

import android.graphics.Bitmap

class PassImporter constructor(
    val gson: Lazy<Gson>,
    val loyaltyCardService: Lazy<LoyaltyCardService>,
    val passService: Lazy<PassService>,
    val providerLogoService: Lazy<LoyaltyProviderLogoService>,
    val providerManager: Lazy<ProviderManager>
) {

    /**
     * subscribeOn(io) puts the deferred byte read and the insert on the io scheduler. The Either
     * comes from insert, with its right side typed by the callback's LoyaltyCardPlus.
     */
    fun import(passUri: Uri, context: Context): Single<Either<SyncedData<Pass>, LoyaltyCardPlus>> {
        DiagnosticLog.i("Going to import pass from: $passUri")
        return readPass(passUri, context)
            .doOnSuccess { DiagnosticLog.d("Pass (bytes) read successfully") }
            .flatMap<Either<SyncedData<Pass>, LoyaltyCardPlus>> { rawPass -> passService.get().insert(rawPass) { insertAsLoyaltyCard(it) } }
            .subscribeOn(Schedulers.io())
            .doOnSuccess { DiagnosticLog.i("Pass imported successfully") }
    }

    /**
     * The stream is opened inside map, so nothing is read until the Single is subscribed. The use
     * block closes the stream even when reading fails.
     */
    private fun readPass(uri: Uri, context: Context): Single<ByteArray> {
        return Single
            .just(uri)
            .map<ByteArray> { u ->
                context.contentResolver.openInputStream(u).use { inputStream ->
                    // read at most 1 MiB
                    inputStream.limit(1_048_576).readBytes()
                }
            }
    }

    /**
     * The steps run in order: convert, wrap the card in a new identity, persist, then attach the
     * note. A non-store-card pass makes convertToLoyaltyCard throw, which fails the Single before
     * anything is persisted.
     */
    internal fun insertAsLoyaltyCard(pass: Pass): Single<LoyaltyCardPlus> {
        return Single
            .fromCallable<LoyaltyCard> { convertToLoyaltyCard(pass) }
            .subscribeOn(Schedulers.io())
            .map { loyaltyCard -> SyncedData(loyaltyCardService.get().createNewCardIdentity(), loyaltyCard) }
            .flatMap(loyaltyCardService.get()::persist)
            .doOnSuccess { card ->
                try {
                    // Each back field adds "label:\nvalue\n\n", so a pass with no back fields gets
                    // an empty note. A JSONException here is only logged, and the persisted card
                    // is still emitted.
                    val note = pass.backFields.joinToString("") { it.label + ":\n" + it.value + "\n\n" }
                    loyaltyCardService.get().putNote(card, note)
                } catch (e: JSONException) {
                    DiagnosticLog.e(Error("Extracting fields form pass failed", e))
                }
                DiagnosticLog.d("Store card successfully added")
            }
    }

    private fun convertToLoyaltyCard(pass: Pass): LoyaltyCard {
        if (pass.passType != PassType.StoreCard) {
            throw Error(
                "Type of pass is ${pass.passType} and " +
                        "barcode (${pass.barcode.message}) thus is no valid store card."
            )
        }
        // The logo bitmap is built before the provider lookup, so it is created even when a preset
        // provider is found and the bitmap goes unused.
        val bitmap = PassHelper.createLogoWithBackground(pass)
        val provider = prepareProviderForLoyaltyCardPass(pass.organizationName, bitmap)
        return LoyaltyCard(
            pass.barcode.barcodeFormat,
            pass.barcode.message,
            SyncObjectReference(provider.identity().toRawPath()),
            LoyaltyCardInputType.PASS,
            null,
            null
        )
    }

    private fun prepareProviderForLoyaltyCardPass(
        organizationName: String,
        bitmap: Bitmap
    ): WrappedProvider {
        // A matching preset is returned at once, and its logo is left unchanged.
        val found = providerManager.get().findPresetByName(organizationName, true).b().value
        if (found != null) {
            return found
        }

        val provider = providerManager
            .get()
            .createCustomProvider(organizationName)

        // The logo is persisted only for a newly created custom provider.
        providerLogoService.get().persistLogo(provider, bitmap)
        return provider
    }
}
