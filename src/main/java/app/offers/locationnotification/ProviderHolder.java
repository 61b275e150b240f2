package app.offers.locationnotification;

import app.injection.AppComponent;

public final class ProviderHolder {
    /**
     * This compiles only because the WifiScannerProvider argument is a bl.a_2 of
     * OfferLocationNotificationService.
     */
    public final bl.a_2<OfferLocationNotificationService> provider;

    public ProviderHolder(AppComponent.WifiScannerProvider wifiScannerProvider) {
        this.provider = wifiScannerProvider;
    }
}
