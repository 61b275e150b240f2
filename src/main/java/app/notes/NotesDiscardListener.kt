package app.notes

import android.content.DialogInterface
import de.belnoza.ui.cards.detail.notes.CardDetailNotesActivity

/**
 * Leaves the notes screen without saving the edited text.
 */
class NotesDiscardListener(private val activity: CardDetailNotesActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.supportFinishAfterTransition()
    }
}
