/*
 * Fills the injected field of BackupHelper for Dagger. attach asks the linker for the Lazy
 * StocloudBackupService binding by its key string, getDependencies reports that binding, and
 * injectMembers copies its value into the helper. attach must run before injectMembers, because
 * until then the binding field is still null.
 */
package de.belnoza.util;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.services.stocloud.StocloudBackupService;

import java.util.Set;

/**
 * Dagger adapter that injects the members of {@link BackupHelper}.
 */
public final class BackupHelper$$InjectAdapter extends Binding<BackupHelper> implements
        MembersInjector<BackupHelper> {

    private Binding<Lazy<StocloudBackupService>> stocloudBackupService;

    public BackupHelper$$InjectAdapter() {
        super(null, "members/de.belnoza.util.BackupHelper", false, BackupHelper.class);
    }

    @Override
    public void attach(Linker linker) {
        stocloudBackupService = (Binding<Lazy<StocloudBackupService>>)(Binding<?>)
                linker.requestBinding("dagger.Lazy<de.belnoza.services.stocloud.StocloudBackupService>",
                        BackupHelper.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> injectMembersBindings, Set<Binding<?>> injectMembersBindings2) {
        // The binding goes into the second set, the one for member-injection dependencies, and the
        // first set is left untouched.
        injectMembersBindings2.add(stocloudBackupService);}

    @Override
    public void injectMembers(BackupHelper object) {
        object.stocloudBackupService = stocloudBackupService.get();
    }
}
