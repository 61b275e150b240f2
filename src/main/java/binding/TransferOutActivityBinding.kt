package binding

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The views of layout transfer_out_activity that TransferOutActivity uses.
 */
class TransferOutActivityBinding(
    val accountHolderEditText: TextInputEditText,
    val accountHolderInputLayout: TextInputLayout,
    val accountNumberEditText: TextInputEditText,
    val accountNumberInputLayout: TextInputLayout,
    val ibanEditText: TextInputEditText,
    val ibanInputLayout: TextInputLayout,
    val sortCodeEditText: TextInputEditText,
    val sortCodeInputLayout: TextInputLayout,
    val toolbar: MaterialToolbar,
    val totalAmountEditText: TextInputEditText,
    val transferOutButton: MaterialButton
)
