/*
 * Keeps an injected Provider of OfferLocationNotificationService in a final field so that
 * instances can be fetched from it on demand.
 */
package app.offers.locationnotification;

import javax.inject.Provider;

public final class ProviderHolder {
    public final Provider<OfferLocationNotificationService> provider;

    public ProviderHolder(Provider<OfferLocationNotificationService> provider) {
        this.provider = provider;
    }
}
