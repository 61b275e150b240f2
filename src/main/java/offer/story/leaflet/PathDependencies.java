package offer.story.leaflet;

import app.factories.EventSink;
import offers.OfferRepository;
import x50.a_2;

public final class PathDependencies {
    public final a_2<OfferRepository> repositoryProvider;
    public final a_2<EventSink> syncProvider;

    public PathDependencies(a_2<OfferRepository> repositoryProvider, a_2<EventSink> syncProvider) {
        this.repositoryProvider = repositoryProvider;
        this.syncProvider = syncProvider;
    }
}
