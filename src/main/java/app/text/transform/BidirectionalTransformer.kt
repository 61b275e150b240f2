/*
 * Declares a transformer that encodes and decodes, each possibly returning null.
 */
package app.text.transform

interface BidirectionalTransformer : Transformer {
    open fun encode(input: String): String?
    open fun decode(input: String): String?
}
