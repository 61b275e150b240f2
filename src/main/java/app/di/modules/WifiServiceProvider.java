/*
 * Returns a new BarcodeManager from every get call. Holder keeps one shared instance of the
 * provider, created when Holder is first used.
 */
package app.di.modules;

import app.di.core.ScopedProvider;

public final class WifiServiceProvider implements ScopedProvider<BarcodeManager> {
  @Override
  public BarcodeManager get() {
    return new BarcodeManager();
  }

  public static final class Holder {
    public static final WifiServiceProvider INSTANCE = new WifiServiceProvider();
  }
}
