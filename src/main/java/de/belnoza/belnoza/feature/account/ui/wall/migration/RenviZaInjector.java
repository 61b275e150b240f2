/*
 * Static setters that store an account navigator, a view model factory and a lifecycle helper into
 * a RenviZaActivity's fields. Each call overwrites the field with the given value, null included,
 * and must happen before the activity reads that field.
 */
package de.belnoza.belnoza.feature.account.ui.wall.migration;

import app.navigation.ActivityIntentProvider;
import app.notifications.CardRepository;

public final class RenviZaInjector {
  public static void injectAccountNavigator(RenviZaActivity activity, ActivityIntentProvider accountNavigator) {
    activity.accountNavigator = accountNavigator;
  }

  public static void injectViewModelFactory(RenviZaActivity activity, RenviZaViewModel.RenviZaViewModelFactory viewModelFactory) {
    activity.viewModelFactory = viewModelFactory;
  }

  public static void injectLifecycleHelper(RenviZaActivity activity, CardRepository lifecycleHelper) {
    activity.lifecycleHelper = lifecycleHelper;
  }
}
