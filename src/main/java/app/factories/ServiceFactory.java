/*
 * Provides one of two objects depending on kind, both built from the single untyped
 * dependencyProvider. A kind of 0 yields a FirebaseReporter built from a Context; any other value
 * yields a SelveVioFenceActionHandler built from a SelveVioStore.
 */
package app.factories;

import android.content.Context;

import app.selvevio.SelveVioStore;
import de.belnoza.belnoza.library.services.card_assistant.SelveVioFenceActionHandler;
import app.di.core.ScopedProvider;
import inject.Provider2;

public final class ServiceFactory implements ScopedProvider {

    public final Provider2 dependencyProvider;

    public ServiceFactory(Provider2 dependencyProvider, int kind) {
        this.kind = kind;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // A provider that does not yield a Context fails here with ClassCastException, so
                // kind and provider must be paired.
                return new FirebaseReporter((Context) this.dependencyProvider.get());
            default:
                // Every value other than 0 lands here, and dependencyProvider must then yield a
                // SelveVioStore.
                return new SelveVioFenceActionHandler((SelveVioStore) this.dependencyProvider.get());
        }
    }

    // Selects which object get() builds.
    public final int kind;
}
