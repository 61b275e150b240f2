/*
 * Applies the keep rule in the reverse direction, building a KeepTransformation from the to-core
 * location and count and forwarding reverseTransform to Substring.
 */
package app.transform

import app.barcode2.KeepToCoreTransformation
import app.barcode2.KeepTransformation
import input.transform.ReverseOnlyTransformer

class SubstringWrapper(transformation: KeepToCoreTransformation) : ReverseOnlyTransformer {
    private val delegate = Substring(
        KeepTransformation(
            transformation.location,
            transformation.count
        )
    )

    override fun reverseTransform(text: String) = delegate.transform(text)
}
