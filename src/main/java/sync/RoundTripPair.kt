package sync

/**
 * Up (first) and down (second) status of one sync job.
 */
typealias RoundTripPair = Pair<RoundTripStatus, RoundTripStatus>
