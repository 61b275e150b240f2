/*
 * A transformation list with an optional name; CardType keeps a list of these.
 */
package card.barcode

data class Projection(val name: String?, val transformations: List<Transformation>?)
