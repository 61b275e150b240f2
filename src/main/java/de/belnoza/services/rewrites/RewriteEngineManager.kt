/*
 * Supplies the rewrite engine's script bytes and a version string.
 */
package de.belnoza.services.rewrites

interface RewriteEngineManager {
    fun getRewriteEngine(): ByteArray
    fun getRewriteEngineVersion(): String
}
