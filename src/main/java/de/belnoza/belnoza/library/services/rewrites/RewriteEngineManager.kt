package de.belnoza.belnoza.library.services.rewrites

interface RewriteEngineManager {

    /**
     * The raw engine source. RewriteEngine decodes these bytes as UTF-8 text.
     */
    fun getRewriteEngine(): ByteArray

    /**
     * Returns the rewrite engine version currently used by the application
     */
    fun getRewriteEngineVersion(): String

}
