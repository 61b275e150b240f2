package app.loyalty;

import app.sync6.SyncedData;
import app.usage.UsageProfile;
import app.util.monad.Option;

import b50.h_2;

import dto.json.ResourceProvider;

import h50.h0_2;

import java.util.Set;

import app.model.LoyaltyCard;
import app.model.LoyaltyCardNote;

import o60.l_2;

import x40.f_2;

public final class LoyaltyCardMapper implements h_2 {
    public LoyaltyCardMapper(LoyaltyCardServiceImpl impl, SyncedData syncedData) {
        this.loyaltyCardServiceImpl = impl;
        this.loyaltyCard = syncedData;
    }

    @Override // b50.h_2
    public final Object a(Object providerOptionArg, Object noteArg, Object usageProfileArg, Object enabledRegionsArg) {
        Option resourceProvider = (Option) providerOptionArg;
        LoyaltyCardNote note = (LoyaltyCardNote) noteArg;
        UsageProfile usageProfile = (UsageProfile) usageProfileArg;
        Set enabledRegions = (Set) enabledRegionsArg;
        LoyaltyCardServiceImpl impl = this.loyaltyCardServiceImpl;
        SyncedData syncedData = this.loyaltyCard;
        // The captured fields are checked before the arguments, so the first null found decides
        // which name is reported.
        if (impl == null) {
            l_2.q("this$0");
            throw null;
        } else if (syncedData == null) {
            l_2.q("$loyaltyCard");
            throw null;
        } else if (resourceProvider == null) {
            l_2.q("providerOption");
            throw null;
        } else if (note == null) {
            l_2.q("note");
            throw null;
        } else if (usageProfile == null) {
            l_2.q("usageProfile");
            throw null;
        } else if (enabledRegions != null) {
            Object provider = resourceProvider.getOrNull();
            f_2 flowable;
            // When no resource provider is present, the result is Option.None and the barcode
            // resolver is never called.
            if (provider == null) {
                flowable = f_2.t(Option.None.INSTANCE);
                return flowable;
            }
            // syncedData.data must hold a LoyaltyCard, or this cast throws.
            LoyaltyCard loyaltyCard = (LoyaltyCard) syncedData.data;
            // The barcodes are resolved from the card's own input id, format and leading-zero
            // flag, limited to the enabled regions.
            f_2 barcodes = impl.barcodeResolver.resolve((ResourceProvider) provider, loyaltyCard.inputId, loyaltyCard.inputBarcodeFormat, loyaltyCard.showLeadingZero, enabledRegions);
            LoyaltyCardStateMapper mapper = new LoyaltyCardStateMapper<>(syncedData, usageProfile, note);
            flowable = new h0_2<>(barcodes, mapper);
            return flowable;
        } else {
            l_2.q("enabledRegions");
            throw null;
        }
    }

    public final LoyaltyCardServiceImpl loyaltyCardServiceImpl;
    public final SyncedData loyaltyCard;
}
