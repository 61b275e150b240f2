/*
 * Supplies PassFragment's logoService and profileService fields. Each is a Lazy made by
 * Lazies.lazy from a provider captured at construction, so the injection itself calls get() on
 * neither provider. PassFragment resolves them only where it uses them: profileService on first
 * creation, and logoService when an image tag is present.
 */
package de.belnoza.ui.pass.fragments;

import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.profile.ProfileService;

import unnamed.Lazies;
import unnamed.MembersInjector;
import unnamed.Provider2;

public final class PassFragment_MembersInjector implements MembersInjector<PassFragment> {
  private final Provider2<LogoService> logoServiceProvider;
  private final Provider2<ProfileService> profileServiceProvider;

  public PassFragment_MembersInjector(Provider2<LogoService> logoServiceProvider, Provider2<ProfileService> profileServiceProvider) {  
    // Null checks that apply only when assertions are enabled; without them a null provider is
    // stored unchecked.
    assert logoServiceProvider != null;
    this.logoServiceProvider = logoServiceProvider;
    assert profileServiceProvider != null;
    this.profileServiceProvider = profileServiceProvider;
  }

  public static MembersInjector<PassFragment> create(Provider2<LogoService> logoServiceProvider, Provider2<ProfileService> profileServiceProvider) {    return new PassFragment_MembersInjector(logoServiceProvider, profileServiceProvider);
  }

  @Override
  public void injectMembers(PassFragment instance) {
    // Only injectMembers rejects a null target. The static single-field methods below write to
    // instance directly and throw NullPointerException at the assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.logoService = Lazies.lazy(logoServiceProvider);
    instance.profileService = Lazies.lazy(profileServiceProvider);
  }

  public static void injectLogoService(PassFragment instance, Provider2<LogoService> logoServiceProvider) {
    instance.logoService = Lazies.lazy(logoServiceProvider);
  }

  public static void injectProfileService(PassFragment instance, Provider2<ProfileService> profileServiceProvider) {
    instance.profileService = Lazies.lazy(profileServiceProvider);
  }
}
