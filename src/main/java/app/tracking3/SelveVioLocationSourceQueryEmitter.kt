package app.tracking3

internal object SelveVioLocationSourceQueryEmitter : (((String) -> Unit) -> Unit) {
  /**
   * Emits the same single name as SelveVioLocationSourceEmitter.
   */
  override operator fun invoke(emit: (String) -> Unit) {
    emit("SelveVioLocationSource")
  }
}
