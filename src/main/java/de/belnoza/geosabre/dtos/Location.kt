/*
 * Holds a coordinate as latitude and longitude doubles, with no range checks.
 */
package de.belnoza.geosabre.dtos

data class Location(
  val latitude: Double,
  val longitude: Double
)
