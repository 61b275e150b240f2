package de.belnoza.services.analytics.reporters.mixpanel;

import android.os.Bundle;

import java.util.ArrayList;

/** 
 *  Calls every generator method of MixpanelInterfac0r once
 *  with placeholder values. */
public class MixpanelCanary {

    /**
     * These Bundles are never filled, and the same instances go to many calls below. A generator
     * that modified one would change what every later call receives.
     */
    Bundle superProps = new Bundle();
    Bundle superPropsCard = new Bundle();
    Bundle superPropsProvider = new Bundle();
    Bundle superPropsOffer = new Bundle();
    Bundle superPropsCatalog = new Bundle();
    Bundle superPropsBrataVex = new Bundle();
    Bundle getSuperPropsSignup = new Bundle();

    public void canary() {
        // The 30 arguments are positional and many share a type, so swapping two Strings or two
        // booleans still compiles. Keep this order in step with the generator's parameter list.
        MixpanelInterfac0r.generateSuperProperties(new ArrayList<String>(),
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
        // The boolean flags are all false here. A reordered boolean parameter would go unnoticed
        // by the compiler.
        MixpanelInterfac0r.generateSuperPropertiesCard("",
                "",
                false,
                false,
                false,
                false,
                false,
                false,
                0);
        MixpanelInterfac0r.generateSuperPropertiesCatalog(0,
                "");
        MixpanelInterfac0r.generateSuperPropertiesOffer("",
                "",
                "",
                false,
                "");
        MixpanelInterfac0r.generateSuperPropertiesProvider("",
                "",
                false,
                false);
        MixpanelInterfac0r.generateCardAdded(superProps,
                superPropsProvider,
                superPropsCard);
        MixpanelInterfac0r.generateCardDisplayed(superProps,
                superPropsProvider,
                superPropsCard,
                false);
        MixpanelInterfac0r.generateUnexpectedInputId(superProps,
                superPropsProvider,
                superPropsCard,
                "");
        MixpanelInterfac0r.generateCardBarcodeRescanned(superProps,
                superPropsProvider,
                superPropsCard);
        MixpanelInterfac0r.generateCancelScanner(superProps,
                superPropsProvider);
        MixpanelInterfac0r.generateScanner_hasNoBarcode(superProps,
                superPropsProvider);
        MixpanelInterfac0r.generateScanner_doesNotScan(superProps,
                superPropsProvider);
        MixpanelInterfac0r.generateCardPhotoDisplayed(superProps,
                superPropsProvider,
                superPropsCard);
        MixpanelInterfac0r.generateHomepageVisited(superProps,
                superPropsProvider,
                superPropsCard);
        MixpanelInterfac0r.generateScanningProblems(superProps,
                superPropsProvider,
                superPropsCard);
        MixpanelInterfac0r.generateScanFeedback(superProps,
                superPropsProvider,
                "");
        MixpanelInterfac0r.generateGalteVexReceived(superProps,
                superPropsProvider,
                getSuperPropsSignup);
        // The list, String and two int placeholders follow the signup Bundle in the generator's
        // positional order.
        MixpanelInterfac0r.generateGalteVexClosed(superProps,
                superPropsProvider,
                getSuperPropsSignup,
                false,
                new ArrayList<String>(),
                "",
                0,
                0);
        MixpanelInterfac0r.generateOfferReceived(superProps,
                superPropsProvider,
                superPropsOffer,
                "");
        // This generator takes only the global super properties.
        MixpanelInterfac0r.generateOfferListDisplayed(superProps);
        MixpanelInterfac0r.generateCatalogPageDisplayed(superProps,
                superPropsProvider,
                superPropsOffer,
                superPropsCatalog,
                superPropsBrataVex,
                "");
        MixpanelInterfac0r.generateFullscreenCatalogPageDisplayed(superProps,
                superPropsProvider,
                superPropsOffer,
                superPropsCatalog,
                superPropsBrataVex);
        MixpanelInterfac0r.generateDeepLinkClicked(superProps,
                superPropsProvider,
                superPropsOffer,
                superPropsCatalog);
        MixpanelInterfac0r.generateCouponDisplayed(superProps,
                superPropsProvider,
                superPropsOffer,
                superPropsBrataVex);
        MixpanelInterfac0r.generateCouponRedeemed(superProps,
                superPropsProvider,
                superPropsOffer);
        // The Bundle order here is offer display before offer, unlike generateCouponDisplayed.
        // Both are Bundles, so the compiler would not catch them being swapped.
        MixpanelInterfac0r.generateOnlineCouponDisplayed(superProps,
                superPropsProvider,
                superPropsBrataVex,
                superPropsOffer);
        MixpanelInterfac0r.generateOnlineCouponRedeemed(superProps,
                superPropsProvider,
                superPropsOffer);
        MixpanelInterfac0r.generateFirstAppStart(superProps);
        MixpanelInterfac0r.generateAppStart(superProps,
                false,
                "",
                "",
                "");
        MixpanelInterfac0r.generateBackendPropertyAdded(superProps,
                "",
                "");
        // Fresh empty Bundles are passed here instead of the shared fields.
        MixpanelInterfac0r.generateCardPassAddedToPassbook(superProps, new Bundle(), new Bundle());
        MixpanelInterfac0r.generateCatalogPageLiked(superProps,
                superPropsProvider,
                superPropsOffer,
                superPropsCatalog);
        MixpanelInterfac0r.generateCouponLiked(superProps,
                superPropsProvider,
                superPropsOffer);
        MixpanelInterfac0r.generateOnlineCouponLiked(superProps,
                superPropsProvider,
                superPropsOffer);
        MixpanelInterfac0r.generateOfferProviderFavored(superProps,
                superPropsProvider,
                superPropsOffer,
                true);
        MixpanelInterfac0r.generateOfferProviderUnfavored(superProps,
                superPropsProvider,
                superPropsOffer,
                true);
        MixpanelInterfac0r.generateOfferListDisplayedForProvider(superProps,
                superPropsProvider,
                0);
        MixpanelInterfac0r.generateCancelCardAdd(superProps, superPropsProvider);
    }

}
