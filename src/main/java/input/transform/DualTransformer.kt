/*
 * Transformer that can apply a change and undo it; a null in either direction ends a chain.
 */
package input.transform

interface DualTransformer : Transformer {

    fun transform(value: String): String?
    fun reverseTransform(value: String): String?

}
