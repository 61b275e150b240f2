/*
 * Creates an MfaViewModel for a given Source. On every call it resolves the account service, event
 * sink and SMS verification helper from the stored dependencies, and it adds the caller's Source
 * as the last argument.
 */
package de.belnoza.belnoza.feature.account.ui.mfa;

import account.AccountService;
import app.tracking.EventSink;
import mfa.Source;
import mfa.ui.MfaDependencies;
import sms.SmsVerificationHelper;

public final class MfaFactory implements MfaViewModel.Factory {
  public final MfaDependencies provider;

  public MfaFactory(MfaDependencies provider) {
    this.provider = provider;
  }

  @Override
  public final MfaViewModel create(Source source) {
    MfaDependencies dependencies = this.provider;
    // Each provider field is cast to bl.a_2 before get, so a field of another runtime type throws
    // ClassCastException.
    AccountService accountService = (AccountService) ((bl.a_2) dependencies.accountServiceProvider).get();
    EventSink eventSink = (EventSink) ((bl.a_2) dependencies.eventSinkProvider).get();
    SmsVerificationHelper smsVerificationHelper = (SmsVerificationHelper) ((bl.a_2) dependencies.smsVerificationHelperProvider).get();
    return new MfaViewModel(accountService, eventSink, smsVerificationHelper, source);
  }
}
