/*
 * Shows a bottom sheet that asks the user to confirm removing a funding card. On confirm, it reads
 * the card's path from the fragment arguments and parses it. If the hosting activity implements
 * the removal listener, it passes the path to that activity. Either button then closes the sheet.
 */
package x00

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.belnoza.belnoza.pay.R
import de.belnoza.syncclient.path.ResourcePath
import paths.SyncPath

/** Asks whether to remove the funding card whose path is in the "funding_card_path" argument; the host removes it. */
class DeleteFundingCardBottomSheet : BottomSheetDialogFragment() {

    /** The screen that removes the card. */
    interface FundingCardRemovalListener {
        fun removeFundingCard(path: ResourcePath)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.delete_funding_card_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.delete_funding_card_confirm)!!.setOnClickListener {
            // requireArguments throws if the fragment has no arguments bundle at all. A missing
            // "funding_card_path" key, or text that does not parse to a ResourcePath, gives null.
            val path = requireArguments().getString("funding_card_path")?.let { SyncPath.parse(it) as? ResourcePath }
            // If the path is null or the activity does not implement the listener, nothing is
            // removed, but the sheet still dismisses.
            if (path != null) (activity as? FundingCardRemovalListener)?.removeFundingCard(path)
            dismiss()
        }
        view.findViewById<View>(R.id.delete_funding_card_cancel)!!.setOnClickListener { dismiss() }
    }
}
