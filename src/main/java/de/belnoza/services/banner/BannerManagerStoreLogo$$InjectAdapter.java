/*
 * Injects the logo service into a BannerManagerStoreLogo's field. attach looks up the service
 * binding by its key, getDependencies reports it as a members-injection dependency, and
 * injectMembers copies the binding's value into the object. attach must run before injectMembers,
 * because the binding field stays null until then.
 */
package de.belnoza.services.banner;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.services.pictures.StoreLogoService;

import java.util.Set;

public final class BannerManagerStoreLogo$$InjectAdapter extends Binding<BannerManagerStoreLogo> implements MembersInjector<BannerManagerStoreLogo> {
  private Binding<StoreLogoService> logoService;

  public BannerManagerStoreLogo$$InjectAdapter() {
    // A null provide key makes this a members-only binding, and false marks it as not a singleton.
    super(null, "members/de.belnoza.services.banner.BannerManagerStoreLogo", false, de.belnoza.services.banner.BannerManagerStoreLogo.class);
  }

  @Override
  public void attach(Linker linker) {
    logoService = (Binding<StoreLogoService>) linker.requestBinding("de.belnoza.services.pictures.StoreLogoService", de.belnoza.services.banner.BannerManagerStoreLogo.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(logoService);
  }

  @Override
  public void injectMembers(de.belnoza.services.banner.BannerManagerStoreLogo object) {
    object.logoService = logoService.get();
  }

}
