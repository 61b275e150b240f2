/*
 * Maps a list of offers to the first one whose resource path equals the given path, wrapping the
 * match with Option.ofNullable, so a missing match passes null.
 */
package offers

import io.reactivex.rxjava3.functions.Function
import app.card.content.CardContent
import de.belnoza.syncclient.path.ResourcePath
import common.monad.Option

class OfferForPathMapper(private val path: ResourcePath) : Function<List<CardContent>, Option<CardContent>> {
    override fun apply(offerStories: List<CardContent>): Option<CardContent> {
        return Option.ofNullable<CardContent>(
                offerStories.find { it.resourcePath == path }
        )
    }
}
