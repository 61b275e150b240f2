package q40

import android.content.ComponentName
import android.content.Context
import android.nfc.NfcAdapter
import android.nfc.cardemulation.CardEmulation

/** The Android settings the pay card's contactless payments depend on. */
class PermissionService(private val context: Context) {

    /** Whether the wallet's contactless service is the device's default for payments (false without NFC). */
    fun isDefaultPayApp(): Boolean {
        val adapter = NfcAdapter.getDefaultAdapter(context) ?: return false
        val service = ComponentName(context, "com.cysafen.cbp.application.ContactlessEntryPoint")
        return CardEmulation.getInstance(adapter).isDefaultServiceForCategory(service, CardEmulation.CATEGORY_PAYMENT)
    }
}
