/*
 * Bundles a list of fences with one center location and radius.
 */
package de.belnoza.geosabre.dtos

data class RelevantFences(
  val center: Location,
  val radius: Int,
  val fences: List<Fence>
)
