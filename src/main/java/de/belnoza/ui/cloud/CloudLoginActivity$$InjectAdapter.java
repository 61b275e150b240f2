/*
 * Dagger binding that can both build a CloudLoginActivity, in get, and inject into an existing
 * one, in injectMembers. attach requests the StocloudBackupService binding and the members binding
 * of CloudBaseActivity. injectMembers sets the service field, then delegates to that supertype
 * binding so the base class's injections also run.
 */
package de.belnoza.ui.cloud;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.services.stocloud.StocloudBackupService;

import java.util.Set;

import javax.inject.Provider;

public final class CloudLoginActivity$$InjectAdapter extends Binding<CloudLoginActivity> implements Provider<CloudLoginActivity>, MembersInjector<CloudLoginActivity> {
  private Binding<StocloudBackupService> stocloudBackupService;
  private Binding<CloudBaseActivity> supertype;

  public CloudLoginActivity$$InjectAdapter() {
    super("de.belnoza.ui.cloud.CloudLoginActivity", "members/de.belnoza.ui.cloud.CloudLoginActivity", false, CloudLoginActivity.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    stocloudBackupService = (Binding<StocloudBackupService>) linker.requestBinding("de.belnoza.services.stocloud.StocloudBackupService", CloudLoginActivity.class, getClass().getClassLoader());
    supertype = (Binding<CloudBaseActivity>) linker.requestBinding("members/de.belnoza.ui.cloud.CloudBaseActivity", CloudLoginActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(stocloudBackupService);
    injectMembersBindings.add(supertype);
  }

  @Override public CloudLoginActivity get() {
    // get uses the no-argument constructor, then runs the same members injection as for an
    // existing instance.
    CloudLoginActivity result = new CloudLoginActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(CloudLoginActivity object) {
    object.stocloudBackupService = stocloudBackupService.get();
    // The subclass field is set before the supertype's members are injected.
    supertype.injectMembers(object);
  }
}
