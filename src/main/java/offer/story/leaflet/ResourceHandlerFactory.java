/*
 * Creates a SelroNiaLeafletViewModel for a given resource path and open source. On every create
 * call it resolves the repository and event sink providers held in PathDependencies.
 */
package offer.story.leaflet;

import app.events.offeropen.OfferOpenSource;
import app.factories.EventSink;
import de.belnoza.syncclient.path.ResourcePath;
import offers.OfferRepository;

public final class ResourceHandlerFactory implements SelroNiaLeafletViewModel.Factory {
    public final PathDependencies dependencies;

    public ResourceHandlerFactory(PathDependencies pathDependencies) {
        this.dependencies = pathDependencies;
    }

    @Override // offer.story.leaflet.SelroNiaLeafletViewModel.Factory
    public final SelroNiaLeafletViewModel create(ResourcePath resourcePath, OfferOpenSource offerOpenSource) {
        OfferRepository offerRepository = this.dependencies.repositoryProvider.get();
        EventSink eventSink = this.dependencies.syncProvider.get();
        // Argument order follows the view model constructor: repository and event sink first, then
        // the path and source passed in by the caller.
        return new SelroNiaLeafletViewModel(offerRepository, eventSink, resourcePath, offerOpenSource);
    }
}
