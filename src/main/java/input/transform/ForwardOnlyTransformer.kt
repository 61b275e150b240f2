/*
 * Transformer that can only apply its change; a reverse chain yields null on meeting one.
 */
package input.transform

interface ForwardOnlyTransformer : Transformer {

    fun transform(value: String): String?

}
