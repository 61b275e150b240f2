/*
 * Saves and restores the activity's didForwardToLogin flag in the instance-state Bundle, through a
 * helper keyed with the class-name prefix, and chains to the parent injector. restore returns
 * early on a null bundle, so a first start keeps the field as the activity set it.
 */
package de.belnoza.ui.cloud;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class CloudActivity$$Icepick<T extends CloudActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("de.belnoza.ui.cloud.CloudActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.didForwardToLogin = H.getBoolean(state, "didForwardToLogin");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // The parent saves first, then this class adds its flag to the same bundle.
    super.save(target, state);
    H.putBoolean(state, "didForwardToLogin", target.didForwardToLogin );
  }
}
