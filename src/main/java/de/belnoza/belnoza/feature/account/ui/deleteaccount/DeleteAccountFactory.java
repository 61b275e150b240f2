/*
 * Assembles a DeleteAccountViewModel on each create call from five values taken from the
 * dependencies holder given at construction. Three services are resolved at once by get. The two
 * remaining provider fields are handed to h9.a_2.a instead of being resolved here.
 */
package de.belnoza.belnoza.feature.account.ui.deleteaccount;

import account.AccountService;
import app.factory.GiftCardService;
import deleteaccount.DeleteAccountDependencies;
import payment.PaymentAvailabilityService;

public final class DeleteAccountFactory implements DeleteAccountViewModel.Factory {
  public final DeleteAccountDependencies provider;

  public DeleteAccountFactory(DeleteAccountDependencies provider) {
    this.provider = provider;
  }

  @Override
  public final DeleteAccountViewModel create() {
    DeleteAccountDependencies dependencies = provider;
    AccountService accountService = dependencies.accountServiceProvider.get();
    // The provider field itself is passed on, so create makes no get call on it.
    g9.a_2 firstLazy = h9.a_2.a(dependencies.firstLazyProvider);
    g9.a_2 secondLazy = h9.a_2.a(dependencies.secondLazyProvider);
    GiftCardService giftCardService = dependencies.giftCardServiceProvider.get();
    PaymentAvailabilityService paymentAvailabilityService = dependencies.paymentAvailabilityServiceProvider.get();
    return new DeleteAccountViewModel(accountService, firstLazy, secondLazy, giftCardService, paymentAvailabilityService);
  }
}
