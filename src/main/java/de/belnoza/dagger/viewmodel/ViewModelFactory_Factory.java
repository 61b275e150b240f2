/*
 * Builds ViewModelFactory objects from a provider of the class-keyed map of ViewModel providers.
 * get reads the map from creatorsProvider on each call and passes it to a new ViewModelFactory, so
 * every call yields a fresh factory. create wraps a provider, and newViewModelFactory takes a map
 * that has already been resolved.
 */
package de.belnoza.dagger.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class ViewModelFactory_Factory implements ObjectFactory<ViewModelFactory> {
  /**
   * Only read in get, so the map is fetched when get runs and not when this object is constructed.
   */
  private final ObjectProvider<Map<Class<? extends ViewModel>, ObjectProvider<ViewModel>>> creatorsProvider;

  public ViewModelFactory_Factory(
      ObjectProvider<Map<Class<? extends ViewModel>, ObjectProvider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public ViewModelFactory get() {
    return provideInstance(creatorsProvider);
  }

  public static ViewModelFactory provideInstance(
      ObjectProvider<Map<Class<? extends ViewModel>, ObjectProvider<ViewModel>>> creatorsProvider) {
    // Nothing is reused between calls, so each call builds a new ViewModelFactory over whatever
    // map creatorsProvider returns at that moment.
    return new ViewModelFactory(creatorsProvider.get());
  }

  public static ViewModelFactory_Factory create(
      ObjectProvider<Map<Class<? extends ViewModel>, ObjectProvider<ViewModel>>> creatorsProvider) {
    return new ViewModelFactory_Factory(creatorsProvider);
  }

  public static ViewModelFactory newViewModelFactory(
      Map<Class<? extends ViewModel>, ObjectProvider<ViewModel>> creators) {
    return new ViewModelFactory(creators);
  }
}
