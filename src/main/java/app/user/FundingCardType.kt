/*
 * Funding card types with readable labels; only one exists.
 */
package app.user

enum class FundingCardType(val label: String){
	FUNDING_CARD("funding card"),
}
