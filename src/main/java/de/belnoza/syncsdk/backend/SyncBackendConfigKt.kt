/*
 * Defines MiB as 1024 * 1024 = 1,048,576 bytes, the unit for byte sizes such as the http cache
 * size.
 */
@file:JvmName("SyncBackendConfigKt")

package de.belnoza.syncsdk.backend

internal val MiB: Long = 1024L * 1024
