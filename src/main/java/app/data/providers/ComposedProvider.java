/*
 * Builds a new OnboardingServiceImpl on each get call from the current values of three injected
 * providers: a loyalty card service, onboarding storage and a feature availability service.
 * Nothing is cached here, so every call yields a separate instance.
 */
package app.data.providers;

import app.di.core.ScopedProvider;

import app.loyalty.LoyaltyCardService;

import app.services.FeatureAvailabilityService;

import provision.Provider;

public final class ComposedProvider implements ScopedProvider {
    public final Provider<LoyaltyCardService> firstProvider;
    public final Provider<OnboardingStorage> secondProvider;
    public final Provider<FeatureAvailabilityService> thirdProvider;

    public ComposedProvider(Provider<LoyaltyCardService> firstProvider,Provider<OnboardingStorage> secondProvider,Provider<FeatureAvailabilityService> thirdProvider){
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object get() {
        // The providers are asked in order first, second, third, so an exception from an earlier
        // one stops the later ones from being called.
        LoyaltyCardService loyaltyCardService = this.firstProvider.get();
        OnboardingStorage onboardingStorage = this.secondProvider.get();
        FeatureAvailabilityService featureAvailabilityService = this.thirdProvider.get();
        return new OnboardingServiceImpl(loyaltyCardService, onboardingStorage, featureAvailabilityService);
    }
}
