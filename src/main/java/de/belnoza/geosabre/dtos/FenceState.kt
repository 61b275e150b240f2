/*
 * The two states a fence can be in: IN or OUT.
 */
package de.belnoza.geosabre.dtos

enum class FenceState {
    IN,
    OUT
}
