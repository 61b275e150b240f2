/*
 * Tells a normal points load apart from a failed one awaiting retry.
 */
package de.belnoza.services.points

enum class LoadingMode {
    Normal,
    FailedWillRetry
}
