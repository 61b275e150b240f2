package offerkeys

import app.card.content.CardContent
import app.offer.model.Offer

/**
 * The offer's key: the id of its resource path.
 */
val CardContent.key: String
    get() = resourcePath.id

/**
 * The offer's key: the id of its resource path.
 */
val Offer.key: String
    get() = resourcePath.id
