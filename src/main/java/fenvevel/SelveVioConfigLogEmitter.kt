package fenvevel

/**
 * Emits the same name as SelveVioConfigEmitter.
 */
public object SelveVioConfigLogEmitter : ((String) -> Unit) -> Unit by { emit ->
    emit("SelveVioConfig")
}
