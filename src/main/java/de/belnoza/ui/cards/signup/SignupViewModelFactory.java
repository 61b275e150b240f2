/*
 * Supplies GalteVexFormViewModel instances for a ResourcePath, passing four SignupDependencies
 * fields through h9.a_2.a ahead of the path.
 */
package de.belnoza.ui.cards.signup;

import de.belnoza.syncclient.path.ResourcePath;

import app.signup.SignupDependencies;

public final class SignupViewModelFactory implements GalteVexFormViewModel.ViewModelFactory {
  public final SignupDependencies dependencies;

  public SignupViewModelFactory(SignupDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public final GalteVexFormViewModel create(ResourcePath path) {
    // Analytics, provider manager, loyalty card service and effects are read anew on each call, in
    // the constructor's order.
    return new GalteVexFormViewModel(
            h9.a_2.a(dependencies.analytics),
            h9.a_2.a(dependencies.providerManager),
            h9.a_2.a(dependencies.loyaltyCardService),
            h9.a_2.a(dependencies.effects),
            path);
  }
}
