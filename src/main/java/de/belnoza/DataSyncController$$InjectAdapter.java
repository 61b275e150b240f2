/*
 * Resolves the twelve collaborators of DataSyncController for the Dagger object graph and injects
 * them. attach asks the Linker for one binding per field, keyed by the type's string form.
 * getDependencies reports all of them as members-injection dependencies. injectMembers then reads
 * each binding and assigns the result to the matching field of the target. attach has to run
 * before either of the other two, because the binding fields stay null until then.
 */
package de.belnoza;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.communication.AuthenticationManager;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.gcm.GCMService;
import de.belnoza.services.geofence.backend.SelveVioLocationService;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.points.PointsAPIService;
import de.belnoza.services.rewe.REWEService;
import de.belnoza.services.rewrites.RewriteEngineManager;
import de.belnoza.services.signup.SignupService;
import de.belnoza.services.store_info.StoreInfoService;
import de.belnoza.services.wear.WearConnector;
import de.belnoza.util.BackupHelper;

import java.util.Set;

/**
 * A {@code Binder} of members/de.belnoza.DataSyncController. */
public final class DataSyncController$$InjectAdapter extends Binding<DataSyncController>
    implements MembersInjector<DataSyncController> {

  /**
   * Eleven of the twelve bindings hold Lazy wrappers, so injection hands out a Lazy handle and the
   * wrapped service is obtained only when the controller calls get() on it.
   */
  private Binding<Lazy<AuthenticationManager>> authManager;
  private Binding<Lazy<BackupHelper>> backupHelper;
  private Binding<Lazy<SelveVioLocationService>> selveVioLocationService;
  /**
   * The only non-Lazy dependency: injectMembers obtains the GCMService instance itself, so it is
   * ready when the controller's constructor reads its token.
   */
  private Binding<GCMService> gcmService;
  private Binding<Lazy<OfferManager>> offerManager;
  private Binding<Lazy<PointsAPIService>> pointsService;
  private Binding<Lazy<REWEService>> reweService;
  private Binding<Lazy<RewriteEngineManager>> rewriteEngineManager;
  private Binding<Lazy<SignupService>> signupService;
  private Binding<Lazy<AppStateManager>> stateManager;
  private Binding<Lazy<StoreInfoService>> storeInfoService;
  private Binding<Lazy<WearConnector>> wearConnector;

  public DataSyncController$$InjectAdapter() {
    // A null provide key means this adapter offers no way to construct DataSyncController and only
    // fills fields on an instance built elsewhere. The binding is not a singleton, and the class
    // is passed as the one requiring it.
    super(null, "members/de.belnoza.DataSyncController", false, DataSyncController.class);
  }

  /**
   * Used internally link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The keys are plain strings, so the compiler cannot check them against the field types. A key
    // wrapped in dagger.Lazy asks the Linker for a binding that yields Lazy handles rather than
    // instances.
    backupHelper = (Binding<Lazy<BackupHelper>>) linker.requestBinding("dagger.Lazy<de.belnoza.util.BackupHelper>", DataSyncController.class, getClass().getClassLoader());
    authManager = (Binding<Lazy<AuthenticationManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.communication.AuthenticationManager>", DataSyncController.class, getClass().getClassLoader());
    stateManager = (Binding<Lazy<AppStateManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.appstate.AppStateManager>", DataSyncController.class, getClass().getClassLoader());
    gcmService = (Binding<GCMService>) linker.requestBinding("de.belnoza.services.gcm.GCMService", DataSyncController.class, getClass().getClassLoader());
    wearConnector = (Binding<Lazy<WearConnector>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.wear.WearConnector>", DataSyncController.class, getClass().getClassLoader());
    selveVioLocationService = (Binding<Lazy<SelveVioLocationService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.geofence.backend.SelveVioLocationService>", DataSyncController.class, getClass().getClassLoader());
    storeInfoService = (Binding<Lazy<StoreInfoService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.store_info.StoreInfoService>", DataSyncController.class, getClass().getClassLoader());
    signupService = (Binding<Lazy<SignupService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.signup.SignupService>", DataSyncController.class, getClass().getClassLoader());
    offerManager = (Binding<Lazy<OfferManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.offers.OfferManager>", DataSyncController.class, getClass().getClassLoader());
    rewriteEngineManager = (Binding<Lazy<RewriteEngineManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.rewrites.RewriteEngineManager>", DataSyncController.class, getClass().getClassLoader());
    reweService = (Binding<Lazy<REWEService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.rewe.REWEService>", DataSyncController.class, getClass().getClassLoader());
    pointsService = (Binding<Lazy<PointsAPIService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.points.PointsAPIService>", DataSyncController.class, getClass().getClassLoader());
  }

  /**
   * Used internally to obtain dependencies for bindings on
   * this Binding.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into injectMembersBindings and none into getBindings, since they are
    // needed only to fill fields, not to construct anything.
    injectMembersBindings.add(backupHelper);
    injectMembersBindings.add(authManager);
    injectMembersBindings.add(stateManager);
    injectMembersBindings.add(gcmService);
    injectMembersBindings.add(wearConnector);
    injectMembersBindings.add(selveVioLocationService);
    injectMembersBindings.add(storeInfoService);
    injectMembersBindings.add(signupService);
    injectMembersBindings.add(offerManager);
    injectMembersBindings.add(rewriteEngineManager);
    injectMembersBindings.add(reweService);
    injectMembersBindings.add(pointsService);
  }

  /**
   * Each assignment writes straight into a field of the target, which works because those fields
   * are non-private and in the same package. For the Lazy bindings get() returns the handle, so
   * GCMService is the only service obtained here.
   */
  @Override public void injectMembers(DataSyncController object) {
    object.backupHelper = backupHelper.get();
    object.authManager = authManager.get();
    object.stateManager = stateManager.get();
    object.gcmService = gcmService.get();
    object.wearConnector = wearConnector.get();
    object.selveVioLocationService = selveVioLocationService.get();
    object.storeInfoService = storeInfoService.get();
    object.signupService = signupService.get();
    object.offerManager = offerManager.get();
    object.rewriteEngineManager = rewriteEngineManager.get();
    object.reweService = reweService.get();
    object.pointsService = pointsService.get();
  }

}
