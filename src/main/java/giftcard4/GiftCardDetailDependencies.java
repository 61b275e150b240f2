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
import x50.a_2;

public final class GiftCardDetailDependencies {
    public final a_2<AccountService> accountServiceProvider;
    public final a_2<CardErrorMapper> paymentProvider;
    public final a_2<GiftCardProductService> contentProvider;
    public final a_2<GiftCardService> priceProvider;
    public final a_2<FundingCardRepository> fundingCardRepositoryProvider;
    public final a_2<EventSink> eventSinkProvider;
    public final a_2<FeatureAvailabilityService> featureAvailabilityServiceProvider;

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
