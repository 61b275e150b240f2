package fenvevel

/**
 * Emits the same name as SelveVioLocationSourceEmitter.
 */
object SelveVioLocationSourceLogEmitter : ((String) -> Unit) -> Unit by { emit ->
    emit("SelveVioLocationSource")
}
