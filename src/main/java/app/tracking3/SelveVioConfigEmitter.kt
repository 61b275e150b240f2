package app.tracking3

internal object SelveVioConfigEmitter : (((String) -> Unit) -> Unit) {
  /**
   * Calls emit exactly once per invocation, always with "SelveVioConfig".
   */
  override operator fun invoke(emit: (String) -> Unit) {
    emit("SelveVioConfig")
  }
}
