package de.belnoza.dev;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.dagger.BaseActivity;
import de.belnoza.services.abtesting.ABOracle;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<DevAbTestControl>} implementation
 * which uses {@link dagger.internal.Linker} to delegate injection requests.
 * <p>
 * Calling {@link #attach} will retrieve injection
 * bindings for each of this injector's requested dependencies and fulfill
 * calls to {@link #get()} and {@link #injectMembers} using the
 * retrieved {@code Binding<>} instances.
 */
public final class DevAbTestControl$$InjectAdapter extends Binding<DevAbTestControl> {

  private Binding<ABOracle> oracle;
  private Binding<BaseActivity> supertype;

  /** Creates a binding for injection. */
  public DevAbTestControl$$InjectAdapter()  {
    // The plain class name is the key for obtaining new instances; the "members/" key is for
    // filling fields of an existing instance.
    super("de.belnoza.dev.DevAbTestControl", "members/de.belnoza.dev.DevAbTestControl",
        false, DevAbTestControl.class);
  }

  /**
   * Links this binding with the specified bindings. This binding's dependencies
   * {@code Binding<>} values, typically with requests for the classes
   * of its dependencies, and will retrieve those dependencies as
   * {@code Binding<>} values.
   */
  @SuppressWarnings("unchecked") // Assigning requested bindings to the internal fields.
  @Override public void attach(Linker linker) {
    // attach must run before get or injectMembers; until then both bindings are null.
    oracle = (Binding<ABOracle>) linker.requestBinding("de.belnoza.services.abtesting.ABOracle",
        DevAbTestControl.class, getClass().getClassLoader());
    // Requesting the members binding of BaseActivity lets the superclass's injected fields be
    // filled as well.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/de.belnoza.dagger.BaseActivity",
        DevAbTestControl.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds this binding's dependencies to {@code getBindings}.
   * This method is invoked by the linker after all bindings have
   * been retrieved using {@link #attach}.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Both are needed only for member injection, because the no-arg constructor takes no
    // dependencies.
    injectMembersBindings.add(oracle);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance by obtaining each of this binding's
   * bindings and supplying them to a newly-created instance.
   */
  @Override public DevAbTestControl get() {
    DevAbTestControl result = new DevAbTestControl();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the necessary fields of {@code object} with instances
   * obtained using this binding's bindings.
   */
  @Override public void injectMembers(DevAbTestControl object) {
    object.oracle = oracle.get();
    // This class's own field is set first, then the superclass's members.
    supertype.injectMembers(object);
  }

}
