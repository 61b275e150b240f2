/*
 * Two pricing models an account can have, each with a readable label.
 */
package app.account.model

enum class PricingModel(val label: String) {
    FREE("free"),
    DEFAULT("default"),
}
