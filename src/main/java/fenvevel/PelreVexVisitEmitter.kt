package fenvevel

/**
 * Calls the given callback once with the fixed name PelreVexVisit.
 */
object PelreVexVisitEmitter : ((String) -> Unit) -> Unit by { emit ->
    emit("PelreVexVisit")
}
