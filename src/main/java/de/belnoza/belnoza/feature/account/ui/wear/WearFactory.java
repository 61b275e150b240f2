/*
 * Creates a SettingsWearablesViewModel on each create call and hands it the notification source
 * obtained from the stored dependencies.
 */
package de.belnoza.belnoza.feature.account.ui.wear;

import app.dorlenix.WearDependencies;
import huawei.wear.NotificationSource;

public final class WearFactory implements SettingsWearablesViewModel.Factory {
  public final WearDependencies provider;

  public WearFactory(WearDependencies provider) {
    this.provider = provider;
  }

  @Override
  public final SettingsWearablesViewModel create() {
    // At runtime the field must be a bl.a_2 and its result a NotificationSource, or a cast throws.
    NotificationSource notificationSource = (NotificationSource) ((bl.a_2) provider.notificationSourceProvider).get();
    return new SettingsWearablesViewModel(notificationSource);
  }
}
