/*
 * Supplies a FenceHandler for a given string id.
 */
package de.belnoza.geosabre

interface FenceInteractionDispatcher {
  fun create(id: String): FenceHandler
}
