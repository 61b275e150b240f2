package fenvevel

/**
 * Calls the callback once with SelveVioConfig, the same name SelveVioConfigLogEmitter
 * emits.
 */
object SelveVioConfigEmitter : ((String) -> Unit) -> Unit by { emit ->
    emit("SelveVioConfig")
}
