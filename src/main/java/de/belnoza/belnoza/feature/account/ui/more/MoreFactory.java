/*
 * Creates a SettingsAdvancedViewModel on each create call from six dependency fields. Five
 * provider fields go to h9.a_2.a without a get call, and the notification source is resolved at
 * once.
 */
package de.belnoza.belnoza.feature.account.ui.more;

import account.settings.ui.SettingsAdvancedDependencies;
import huawei.wear.NotificationSource;

public final class MoreFactory implements SettingsAdvancedViewModel.Factory {
  public final SettingsAdvancedDependencies provider;

  public MoreFactory(SettingsAdvancedDependencies provider) {
    this.provider = provider;
  }

  @Override
  public final SettingsAdvancedViewModel create() {
    SettingsAdvancedDependencies dependencies = provider;
    // The five results reach the constructor in field order, first to fifth.
    g9.a_2 firstLazy = h9.a_2.a(dependencies.firstLazyProvider);
    g9.a_2 secondLazy = h9.a_2.a(dependencies.secondLazyProvider);
    g9.a_2 thirdLazy = h9.a_2.a(dependencies.thirdLazyProvider);
    g9.a_2 fourthLazy = h9.a_2.a(dependencies.fourthLazyProvider);
    g9.a_2 fifthLazy = h9.a_2.a(dependencies.fifthLazyProvider);
    // The get result is cast to NotificationSource, so a different runtime type throws
    // ClassCastException.
    NotificationSource notificationSource = (NotificationSource) dependencies.notificationSourceProvider.get();
    return new SettingsAdvancedViewModel(firstLazy, secondLazy, thirdLazy, fourthLazy, fifthLazy, notificationSource);
  }
}
