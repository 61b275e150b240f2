package app.asset

/**
 * Klarna icons named by key; util.getIconRes maps each to its drawable.
 */
enum class ProviderManager {
    Income,
    Consumer,
    Stores,
    Popup,
}
