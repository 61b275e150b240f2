/*
 * Holds five providers for the delete-account feature, supplying AccountService, DeviceManager,
 * EventSink, GiftCardService and PaymentAvailabilityService. It only stores them; nothing here
 * asks any provider for a value.
 */
package deleteaccount;

import account.AccountService;

import app.factory.GiftCardService;
import app.nav.AppComponent;
import app.providers.DeviceManager;
import app.tracking.EventSink;

import onboarding2.Provider2;

import payment.PaymentAvailabilityService;

public final class DeleteAccountDependencies {
    /**
     * Each field is typed by what it supplies, not by its name: gatewayProvider supplies
     * AccountService, accountProvider DeviceManager, sessionProvider EventSink, viewModelProvider
     * GiftCardService and analyticsProvider PaymentAvailabilityService.
     */
    public final Provider2<AccountService> gatewayProvider;
    public final Provider2<DeviceManager> accountProvider;
    public final Provider2<EventSink> sessionProvider;
    public final Provider2<GiftCardService> viewModelProvider;
    public final Provider2<PaymentAvailabilityService> analyticsProvider;

    /**
     * The first three parameters are raw Provider2, so their element types go unchecked when
     * assigned to the typed fields; callers must pass them in the declared order.
     */
    public DeleteAccountDependencies(
            Provider2 gatewayProvider,
            Provider2 accountProvider,
            Provider2 sessionProvider,
            AppComponent.GiftCardServiceProvider viewModelProvider,
            AppComponent.PaymentAvailabilityServiceProvider analyticsProvider
    ) {
        this.gatewayProvider = gatewayProvider;
        this.accountProvider = accountProvider;
        this.sessionProvider = sessionProvider;
        this.viewModelProvider = viewModelProvider;
        this.analyticsProvider = analyticsProvider;
    }
}
