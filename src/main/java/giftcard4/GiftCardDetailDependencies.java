/*
 * Collects the seven service providers used for gift card detail, keeping them unresolved so that
 * each service is obtained only when a consumer calls get on the matching field. The class does no
 * work itself; it only carries these references.
 */
package giftcard4;

import account.AccountService;
import app.factories.EventSink;
import app.services.FeatureAvailabilityService;
import card.validation.CardErrorMapper;
import funding.FundingCardRepository;
import giftcard.GiftCardProductService;
import giftcard.GiftCardService;
import injection.ServiceProviders;
import mapping.CardErrorMapperProvider;
import javax.inject.Provider;

public final class GiftCardDetailDependencies {
    public final Provider<AccountService> accountServiceProvider;
    /**
     * Despite its name, this supplies a CardErrorMapper.
     */
    public final Provider<CardErrorMapper> paymentProvider;
    /**
     * Despite its name, this supplies the GiftCardProductService.
     */
    public final Provider<GiftCardProductService> contentProvider;
    /**
     * Despite its name, this supplies the GiftCardService.
     */
    public final Provider<GiftCardService> priceProvider;
    public final Provider<FundingCardRepository> fundingCardRepositoryProvider;
    public final Provider<EventSink> eventSinkProvider;
    public final Provider<FeatureAvailabilityService> featureAvailabilityServiceProvider;

    /**
     * Takes concrete provider classes but stores them as plain Provider fields, so each argument
     * type must implement Provider for the matching service type. Parameter order decides which
     * field each argument lands in, so callers must pass the account, error mapper, product, gift
     * card, funding card, event sink and feature availability providers in exactly that order.
     */
    public GiftCardDetailDependencies(ServiceProviders.AccountServiceProvider accountServiceProvider, CardErrorMapperProvider paymentProvider, ServiceProviders.GiftCardProductServiceProvider contentProvider, ServiceProviders.GiftCardServiceProvider priceProvider, ServiceProviders.FundingCardRepositoryProvider fundingCardRepositoryProvider, ServiceProviders.EventSinkProvider eventSinkProvider, ServiceProviders.FeatureAvailabilityServiceProvider featureAvailabilityServiceProvider) {
        this.accountServiceProvider = accountServiceProvider;
        this.paymentProvider = paymentProvider;
        this.contentProvider = contentProvider;
        this.priceProvider = priceProvider;
        this.fundingCardRepositoryProvider = fundingCardRepositoryProvider;
        this.eventSinkProvider = eventSinkProvider;
        this.featureAvailabilityServiceProvider = featureAvailabilityServiceProvider;
    }
}
