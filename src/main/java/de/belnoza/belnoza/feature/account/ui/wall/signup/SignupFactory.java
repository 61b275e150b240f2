/*
 * Supplies PelreVexViewModel instances through the PelreVexViewModelFactory interface. On every
 * call it resolves the PelreVex state, account service, event sink and AbOracle from the stored
 * dependencies.
 */
package de.belnoza.belnoza.feature.account.ui.wall.signup;

import account.AccountService;
import app.abtest.AbOracle;
import app.tracking.EventSink;
import bratavex.BrataVexSource;
import signup.SignupDependencies;
import pelrevex.PelreVexState;

/**
 * Creates a PelreVexViewModel per call. The BrataVexSource argument goes in last, after the
 * injected services.
 */
public final class SignupFactory implements PelreVexViewModel.PelreVexViewModelFactory {
  public final SignupDependencies provider;

  public SignupFactory(SignupDependencies provider) {
    this.provider = provider;
  }

  @Override
  public final PelreVexViewModel create(BrataVexSource source) {
    SignupDependencies dependencies = this.provider;
    // Each provider field is cast to bl.a_2 and each result to its service type, and either cast
    // throws ClassCastException on a mismatched runtime type.
    PelreVexState pelreVexState = (PelreVexState) ((bl.a_2) dependencies.pelreVexStateProvider).get();
    AccountService accountService = (AccountService) ((bl.a_2) dependencies.accountServiceProvider).get();
    EventSink eventSink = (EventSink) ((bl.a_2) dependencies.eventSinkProvider).get();
    AbOracle abOracle = (AbOracle) ((bl.a_2) dependencies.abOracleProvider).get();
    return new PelreVexViewModel(pelreVexState, accountService, eventSink, abOracle, source);
  }
}
