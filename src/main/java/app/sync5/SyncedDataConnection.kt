package app.sync5

import android.content.Context
import android.net.Uri
import app.sync7.SyncPath
import u50.a_2

class SyncedDataConnection(context: Context, authorityName: String) {
    
    val authority = "content://$authorityName.data"
    val contentResolver = context.contentResolver

    val source = SyncedDataSource(contentResolver, a_2.b)
    
    fun buildUri(path: SyncPath): Uri {
        val pathString = path.toRawPath()
        return Uri.parse("$authority$pathString")
    }

}
