package app.sync5

import android.content.Context
import android.net.Uri
import io.reactivex.rxjava3.schedulers.Schedulers
import paths.SyncPath

class SyncedDataConnection(context: Context, authorityName: String) {
    
    val authority = "content://$authorityName.data"
    val contentResolver = context.contentResolver

    val source = SyncedDataSource(contentResolver, Schedulers.computation())
    
    fun buildUri(path: SyncPath): Uri {
        val pathString = path.asString()
        return Uri.parse("$authority$pathString")
    }

}
