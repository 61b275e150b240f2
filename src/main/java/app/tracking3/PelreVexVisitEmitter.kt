package app.tracking3

internal object PelreVexVisitEmitter : (((String) -> Unit) -> Unit) {
  override operator fun invoke(emit: (String) -> Unit) {
    // Calls emit exactly once per invocation, always with "PelreVexVisit".
    emit("PelreVexVisit")
  }
}
