/*
 * Empty Navigator interface whose companion keeps one settable, nullable shared instance.
 */
package app.nav

interface Navigator {
    companion object Holder {
        var instance: Navigator? = null
    }
}
