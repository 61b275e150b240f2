/*
 * Declares a theme-provider interface with a static instance that anyone can change, starting as
 * null, and a zero constant.
 */
package theme.providers

interface ThemeProviders {

    companion object {
        const val zeroValue = 0
    }

    /**
     * Holds the shared [ThemeProviders] instance
     */
    class ProviderHolder {
        companion object {
            @JvmField
            var instance: ThemeProviders? = null
        }
    }

}
