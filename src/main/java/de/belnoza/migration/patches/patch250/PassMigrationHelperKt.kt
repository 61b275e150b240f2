/*
 * Declares the Apple Wallet pass MIME type as a shared internal constant.
 */
@file:JvmName("PassMigrationHelperKt")

package de.belnoza.migration.patches.patch250

internal const val PASS_CONTENT_TYPE = "application/vnd.apple.pkpass"
