package offerutils

import app.card.content.CardContent
import de.belnoza.syncclient.path.ResourcePath

/**
 * Where the offer's own state is stored: the "state" resource below the offer.
 */
val CardContent.statePath: ResourcePath
    get() = resourcePath.toCollectionPath().resource("state")
