/*
 * Restriction groups, tight or loose, each with a lowercase label.
 */
package app.user

enum class RestrictionsGroup(val label: String) {
	TIGHT("tight"),
	LOOSE("loose"),
}
