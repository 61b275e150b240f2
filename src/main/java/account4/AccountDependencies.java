/*
 * Bundles six injected providers for account-related services so other code can read them from
 * public final fields. The constructor stores each argument unchanged and does no lookup, so each
 * provider is only asked for its value later by whoever reads the field.
 */
package account4;

import account.AccountService;
import app.device.DeviceManager;
import app.factories.EventSink;
import app.payment.AvailabilityProvider;
import component.AppComponent;
import country.CountryService;
import giftcard.GiftCardService;
import inject.Provider2;

public final class AccountDependencies {
    public final Provider2<AccountService> firstProvider;
    public final Provider2<DeviceManager> secondProvider;
    public final Provider2<EventSink> thirdProvider;
    public final Provider2<CountryService> fourthProvider;
    public final Provider2<GiftCardService> fifthProvider;
    public final Provider2<AvailabilityProvider> sixthProvider;


    /**
     * The first three parameters are raw Provider2, so assigning them to typed fields is unchecked
     * and a provider of the wrong type only fails when its value is used. The three AppComponent
     * factory types go straight into Provider2 fields, so they must be Provider2 subtypes.
     */
    public AccountDependencies(Provider2 firstProvider, Provider2 secondProvider, Provider2 thirdProvider, AppComponent.CountryServiceFactory fourthProvider, AppComponent.GiftCardServiceFactory fifthProvider, AppComponent.AvailabilityProviderFactory sixthProvider) {
        this.firstProvider = 
                firstProvider;
        
        this.secondProvider = 
                secondProvider;
        
        this.thirdProvider = 
                thirdProvider;
        
        this.fourthProvider = 
                fourthProvider;
        
        this.fifthProvider = 
                fifthProvider;
        
        this.sixthProvider = 
                sixthProvider;
        
    }
}
