package offerkeys

import app.card.content.CardContent

/**
 * The offer's key: the id of its resource path.
 */
val CardContent.key: String
    get() = resourcePath.id
