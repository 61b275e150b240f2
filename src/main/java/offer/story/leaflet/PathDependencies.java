/*
 * Holds the offer repository and event sink providers that ResourceHandlerFactory resolves on each
 * create call; syncProvider supplies the EventSink.
 */
package offer.story.leaflet;

import app.factories.EventSink;
import offers.OfferRepository;
import javax.inject.Provider;

public final class PathDependencies {
    public final Provider<OfferRepository> repositoryProvider;
    public final Provider<EventSink> syncProvider;

    public PathDependencies(Provider<OfferRepository> repositoryProvider, Provider<EventSink> syncProvider) {
        this.repositoryProvider = repositoryProvider;
        this.syncProvider = syncProvider;
    }
}
