/*
 * Pairs the tag and id that also appear together on Fence.
 */
package de.belnoza.geosabre.dtos

data class FenceIdentity(
  val tag: String,
  val id: String
)
