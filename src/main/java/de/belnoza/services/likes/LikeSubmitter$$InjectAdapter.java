/*
 * Wires the two injected fields of LikeSubmitter for Dagger's members injection. attach looks up
 * the bindings for the backend and the authentication manager by their type keys. getDependencies
 * reports them as member-injection dependencies, and injectMembers copies the instance from each
 * binding into the package-private fields. attach must run before injectMembers, or both bindings
 * are still null.
 */
package de.belnoza.services.likes;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.communication.AuthenticationManager;
import de.belnoza.communication.BelnozaBackend;

import java.util.Set;

public final class LikeSubmitter$$InjectAdapter extends Binding<LikeSubmitter> implements
    MembersInjector<LikeSubmitter> {

  private Binding<BelnozaBackend> belnozaBackend;
  private Binding<AuthenticationManager> auth;

  public LikeSubmitter$$InjectAdapter() {
    // A null provide key with a "members/" key means this binding only injects members of an
    // existing LikeSubmitter; false marks it as not a singleton.
    super(null, "members/de.belnoza.services.likes.LikeSubmitter", false, LikeSubmitter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // LikeSubmitter.class is passed as the class that requires the binding.
    belnozaBackend = (Binding<BelnozaBackend>) linker.requestBinding("de.belnoza.communication.BelnozaBackend", LikeSubmitter.class, getClass().getClassLoader());
    auth = (Binding<AuthenticationManager>) linker.requestBinding("de.belnoza.communication.AuthenticationManager", LikeSubmitter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(belnozaBackend);
    injectMembersBindings.add(auth);
  }

  @Override
  public void injectMembers(LikeSubmitter object) {
    // Each get() asks the linked binding for an instance at injection time.
    object.belnozaBackend = belnozaBackend.get();
    object.auth = auth.get();
  }

}
