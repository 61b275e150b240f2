/*
 * Holds five injected providers: account, device, event sink, SMS verification and country
 * services. The constructor only stores them and calls none, so building this object creates no
 * service. Each service is fetched later through its field.
 */
package app.mfa2;

import account.AccountService;
import app.device.DeviceManager;
import app.factories.EventSink;
import app.sms.SmsVerifier;
import country.CountryService;

public final class ServiceProviders {

    public final javax.inject.Provider<AccountService> accountServiceProvider;
    public final javax.inject.Provider<DeviceManager> deviceManagerProvider;
    public final javax.inject.Provider<EventSink> eventSinkProvider;
    public final javax.inject.Provider<SmsVerifier> smsVerifierProvider;
    public final javax.inject.Provider<CountryService> countryServiceProvider;

    /**
     * Arguments bind by position, first to accountServiceProvider through fifth to
     * countryServiceProvider, and are stored as given.
     */
    public ServiceProviders(
            javax.inject.Provider<AccountService> firstProvider,
            javax.inject.Provider<DeviceManager> secondProvider,
            javax.inject.Provider<EventSink> thirdProvider,
            javax.inject.Provider<SmsVerifier> fourthProvider,
            javax.inject.Provider<CountryService> fifthProvider) {
        this.accountServiceProvider = firstProvider;
        this.deviceManagerProvider = secondProvider;
        this.eventSinkProvider = thirdProvider;
        this.smsVerifierProvider = fourthProvider;
        this.countryServiceProvider = fifthProvider;
    }


}
