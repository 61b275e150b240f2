/*
 * Immutable value pairing a provider id with a store name.
 */
package de.belnoza.services.pictures

data class StoreLogoRequest(val providerId: String, val storeName: String)
