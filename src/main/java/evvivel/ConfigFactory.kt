package evvivel

import evvivel.VelveViaResult.VelveViaSupported

/**
 * Factory function for creating VelveViaSupported instances.
 * Used in flow map operations to convert valid config entities to result types.
 */
val ConfigFactory = ::VelveViaSupported
