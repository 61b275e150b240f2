/*
 * A coordinate with a weight that FenceBuilder sums when merging nearby places.
 */
package app.selvevio

data class Place(val latitude: Double, val longitude: Double, val value: Double)
