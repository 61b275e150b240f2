/*
 * Declares how a main-activity Intent is handled, with outcomes reported to a MainIntentListener,
 * and how processing stops.
 */
package de.belnoza.services.stimulus

import android.content.Intent

interface ExternalStimulusService {
    fun handleMainActivityIntent(intent: Intent, listener: MainIntentListener)

    fun stopProcessing();
}
