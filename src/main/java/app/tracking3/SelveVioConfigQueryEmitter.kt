package app.tracking3

internal object SelveVioConfigQueryEmitter : (((String) -> Unit) -> Unit) {
  /**
   * Emits the same single name as SelveVioConfigEmitter.
   */
  override operator fun invoke(emit: (String) -> Unit) {
    emit("SelveVioConfig")
  }
}
