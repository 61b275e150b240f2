/*
 * Runs the same deletion in the reverse direction by copying the location and count into a
 * RangeRemover. Text that is too short still yields null.
 */
package app.transform

import app.barcode2.DeleteToCoreTransformation
import app.barcode2.DeleteTransformation
import input.transform.ReverseOnlyTransformer

class RangeRemoverWrapper(transformation: DeleteToCoreTransformation) : ReverseOnlyTransformer {

    private val delegate = RangeRemover(
        DeleteTransformation(
            transformation.location,
            transformation.count
        )
    )

    override fun reverseTransform(text: String) = delegate.transform(text)
}
