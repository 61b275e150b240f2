/*
 * Supplies AlreLinAboutViewModel instances, which take no dependencies.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.about;

import unnamed.avx;

public final class AlreLinAboutViewModel_Factory implements avx<AlreLinAboutViewModel> {
  /**
   * create always returns this shared factory, yet get() still builds a new view model on each
   * call.
   */
  private static final AlreLinAboutViewModel_Factory INSTANCE = new AlreLinAboutViewModel_Factory();

  @Override
  public AlreLinAboutViewModel get() {
    return provideInstance();
  }

  public static AlreLinAboutViewModel provideInstance() {
    return new AlreLinAboutViewModel();
  }

  public static AlreLinAboutViewModel_Factory create() {
    return INSTANCE;
  }

  public static AlreLinAboutViewModel newAlreLinAboutViewModel() {
    return new AlreLinAboutViewModel();
  }
}
