/*
 * Encodes a string through transformers front to back, stopping as soon as a step produces null.
 */
package app.text.transform

object ForwardTransformChain {
    // Encodes through each transformer in order; a decode-only transformer yields null.
    fun apply(
        input: String?,
        transformers: List<Transformer>,
    ): String? {
        var value = input
        var remainingTransformations = transformers
        // A null input returns null and an empty list returns the input unchanged; once value is
        // null the remaining transformers are skipped.
        while (value != null && remainingTransformations.isNotEmpty()) {
            when (val transformer = remainingTransformations.first()) {
                is ForwardTransformer -> {
                    value = transformer.encode(value)
                }

                is BidirectionalTransformer -> {
                    value = transformer.encode(value)
                }

                is ReverseTransformer -> {
                    value = null
                }

                else -> {
                    // Reached only by a Transformer implementing none of the three sub-interfaces.
                    throw Error("Unexpected transformer type")
                }
            }
            remainingTransformations = remainingTransformations.subList(1, remainingTransformations.size)
        }
        return value
    }

}
