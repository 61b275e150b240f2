package savedstate

object PairSaverHolder {
  /**
   * Saves the value unchanged and restores it unchanged.
   */
  val pairSaver = SaverPair<Any, Any>(
      saveFunction = { _, value -> value },
      restoreFunction = { it },
  )
}
