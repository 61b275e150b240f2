/*
 * Pairs the product held at construction with the value that getOrNull gives for the input option.
 */
package giftcard4

import b50.n_2
import app.model.GiftCardProduct
import app.util.monad.Option

class ResourcePairer(val resource: GiftCardProduct) : n_2<Option<*>, Any> {
    override fun apply(input: Option<*>): Any {
        val resourcePath = input.getOrNull()
        return Pair(resource, resourcePath)
    }
}
