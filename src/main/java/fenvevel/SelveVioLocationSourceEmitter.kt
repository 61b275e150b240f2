package fenvevel

/**
 * Calls the callback once with SelveVioLocationSource, the name its log emitter also uses.
 */
object SelveVioLocationSourceEmitter : ((String) -> Unit) -> Unit by {
    emit -> emit("SelveVioLocationSource")
}
