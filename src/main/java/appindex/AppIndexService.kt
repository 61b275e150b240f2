package appindex

import android.content.Context
import android.net.Uri
import app.pass.Pass
import app.sync6.SyncedData
import com.google.firebase.appindexing.Action
import com.google.firebase.appindexing.FirebaseAppIndex
import com.google.firebase.appindexing.FirebaseUserActions
import com.google.firebase.appindexing.Indexables
import com.google.firebase.appindexing.builders.Actions
import de.belnoza.belnoza.R

/**
 * Firebase app index of the passes: an entry is the view action of one pass, started while the
 * pass detail is shown.
 */
class AppIndexService(private val context: Context) {

    /**
     * The view action of [pass]; the same pass always gives the same title and URL.
     */
    fun createEntry(pass: SyncedData<Pass>): AppIndexEntry {
        val title = context.getString(R.string.app_index_pass_title, pass.data.organizationName, pass.data.description)
        val uri = Uri.Builder()
            .scheme("android-app")
            .authority("de.belnoza.search")
            .path("/passes/${pass.path.id}")
            .build()
        return AppIndexEntry(title, uri.toString())
    }

    /**
     * Puts the entry into the index and starts its view action.
     */
    fun start(entry: AppIndexEntry) {
        FirebaseAppIndex.getInstance().update(
            Indexables.digitalDocumentBuilder().setName(entry.title).setUrl(entry.url).build()
        )
        FirebaseUserActions.getInstance().start(entry.action())
    }

    /**
     * Ends the view action that [start] began.
     */
    fun end(entry: AppIndexEntry) {
        FirebaseUserActions.getInstance().end(entry.action())
    }
}

data class AppIndexEntry(val title: String, val url: String) {
    fun action(): Action = Actions.newView(title, url)
}
