/*
 * Turns a double tap on the barcode into a switch of the detail screen to scanning mode, logging
 * the tap first.
 */
package de.belnoza.ui.cards.detail

import android.view.GestureDetector
import android.view.MotionEvent
import logging.Logger

class BarcodeGestureListener(val activity: CardDetailActivity) :
    GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(e: MotionEvent): Boolean {
        Logger.info("CardDetailActivity: barcode on double tap")
        activity.startScanningMode()
        return super.onDoubleTap(e)
    }
}
