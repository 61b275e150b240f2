/*
 * Dagger members binding for FirebaseReporterLight that fills its single injected logger field.
 * attach resolves the Logger binding. get creates an instance with the no-argument constructor and
 * passes it to injectMembers, which assigns logger from that binding. attach must run before get
 * or injectMembers, because the logger binding stays null until then.
 */
package de.belnoza.services.analytics.reporters.firebase;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.services.logging.Logger;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} for the members of the {@link de.belnoza.services.analytics.reporters.firebase.FirebaseReporterLight} class.
 */
public final class FirebaseReporterLight$$InjectAdapter extends Binding<FirebaseReporterLight> {

    private Binding<Logger> logger;

    public FirebaseReporterLight$$InjectAdapter() {
        super("de.belnoza.services.analytics.reporters.firebase.FirebaseReporterLight", "members/de.belnoza.services.analytics.reporters.firebase.FirebaseReporterLight", false, FirebaseReporterLight.class);
    }

    /** {@inheritDoc} */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {

        logger = (Binding<Logger>) linker.requestBinding("de.belnoza.services.logging.Logger", FirebaseReporterLight.class, getClass().getClassLoader());

    }

    /** {@inheritDoc} */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {

        // Logger is listed only as a members-injection dependency, because construction itself
        // takes no arguments.
        injectMembersBindings.add(logger);

    }

    /** {@inheritDoc} */
    @Override
    public FirebaseReporterLight get() {

        FirebaseReporterLight finalReporterLight = new FirebaseReporterLight();

        injectMembers(finalReporterLight);
        return finalReporterLight;

    }

    /** {@inheritDoc} */
    @Override
    public void injectMembers(FirebaseReporterLight reporterLight) {

        // Each call asks the binding for a Logger, so the instance it returns is whatever that
        // binding provides.
        reporterLight.logger = logger.get();

    }

}
