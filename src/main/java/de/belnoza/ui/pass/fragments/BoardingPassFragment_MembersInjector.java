/*
 * Fills the three injected fields of a BoardingPassFragment from providers given at construction.
 * injectMembers resolves passService and profileService at once through get(). It stores
 * logoService as Lazies.lazy around its provider, so that service is not resolved during
 * injection. Each static inject method sets one field the same way, for callers that hold only
 * that field's provider.
 */
package de.belnoza.ui.pass.fragments;

import de.belnoza.db.pass.PassService;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.profile.ProfileService;

import unnamed.Provider2;
import unnamed.uj;
import unnamed.Lazies;

public final class BoardingPassFragment_MembersInjector
    implements uj<BoardingPassFragment> {
  private final Provider2<PassService> passServiceProvider;

  private final Provider2<ProfileService> profileServiceProvider;

  private final Provider2<LogoService> logoServiceProvider;

  public BoardingPassFragment_MembersInjector(
      Provider2<PassService> passServiceProvider,
      Provider2<ProfileService> profileServiceProvider,
      Provider2<LogoService> logoServiceProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is accepted
    // here and fails later, when injectMembers calls get() on it.
    assert passServiceProvider != null;
    this.passServiceProvider = passServiceProvider;
    assert profileServiceProvider != null;
    this.profileServiceProvider = profileServiceProvider;
    assert logoServiceProvider != null;
    this.logoServiceProvider = logoServiceProvider;
  }

  public static uj<BoardingPassFragment> create(
      Provider2<PassService> passServiceProvider,
      Provider2<ProfileService> profileServiceProvider,
      Provider2<LogoService> logoServiceProvider) {
    return new BoardingPassFragment_MembersInjector(passServiceProvider, profileServiceProvider, logoServiceProvider);
  }

   @Override
  public void injectMembers(BoardingPassFragment instance) {
    // A null fragment fails here with a clear message, instead of with a bare NullPointerException
    // on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.passService = passServiceProvider.get();
    instance.profileService = profileServiceProvider.get();
    instance.logoService = Lazies.lazy(logoServiceProvider);
  }

  public static void injectPassService(
      BoardingPassFragment instance, Provider2<PassService> passServiceProvider) {
    instance.passService = passServiceProvider.get();
  }

  public static void injectProfileService(
      BoardingPassFragment instance, Provider2<ProfileService> profileServiceProvider) {
    instance.profileService = profileServiceProvider.get();
  }

  public static void injectLogoService(
      BoardingPassFragment instance, Provider2<LogoService> logoServiceProvider) {
    instance.logoService = Lazies.lazy(logoServiceProvider);
  }
}
