/*
 * Adapts an element-based mapper to an index-based lookup, so a list can ask for the content type
 * at position p1.
 */
package app.offers.ui

import de.belnoza.belnoza.feature.offers.ui.JobStateValue.OfferPage.ClickoutCollection.OfferCollectionElement
import k0.t0_2

internal class ContentTypeLambda(
    private val items: List<OfferCollectionElement>,
    private val contentTypeMapper: Function1<OfferCollectionElement, t0_2>,
) : Function1<Int, t0_2> {

    /**
     * An index outside items throws before the mapper is called.
     */
    override fun invoke(p1: Int) = contentTypeMapper.invoke(items[p1])
}
