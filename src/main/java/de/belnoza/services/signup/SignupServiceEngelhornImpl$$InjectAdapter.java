package de.belnoza.services.signup;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.services.appstate.AppStateManager;

import java.util.Set;

/**
 * Dagger binding that injects the members of {@link SignupServiceEngelhornImpl}.
 */
public final class SignupServiceEngelhornImpl$$InjectAdapter extends Binding<SignupServiceEngelhornImpl> implements MembersInjector<SignupServiceEngelhornImpl> {
  /**
   * Set in attach. attach must run before injectMembers, or get() is called on null.
   */
  private Binding<AppStateManager> stateManager;

  public SignupServiceEngelhornImpl$$InjectAdapter() {
    // No provide key, only a "members/" key, so this binding injects fields and never constructs
    // the service.
    super(null, "members/de.belnoza.services.signup.SignupServiceEngelhornImpl", false, SignupServiceEngelhornImpl.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Bindings are looked up by this key string, so it must match AppStateManager's fully
    // qualified name.
    stateManager = (Binding<AppStateManager>) linker.requestBinding("de.belnoza.services.appstate.AppStateManager", SignupServiceEngelhornImpl.class, getClass().getClassLoader());
  }

  /**
   * Adds the direct dependencies of the provided instance.
   *
   * @param getBindings unused here
   * @param injectMembersBindings receives the requested member bindings
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only member bindings are reported, because this adapter never constructs the object.
    injectMembersBindings.add(stateManager);
  }

  /**
   * Injects the {@literal @}{@code Inject} annotated fields in the given instance.
   * @param object
   */
  @Override
  public void injectMembers(SignupServiceEngelhornImpl object) {
    object.stateManager = stateManager.get();
  }

}
