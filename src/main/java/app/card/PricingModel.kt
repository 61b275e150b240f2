/*
 * Distinguishes the free and default pricing models, each with a lowercase label.
 */
package app.card

enum class PricingModel(
    val label: String
) {
    FREE(label = "free"),
    DEFAULT(label = "default")
}
