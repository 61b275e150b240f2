/*
 * Calls MixpanelInterface generator methods one after another with empty strings, zeros, fixed
 * booleans, empty lists and empty Bundles, and keeps no result. The first five calls take only
 * scalar and list arguments. Every later call takes superProps first and then some of the other
 * six Bundle fields. Nothing fills those Bundles, so every event call gets empty property groups.
 * Each call spells out its full argument list, so any change to a covered MixpanelInterface
 * signature stops this class compiling until the call here is updated.
 */
package de.belnoza.services.analytics.reporters.mixpanel;

import android.os.Bundle;

import java.util.ArrayList;

/** 
 *  Calls every generator method of MixpanelInterface once
 *  with placeholder values. */
public class MixpanelCanary {

    /**
     * All seven fields start empty and nothing in this class adds to them; superProps is the first
     * argument of every event call from generateCardAdded onward.
     */
    Bundle superProps = new Bundle();
    Bundle superPropsCard = new Bundle();
    Bundle superPropsProvider = new Bundle();
    Bundle superPropsOffer = new Bundle();
    Bundle superPropsCatalog = new Bundle();
    /**
     * Used by the two catalog page calls and the two coupon display calls.
     */
    Bundle superPropsBrataVex = new Bundle();
    /**
     * A plain field, passed only as the third argument of both GalteVex calls.
     */
    Bundle getSuperPropsSignup = new Bundle();

    public void canary() {
        // Thirty positional arguments, which must line up with the parameter order. Neighbouring
        // parameters often share a type, such as the four strings at positions 10 to 13 or the
        // three floats at 17 to 19, so a shifted value would still compile.
        MixpanelInterface.generateSuperProperties(new ArrayList<String>(),
                "",
                true,
                new ArrayList<Long>(),
                0,
                "",
                "",
                "",
                false,
                "",
                "",
                "",
                "",
                true,
                true,
                true,
                0f,
                0f,
                0f,
                0,
                false,
                0,
                "",
                "",
                false,
                false,

                new ArrayList<Double>(),
                0,
                0,
                new ArrayList<String>()
        );
        // Nine positional arguments: two strings, six booleans all false, then an int. A reordered
        // boolean would still compile.
        MixpanelInterface.generateSuperPropertiesCard("",
                "",
                false,
                false,
                false,
                false,
                false,
                false,
                0);
        MixpanelInterface.generateSuperPropertiesCatalog(0,
                "");
        MixpanelInterface.generateSuperPropertiesOffer("",
                "",
                "",
                false,
                "");
        MixpanelInterface.generateSuperPropertiesProvider("",
                "",
                false,
                false);
        // From here on the methods take Bundles that are already built; superPropsProvider and
        // superPropsCard go with the card and scanner events.
        MixpanelInterface.generateCardAdded(superProps,
                superPropsProvider,
                superPropsCard);
        MixpanelInterface.generateCardDisplayed(superProps,
                superPropsProvider,
                superPropsCard,
                false);
        MixpanelInterface.generateUnexpectedInputId(superProps,
                superPropsProvider,
                superPropsCard,
                "");
        MixpanelInterface.generateCardBarcodeRescanned(superProps,
                superPropsProvider,
                superPropsCard);
        MixpanelInterface.generateCancelScanner(superProps,
                superPropsProvider);
        MixpanelInterface.generateScanner_hasNoBarcode(superProps,
                superPropsProvider);
        MixpanelInterface.generateScanner_doesNotScan(superProps,
                superPropsProvider);
        MixpanelInterface.generateCardPhotoDisplayed(superProps,
                superPropsProvider,
                superPropsCard);
        MixpanelInterface.generateHomepageVisited(superProps,
                superPropsProvider,
                superPropsCard);
        MixpanelInterface.generateScanningProblems(superProps,
                superPropsProvider,
                superPropsCard);
        MixpanelInterface.generateScanFeedback(superProps,
                superPropsProvider,
                "");
        // Both GalteVex calls share getSuperPropsSignup; the closed variant also takes a flag, a
        // string list, a string and two ints.
        MixpanelInterface.generateGalteVexReceived(superProps,
                superPropsProvider,
                getSuperPropsSignup);
        MixpanelInterface.generateGalteVexClosed(superProps,
                superPropsProvider,
                getSuperPropsSignup,
                false,
                new ArrayList<String>(),
                "",
                0,
                0);
        MixpanelInterface.generateOfferReceived(superProps,
                superPropsProvider,
                superPropsOffer,
                "");
        // Takes only the base Bundle, like generateFirstAppStart below.
        MixpanelInterface.generateOfferListDisplayed(superProps);
        MixpanelInterface.generateCatalogPageDisplayed(superProps,
                superPropsProvider,
                superPropsOffer,
                superPropsCatalog,
                superPropsBrataVex,
                "");
        MixpanelInterface.generateFullscreenCatalogPageDisplayed(superProps,
                superPropsProvider,
                superPropsOffer,
                superPropsCatalog,
                superPropsBrataVex);
        MixpanelInterface.generateDeepLinkClicked(superProps,
                superPropsProvider,
                superPropsOffer,
                superPropsCatalog);
        MixpanelInterface.generateCouponDisplayed(superProps,
                superPropsProvider,
                superPropsOffer,
                superPropsBrataVex);
        MixpanelInterface.generateCouponRedeemed(superProps,
                superPropsProvider,
                superPropsOffer);
        MixpanelInterface.generateOnlineCouponDisplayed(superProps,
                superPropsProvider,
                superPropsBrataVex,
                superPropsOffer);
        MixpanelInterface.generateOnlineCouponRedeemed(superProps,
                superPropsProvider,
                superPropsOffer);
        MixpanelInterface.generateFirstAppStart(superProps);
        MixpanelInterface.generateAppStart(superProps,
                false,
                "",
                "",
                "");
        MixpanelInterface.generateBackendPropertyAdded(superProps,
                "",
                "");
        // Passes two Bundles created inline instead of fields; they are empty as well.
        MixpanelInterface.generateCardPassAddedToPassbook(superProps, new Bundle(), new Bundle());
        MixpanelInterface.generateCatalogPageLiked(superProps,
                superPropsProvider,
                superPropsOffer,
                superPropsCatalog);
        MixpanelInterface.generateCouponLiked(superProps,
                superPropsProvider,
                superPropsOffer);
        MixpanelInterface.generateOnlineCouponLiked(superProps,
                superPropsProvider,
                superPropsOffer);
        // Favored and unfavored are called with the same arguments, including the true flag.
        MixpanelInterface.generateOfferProviderFavored(superProps,
                superPropsProvider,
                superPropsOffer,
                true);
        MixpanelInterface.generateOfferProviderUnfavored(superProps,
                superPropsProvider,
                superPropsOffer,
                true);
        MixpanelInterface.generateOfferListDisplayedForProvider(superProps,
                superPropsProvider,
                0);
        // The last call takes only the base and provider Bundles.
        MixpanelInterface.generateCancelCardAdd(superProps, superPropsProvider);
    }

}
