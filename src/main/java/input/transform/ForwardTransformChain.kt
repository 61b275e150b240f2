/*
 * Runs a string through transformers in list order, feeding each output to the next. The first
 * null result, or any reverse-only transformer, makes the whole result null.
 */
package input.transform

object ForwardTransformChain {

    fun applyTransformers(
        input: String?,
        transformers: List<Transformer>
    ): String? {
        var constructedString = input
        var toApply = transformers
        // An empty list returns the input unchanged, and a null input returns null without calling
        // any transformer.
        while (constructedString != null && toApply.isNotEmpty()) {
            val t = toApply.first()
            // A type implementing none of the three subinterfaces throws Error, which a catch of
            // Exception does not catch.
            constructedString = when (t) {
                is DualTransformer -> t.transform(constructedString)
                is ForwardOnlyTransformer -> t.transform(constructedString)
                is ReverseOnlyTransformer -> null
                else -> throw Error("Unexpected transformer type")
            }
            toApply = toApply.subList(1, toApply.size)
        }
        return constructedString
    }

}
