package app.ui.detail

import android.content.DialogInterface
import de.belnoza.ui.giftcards.detail.GiftCardDetailActivity

/**
 * The delete dialog's confirm button: deletes the shown gift card and closes its screen.
 */
class DeleteDialogClickListener(private val activity: GiftCardDetailActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.viewModel.deleteGiftCard()
        activity.finish()
    }
}
