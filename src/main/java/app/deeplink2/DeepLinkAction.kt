/*
 * Holds the ordered stack of navigation targets that a deep link produces.
 */
package app.deeplink2

data class DeepLinkAction(
    val stack: List<NavigationTarget>,
)
