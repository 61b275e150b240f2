/*
 * Transformer that can only undo its change; the forward chain yields null on meeting one.
 */
package input.transform

interface ReverseOnlyTransformer : Transformer {

    fun reverseTransform(value: String): String?

}
