/*
 * Declares a decode-only transformer whose result is never null.
 */
package app.text.transform

interface ReverseTransformer : Transformer {
    open fun decode(input: String): String
}
