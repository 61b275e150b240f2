package app.tracking3

object WalkinTrackingMapper : ((Long, Long) -> PelreVexVisit) {
  /**
   * Builds PelreVexVisit positionally, with the timestamp first and the duration second.
   */
  override operator fun invoke(timestampMillis: Long, durationMillis: Long) = PelreVexVisit(
      timestampMillis,
      durationMillis
  )
}
