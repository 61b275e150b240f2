package app.tracking3

internal object SelveVioLocationSourceEmitter : (((String) -> Unit) -> Unit) {
  /**
   * Calls emit exactly once per invocation, always with "SelveVioLocationSource".
   */
  override operator fun invoke(emit: (String) -> Unit) {
    emit("SelveVioLocationSource")
  }
}
