/*
 * Declares an encode-only transformer whose result is never null.
 */
package app.text.transform

interface ForwardTransformer : Transformer {
    open fun encode(input: String): String
}
