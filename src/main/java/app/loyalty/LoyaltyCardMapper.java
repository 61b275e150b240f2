/*
 * Four-argument RxJava function tied to one synced loyalty card and its service. It combines an
 * optional resource provider, the card's note, a usage profile and a set of enabled regions into a
 * Flowable. When the provider Option is empty, it returns a single Option.None. Otherwise it
 * resolves the card's barcodes through the service's barcodeResolver and maps each emission with a
 * CardProcessingMapper that holds the card, the usage profile and the note.
 */
package app.loyalty;

import app.sync6.SyncedData;
import app.usage.UsageProfile;
import app.util.monad.Option;


import dto.json.ResourceProvider;


import java.util.Set;

import app.model.LoyaltyCard;
import app.model.LoyaltyCardNote;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Function4;

public final class LoyaltyCardMapper implements Function4 {
    public LoyaltyCardMapper(LoyaltyCardServiceImpl impl, SyncedData syncedData) {
        this.loyaltyCardServiceImpl = impl;
        this.loyaltyCard = syncedData;
    }

    @Override
    public final Object apply(Object providerOptionArg, Object noteArg, Object usageProfileArg, Object enabledRegionsArg) {
        Option resourceProvider = (Option) providerOptionArg;
        LoyaltyCardNote note = (LoyaltyCardNote) noteArg;
        UsageProfile usageProfile = (UsageProfile) usageProfileArg;
        Set enabledRegions = (Set) enabledRegionsArg;
        LoyaltyCardServiceImpl impl = this.loyaltyCardServiceImpl;
        SyncedData syncedData = this.loyaltyCard;
        if (impl == null) {
            Intrinsics.checkNotNullParameter(null, "this$0");
            throw null;
        } else if (syncedData == null) {
            Intrinsics.checkNotNullParameter(null, "$loyaltyCard");
            throw null;
        } else if (resourceProvider == null) {
            Intrinsics.checkNotNullParameter(null, "providerOption");
            throw null;
        } else if (note == null) {
            Intrinsics.checkNotNullParameter(null, "note");
            throw null;
        } else if (usageProfile == null) {
            Intrinsics.checkNotNullParameter(null, "usageProfile");
            throw null;
        } else if (enabledRegions != null) {
            Object provider = resourceProvider.getOrNull();
            Flowable flowable;
            // An Option with no value gives a Flowable that emits Option.None once, and the
            // barcode resolver is never called.
            if (provider == null) {
                flowable = Flowable.just(Option.None.INSTANCE);
                return flowable;
            }
            LoyaltyCard loyaltyCard = (LoyaltyCard) syncedData.getData();
            // The provider, the card's input id, barcode format and leading-zero flag, and the
            // enabled regions are all passed to the resolver, so region filtering happens there.
            Flowable barcodes = impl.barcodeResolver.resolve((ResourceProvider) provider, loyaltyCard.getInputId(), loyaltyCard.getInputBarcodeFormat(), loyaltyCard.getShowLeadingZero(), enabledRegions);
            CardProcessingMapper mapper = new CardProcessingMapper(syncedData, usageProfile, note);
            // Every barcode emission is mapped together with the same card, usage profile and note
            // captured for this call.
            flowable = barcodes.map(mapper);
            return flowable;
        } else {
            Intrinsics.checkNotNullParameter(null, "enabledRegions");
            throw null;
        }
    }

    /**
     * Service that supplies barcodeResolver; it is fixed at construction.
     */
    public final LoyaltyCardServiceImpl loyaltyCardServiceImpl;
    /**
     * Synced card whose data is cast to LoyaltyCard when apply runs.
     */
    public final SyncedData loyaltyCard;
}
