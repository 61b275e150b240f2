/*
 * Turns offers, providers, catalog pages, passes, store-list search state, scan durations, signup
 * configs and app types into super-property Bundles. Each method reads fields from its input and
 * passes them to the matching static MixpanelInterface.generateSuperProperties* builder. All
 * methods are static and keep no state, so callers can use them in any order. The only values
 * computed here are a catalog's position, a pass's barcode format and type mapped onto
 * MixpanelInterface enums with its dates formatted, and a scan duration converted to a float.
 */
package de.belnoza.services.analytics.reporters.mixpanel;

import android.os.Bundle;

import de.belnoza.common.data.WrappedProvider;
import de.belnoza.communication.dto.store_info.Provider;
import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.communication.dto.offers.OfferPage;
import de.belnoza.services.passbook.Pass;
import de.belnoza.services.passbook.model.PassBarcode;
import de.belnoza.services.passbook.model.PassLocation;
import de.belnoza.services.signup.model.config.SignupConfig;
import de.belnoza.ui.cards.stores.ProviderSearchState;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

/**
 * Builds mixpanel super property {@link Bundle}s from domain objects.
 */
class SuperProperties {

    /**
     * Expects a non-null content publisher, because toString() is called on it directly.
     */
    static Bundle getOffer(Offer offer) {
        return MixpanelInterface.generateSuperPropertiesOffer(
                offer.getId(),
                offer.getUrl(),
                offer.getOfferGroupId(),
                offer.getTitle(),
                offer.getContentPublisher().toString());
    }

    static Bundle getBrataVex(MixpanelInterface.BrataVexSource brataVexSource) {
        return MixpanelInterface.generateSuperPropertiesBrataVex(brataVexSource);
    }

    /**
     * Only predefined providers carry a legacy id, so every other WrappedProvider reports null in
     * the id slot, and its custom flag is whatever isCustom() returns.
     */
    static Bundle getProvider(WrappedProvider provider) {
        String legacyId = null;
        if (provider instanceof WrappedProvider.PredefinedProvider) {
            legacyId = ((WrappedProvider.PredefinedProvider) provider).getLegacyId();
        }
        return MixpanelInterface.generateSuperPropertiesProvider(provider.getName(), legacyId, provider.isCustom());
    }

    /**
     * A DTO provider is always reported as not custom, and its id fills the slot that holds the
     * legacy id in the WrappedProvider overload.
     */
    static Bundle getProvider(Provider provider) {
        return MixpanelInterface.generateSuperPropertiesProvider(provider.getName(), provider.getId(), false);
    }

    /**
     * Reports the offer's issuing provider in the same shape as the DTO overload, so the issuing
     * provider must be non-null.
     */
    static Bundle getProvider(Offer offer) {
        return MixpanelInterface.generateSuperPropertiesProvider(offer.getIssuingProvider().getName(), offer.getIssuingProvider().getId(), false);
    }

    /**
     * Finds the position of offersPage in catalogues by URL equality, and the first match wins.
     * For catalogue URLs [a, b, c] and a page URL of b, the index is 1. With no match or an empty
     * list, the index stays null and null is passed on. equals() is called on offersPage.getUrl(),
     * so that URL must be non-null.
     */
    static Bundle getCatalog(List<OfferPage> catalogues, OfferPage offersPage) {
        Integer catalogueIndex = null;

        for (int i = 0; i < catalogues.size(); i++) {
            OfferPage catalogue = catalogues.get(i);
            if (!offersPage.getUrl().equals(catalogue.getUrl())) {
                continue;
            }
            catalogueIndex = i;
            break;
        }

        return MixpanelInterface.generateSuperPropertiesCatalog(catalogueIndex, offersPage.getUrl());
    }

    static Bundle getPass(Pass pass, Gson locationFormatter) {
        // section barcode
        final PassBarcode barcode = pass.getBarcode();
        final MixpanelInterface.BarcodeFormat barcodeFormat;
        // A missing barcode or a missing format both give null; otherwise the format's string
        // value is mapped through BarcodeFormat.fromString.
        if (barcode == null || barcode.getBarcodeFormat() == null) {
            barcodeFormat = null;
        } else {
            barcodeFormat = MixpanelInterface.BarcodeFormat.fromString(barcode.getBarcodeFormat().getValue());
        }

        // section type
        final MixpanelInterface.PassType passType;
        // Pass types other than these four map to null, and switching on a null pass type throws
        // NullPointerException.
        switch (pass.getPassType()) {
            case BoardingPass:
                passType = MixpanelInterface.PassType.BOARDINGPASS;
                break;
            case Coupon:
                passType = MixpanelInterface.PassType.COUPON;
                break;
            case EventTicket:
                passType = MixpanelInterface.PassType.EVENTTICKET;
                break;
            case Generic:
                passType = MixpanelInterface.PassType.GENERIC;
                break;
            default:
                passType = null;
        }

        final String relevantDate;
        // Dates are formatted only when present, so toMixpanelDate never receives null and absent
        // dates are passed on as null.
        if (pass.getRelevantDate() == null) {
            relevantDate = null;
        } else {
            relevantDate = MixpanelHelperKt.toMixpanelDate(pass.getRelevantDate());
        }

        final String expirationDate;
        if (pass.getExpirationDate() == null) {
            expirationDate = null;
        } else {
            expirationDate = MixpanelHelperKt.toMixpanelDate(pass.getExpirationDate());
        }

        // The locations list must be non-null. Each location is serialized to a JSON string by the
        // given Gson, in list order, and the count goes separately as getLocations().size().
        final List<PassLocation> locations = pass.getLocations();
        final ArrayList<String> mixpanelLocation = new ArrayList<>();
        for (final PassLocation location : locations) {
            mixpanelLocation.add(locationFormatter.toJson(location));
        }

        // The five null arguments leave those parameters unset for every pass, and the background
        // image, strip image and web service URL are reduced to presence flags.
        return MixpanelInterface.generateSuperPropertiesPass(
                pass.getPassTypeIdentifier(),
                pass.getDescription(),
                pass.getOrganizationName(),
                barcodeFormat,
                passType,
                relevantDate,
                pass.getLocations().size(),
                mixpanelLocation,
                null,
                null,
                null,
                null,
                null,
                pass.getFormatVersion(),
                pass.getBackgroundImage() != null,
                pass.getStripImage() != null,
                pass.getWebServiceURL() != null,
                pass.getGroupingIdentifier(),
                pass.getTransitType(),
                expirationDate);
    }

    /**
     * Forwards the nullable Boolean flags and the search term unchanged.
     */
    static Bundle getStoreListClosed(Boolean searched, String searchTerm, Boolean scroll, Boolean index) {
        return MixpanelInterface.generateSuperPropertiesStoreListClosed(searched, searchTerm, scroll, index);
    }

    /**
     * Maps the search state in the order searched, term, scrolled, used index, matching the other
     * overload's parameters.
     */
    static Bundle getStoreListClosed(ProviderSearchState providerSearchState) {
        return MixpanelInterface.generateSuperPropertiesStoreListClosed(
                providerSearchState.getHasUsedSearch(),
                providerSearchState.getPersistedSearchTerm(),
                providerSearchState.getHasScrolled(),
                providerSearchState.getHasUsedIndex());
    }

    /**
     * The scanner type is always BARCODE_SCANNER. The duration is divided by 1000F, so a fraction
     * survives: 2500 becomes 2.5.
     */
    static Bundle getScanner(long scanDuration) {
        return MixpanelInterface.generateSuperPropertiesScanner(MixpanelInterface.ScannerType.BARCODE_SCANNER, scanDuration / 1000F);
    }

    static Bundle getSignup(SignupConfig signupConfig, MixpanelInterface.SignupDisplaySource displaySource) {
        // The reported page count is the size of the config's page list, which must be non-null.
        return MixpanelInterface.generateSuperPropertiesSignup(signupConfig.getSignupId(), signupConfig.getPages().size(), displaySource);
    }

    static Bundle getAppType(MixpanelInterface.AppType appType) {
        return MixpanelInterface.generateSuperPropertiesAppType(appType);
    }
}
