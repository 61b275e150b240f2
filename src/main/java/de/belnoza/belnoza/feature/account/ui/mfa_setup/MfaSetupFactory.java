/*
 * Supplies GalreTroNumberViewModel instances to callers that hold only the
 * MfaSetupViewModelFactory interface. It resolves a phone number helper, an SMS verification
 * helper and the account service from the dependencies stored at construction.
 */
package de.belnoza.belnoza.feature.account.ui.mfa_setup;

import account.AccountService;
import mfa.setup.ui.MfaSetupDependencies;
import phonenumber.PhoneNumberHelper;
import sms.SmsVerificationHelper;

/**
 * Creates a new GalreTroNumberViewModel per call. Nothing is cached between calls.
 */
public final class MfaSetupFactory implements GalreTroNumberViewModel.MfaSetupViewModelFactory {
  public final MfaSetupDependencies provider;

  public MfaSetupFactory(MfaSetupDependencies provider) {
    this.provider = provider;
  }

  @Override
  public final GalreTroNumberViewModel create() {
    MfaSetupDependencies dependencies = provider;
    // The gets run in this order and their results reach the constructor in the same order.
    // Whether two calls share service instances depends on the providers.
    PhoneNumberHelper phoneNumberHelper = dependencies.phoneNumberHelperProvider.get();
    SmsVerificationHelper smsVerificationHelper = dependencies.smsVerificationHelperProvider.get();
    AccountService accountService = dependencies.accountServiceProvider.get();
    return new GalreTroNumberViewModel(phoneNumberHelper, smsVerificationHelper, accountService);
  }
}
