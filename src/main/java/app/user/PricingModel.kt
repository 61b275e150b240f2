/*
 * Pricing models, each with a lowercase label; two values exist.
 */
package app.user

enum class PricingModel(val label: String){
	FREE("free"),
	DEFAULT("default"),
}
