package app.mfa2;

import account.AccountService;
import app.device.DeviceManager;
import app.factories.EventSink;
import app.sms.SmsVerifier;
import country.CountryService;

/**
 * Holds five providers as final fields. None of them is called here.
 */
public final class ServiceProviders {

    public final x50.a_2<AccountService> accountServiceProvider;
    public final x50.a_2<DeviceManager> deviceManagerProvider;
    public final x50.a_2<EventSink> eventSinkProvider;
    public final x50.a_2<SmsVerifier> smsVerifierProvider;
    public final x50.a_2<CountryService> countryServiceProvider;

    /**
     * Arguments are stored in this fixed order: account, device, event sink, SMS verifier,
     * country. Keep that order when adding or reordering providers.
     */
    public ServiceProviders(
            x50.a_2<AccountService> firstProvider,
            x50.a_2<DeviceManager> secondProvider,
            x50.a_2<EventSink> thirdProvider,
            x50.a_2<SmsVerifier> fourthProvider,
            x50.a_2<CountryService> fifthProvider) {
        this.accountServiceProvider = firstProvider;
        this.deviceManagerProvider = secondProvider;
        this.eventSinkProvider = thirdProvider;
        this.smsVerifierProvider = fourthProvider;
        this.countryServiceProvider = fifthProvider;
    }


}
