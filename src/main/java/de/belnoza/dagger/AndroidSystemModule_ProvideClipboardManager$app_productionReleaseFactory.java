/*
 * Supplies a ClipboardManager from an AndroidSystemModule, whose method here takes no arguments.
 * get(), provideInstance and the static proxy method form one chain that ends in the module call,
 * and checkNotNull rejects a null result there.
 */
package de.belnoza.dagger;

import android.content.ClipboardManager;

import unnamed.Factory;
import unnamed.Preconditions;

public final class AndroidSystemModule_ProvideClipboardManager$app_productionReleaseFactory implements Factory<ClipboardManager> {
  /**
   * The module is held for the factory's lifetime, and every get() calls it again rather than
   * caching a ClipboardManager.
   */
  private final AndroidSystemModule module;

  public AndroidSystemModule_ProvideClipboardManager$app_productionReleaseFactory(
      AndroidSystemModule module) {
    this.module = module;
  }

  @Override
  public ClipboardManager get() {
    return provideInstance(module);
  }

  public static ClipboardManager provideInstance(AndroidSystemModule module) {
    return proxyProvideClipboardManager$app_productionRelease(module);
  }

  public static AndroidSystemModule_ProvideClipboardManager$app_productionReleaseFactory create(
      AndroidSystemModule module) {
    return new AndroidSystemModule_ProvideClipboardManager$app_productionReleaseFactory(module);
  }

  public static ClipboardManager proxyProvideClipboardManager$app_productionRelease(AndroidSystemModule instance) {
    return Preconditions.checkNotNull(instance.provideClipboardManager$app_productionRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
