package app.text.transform

object ReverseTransformChain {
    // Decodes through each transformer in reverse order; an encode-only transformer yields null.
    fun apply(
        input: String?,
        transformers: List<Transformer>,
    ): String? {
        var value = input
        var remainingTransformations = transformers.asReversed()
        // Same loop as the forward chain; Bidirectional is matched first, so a type implementing
        // both decodes.
        while (value != null && remainingTransformations.isNotEmpty()) {
            when (val transformer = remainingTransformations.first()) {
                is BidirectionalTransformer -> {
                    value = transformer.decode(value)
                }

                is ForwardTransformer -> {
                    value = null
                }

                is ReverseTransformer -> {
                    value = transformer.decode(value)
                }

                else -> {
                    throw Error("Unexpected transformer type")
                }
            }
            // Drops the transformer just applied; the list is walked front to back, in reverse
            // config order.
            remainingTransformations = remainingTransformations.subList(1, remainingTransformations.size)
        }
        return value
    }

}
