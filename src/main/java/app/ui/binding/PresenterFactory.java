/*
 * Builds a SelroNiaClickoutViewModel for a resource path. Both held providers are called on every
 * create, so each view model gets whatever they return at that moment.
 */
package app.ui.binding;

import de.belnoza.syncclient.path.ResourcePath;

public final class PresenterFactory implements SelroNiaClickoutViewModel.ViewModelFactory {

  public final DependencyHolder dependencies;

  public PresenterFactory(DependencyHolder dependencyHolder) {
    this.dependencies = dependencyHolder;
  }

  @Override // SelroNiaClickoutViewModel.ViewModelFactory
  public final SelroNiaClickoutViewModel create(ResourcePath resourcePath) {
    // The order matches the view model's constructor: offer repository, event sink, then the path
    // passed in.
    return new SelroNiaClickoutViewModel(
        this.dependencies.firstProvider.get(),
        this.dependencies.secondProvider.get(),
        resourcePath);
  }
}
