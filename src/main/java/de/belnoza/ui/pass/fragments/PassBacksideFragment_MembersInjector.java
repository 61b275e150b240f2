/*
 * Hands a PassBacksideFragment its PassService by taking one instance from the provider stored at
 * construction and writing it into the fragment's passService field. injectMembers rejects a null
 * fragment, while the static injectPassService does the same assignment with no check.
 */
package de.belnoza.ui.pass.fragments;

import de.belnoza.db.pass.PassService;

import unnamed.MembersInjector;
import unnamed.Provider2;

public final class PassBacksideFragment_MembersInjector implements MembersInjector<PassBacksideFragment> {
  private final Provider2<PassService> passServiceProvider;

  public PassBacksideFragment_MembersInjector(Provider2<PassService> passServiceProvider) {  
    assert passServiceProvider != null;
    this.passServiceProvider = passServiceProvider;
  }

  public static MembersInjector<PassBacksideFragment> create(Provider2<PassService> passServiceProvider) {    return new PassBacksideFragment_MembersInjector(passServiceProvider);
  }

  @Override
  public void injectMembers(PassBacksideFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on each injection, so every fragment receives whatever instance the provider
    // returns at that moment.
    instance.passService = passServiceProvider.get();
  }

  public static void injectPassService(PassBacksideFragment instance, Provider2<PassService> passServiceProvider) {
    instance.passService = passServiceProvider.get();
  }
}
