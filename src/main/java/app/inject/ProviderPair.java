/*
 * Holds an AccountService provider and an EventSink provider together as final fields, so both
 * travel as one value. The constructor only stores them and resolves nothing.
 */
package app.inject;

import account.AccountService;

import app.factories.EventSink;

import providers.Provider2;

public final class ProviderPair {
  public final Provider2<AccountService> accountServiceProvider;
  public final Provider2<EventSink> eventSinkProvider;

  public ProviderPair(final Provider2<AccountService> accountServiceProvider, final Provider2<EventSink> eventSinkProvider) {
    this.accountServiceProvider = accountServiceProvider;
    this.eventSinkProvider = eventSinkProvider;
  }
}
