/*
 * Closed set of destinations a deep-link stack can hold: a raw Android Intent or a main-screen
 * page.
 */
package app.deeplink2

sealed class NavigationTarget {
    data class Intent(
        val intent: android.content.Intent,
    ) : NavigationTarget()

    data class MainScreen(
        val page: DeepLinkTab,
    ) : NavigationTarget()
}
