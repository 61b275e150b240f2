/*
 * Returns a story's resource path as an untyped key.
 */
package if_

import app.card.content.CardContent

object SelroNiaToStoryIdMapper : Function1<CardContent, Any> {
    override fun invoke(selroNia: CardContent): Any = selroNia.resourcePath
}
